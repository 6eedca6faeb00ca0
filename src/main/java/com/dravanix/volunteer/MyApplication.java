/*
 * Application entry point. At startup it initialises the base library with the application
 * context, and it hands out one static database configuration.
 */
package com.dravanix.volunteer;

import android.app.Application;

import com.quaviza.base.Config;

import org.xutils.DbManager;

public class MyApplication extends Application {

    /**
     * The one database configuration every dao opens through x.getDb.
     */
    private static final DbManager.DaoConfig daoConfig = new DbManager.DaoConfig()
            .setDbName("volunteer.db")
            .setDbVersion(1);

    @Override
    public void onCreate() {
        super.onCreate();
        Config.init(this);
    }

    /**
     * Each call returns the same static instance.
     */
    public static DbManager.DaoConfig getDaoConfig() {
        return daoConfig;
    }
}
