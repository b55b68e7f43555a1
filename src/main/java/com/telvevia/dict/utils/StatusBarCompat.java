/*
 * A single static helper that does nothing on older systems; statusColor is a colour value, not a
 * resource id.
 */
package com.telvevia.dict.utils;

import android.app.Activity;
import android.os.Build;

public class StatusBarCompat {

    /**
     * Colours the status bar where the system allows it (Android 5.0 and later).
     */
    public static void compat(Activity activity, int statusColor) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            activity.getWindow().setStatusBarColor(statusColor);
        }
    }
}
