/*
 * Initialises UserSession with the application context once per process start, before any activity
 * of the app is created.
 */
package com.bl.blcj;

import android.app.Application;

import com.bl.blcj.config.UserSession;

public class BLApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        UserSession.init(this);
    }
}
