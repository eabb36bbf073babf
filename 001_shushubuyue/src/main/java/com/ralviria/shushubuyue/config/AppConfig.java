/*
 * Process-wide mutable statics for screen size, storage directories, collected photo paths, an
 * Activity map and a payment return URL; no access to them is synchronized.
 */
package com.ralviria.shushubuyue.config;

import android.app.Activity;
import android.os.Environment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class AppConfig {
    public static int screenHeight = 0;
    public static int screenWidth = 0;
    // 存储卡路径
    public static final String storageRoot = Environment
            .getExternalStorageDirectory().getAbsolutePath();

    private static String driverPath = Environment.getExternalStorageDirectory()
            .toString()
            + "/Driver";
    public static final String driverDir = driverPath;

    public static ArrayList<String> photoPaths = new ArrayList<String>();

    public static Map<String, Activity> activityMap = new HashMap<>();

    /**
     * Computed once at class initialization from baseUrl's value at that moment, so later
     * assignments to baseUrl do not change it.
     */
    public static final String wxPayReturnUrl = ApiConfig.baseUrl + "/wx_pay_return.php";
}
