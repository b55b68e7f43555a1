/*
 * Filled only by Gson, so the snake_case field name must match the reply's JSON key. UnLike reuses
 * this shape.
 */
package com.telvevia.dict.bean;

/**
 * The server's answer to adding a word to the learning list: status_code 0 is success, else msg
 * says why not.
 */
public class Like {
    private int status_code;
    private String msg;

    public int getStatus_code() {
        return status_code;
    }

    public String getMsg() {
        return msg;
    }
}
