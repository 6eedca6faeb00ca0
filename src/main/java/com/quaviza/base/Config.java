/*
 * Holds state shared across the process: the debug switch for TLog, the list of live BaseActivity
 * instances, and xUtils setup.
 */
package com.quaviza.base;

import android.app.Activity;
import android.app.Application;

import java.util.ArrayList;
import java.util.List;

public class Config
{

    /**
     * When false, TLog in BaseActivity and BaseFragment writes nothing.
     */
    public static boolean isDebug=true;

    public static  void init(Application application)
    {
        org.xutils.x.Ext.init(application);
    }

    public void clearActivity()
    {

    }
    /**
     * BaseActivity.onCreate appends every instance here and onDestroy removes it.
     */
    public static List<Activity> activityList = new ArrayList<Activity>();
}
