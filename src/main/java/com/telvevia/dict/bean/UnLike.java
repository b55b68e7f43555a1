package com.telvevia.dict.bean;

/**
 * The server's answer to removing a word from the learning list, of the same form as Like's.
 */
public class UnLike extends Like {
}
