package com.common;

import android.app.Application;
import android.content.Context;

import com.blankj.utilcode.util.Utils;

/**
 * The application. Its context is kept in a static field, read as App.context from Kotlin and as
 * App.getContext() elsewhere.
 */
public class App extends Application {
    /**
     * Null until onCreate has run, so code that runs before Application.onCreate reads null here.
     */
    public static Context context;

    public static Context getContext() {
        return context;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        context = this;
        Utils.init(this);
    }
}
