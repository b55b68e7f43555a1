/*
 * Keeps the Application instance in a static field at startup so code without a Context can reach
 * the app-wide one.
 */
package com.telvevia.dict;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;

public class DictApplication extends Application {
    @SuppressLint("StaticFieldLeak")
    public static Context applicationContext;

    @Override
    public void onCreate() {
        super.onCreate();
        applicationContext = this;

    }


}
