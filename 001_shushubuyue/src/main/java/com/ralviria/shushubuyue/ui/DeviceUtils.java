package com.ralviria.shushubuyue.ui;

import android.content.Context;

/**
 * Screen size in pixels, stored by MyApplication as AppConfig.pendingCount (width, the price
 * dialog's width) and AppConfig.retryCount (height).
 */
public class DeviceUtils {

    public static int getPendingCount(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getRetryCount(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
