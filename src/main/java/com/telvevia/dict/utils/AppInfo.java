/*
 * Reads the app's own version through the package manager, using the application-wide Context,
 * which DictApplication.applicationContext must hold before getVersion runs. The checked exception
 * is caught here, so callers need not handle it.
 */
package com.telvevia.dict.utils;

import android.content.Context;
import android.content.pm.PackageManager;

import com.telvevia.dict.DictApplication;

public class AppInfo {

    /**
     * The versionName that the manifest gives, or an empty string if the package can't be read.
     */
    public static String getVersion() {
        Context context = DictApplication.applicationContext;
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return "";
        }
    }
}
