/*
 * Holds the running Application in a static field set during onCreate, so code without a context
 * can reach it and its private "driver" preferences.
 */
package com.taltanix.daijia.driver.sxsbzcsjdaijia;

import android.app.Application;
import android.content.SharedPreferences;

/**
 * 应用基类
 */
public class App extends Application {

    private static App instance;

    public static App me() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    public SharedPreferences getSharedPreferences() {
        return getSharedPreferences("driver", MODE_PRIVATE);
    }
}
