package com.dravanix.volunteer.appinfo;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * Static holders shared by the whole process; the login screens add themselves to the list and
 * remove themselves when destroyed.
 */
public class AppInfo {
    //获取code的页面
    public static List<Activity> getCodeList = new ArrayList<>();

    //服务器; the system property "volunteer.server" replaces it (the stand-in server of stubs/)
    public static final String URL = System.getProperty("volunteer.server", "http://203.0.113.10:9092/");
}
