/*
 * Reports whether location is available by asking the system LocationManager whether the GPS or
 * the network provider is enabled. One enabled provider is enough to return true.
 */
package com.ralviria.shushubuyue.ui;

import android.content.Context;
import android.location.LocationManager;

/**
* 地理位置辅助类
*/
public class LocationUtil {
    // 判断GPS或网络定位是否开启
    public static final boolean isLocationEnabled(Context context) {
        LocationManager locationManager = (LocationManager) context
                .getSystemService(Context.LOCATION_SERVICE);

        // GPS定位
        boolean gps = locationManager
                .isProviderEnabled(LocationManager.GPS_PROVIDER);

        // 网络定位
        boolean network = locationManager
                .isProviderEnabled(LocationManager.NETWORK_PROVIDER);

        if (gps || network) {
            return true;
        }

        return false;
    }
}
