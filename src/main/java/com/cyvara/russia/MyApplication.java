/*
 * Stores the application context in a static field during Application.onCreate; getAppContext
 * returns null until that has run.
 */
package com.cyvara.russia;

import android.app.Application;
import android.content.Context;

/**
 * Keeps the application context for the helpers that read settings outside any activity.
 */
public class MyApplication extends Application {
    private static Context context;

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
    }

    public static Context getAppContext() {
        return context;
    }
}
