/*
 * Both sizes come from the display metrics of the given context's resources, in pixels. Nothing is
 * cached, so each call reads the current values.
 */
package com.ralviria.shushubuyue.ui;

import android.content.Context;

/**
 * Screen size in pixels, stored by MyApplication as AppConfig.screenWidth (the price dialog's
 * width) and AppConfig.screenHeight.
 */
public class DeviceUtils {

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
