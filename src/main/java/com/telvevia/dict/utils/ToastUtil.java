/*
 * Both overloads use DictApplication.applicationContext, which must be set first, and resId names
 * a string resource. As with any toast, calls belong on a thread with a Looper, normally the main
 * one.
 */
package com.telvevia.dict.utils;

import android.widget.Toast;

import com.telvevia.dict.DictApplication;

/**
 * Short toasts on the application's Context, so that callers need none of their own.
 */
public class ToastUtil {

    public static void showShort(String message) {
        Toast.makeText(DictApplication.applicationContext, message, Toast.LENGTH_SHORT).show();
    }

    public static void showShort(int resId) {
        Toast.makeText(DictApplication.applicationContext, resId, Toast.LENGTH_SHORT).show();
    }
}
