// Stand-in for the Baidu location SDK's options. Only the address and GPS switches change what
// the stand-in LocationClient does; the others are accepted as Android's LocationManager has no
// counterpart (coordinates are Android's WGS84, not Baidu's bd09ll).
package com.baidu.location;

public class LocationClientOption {
    public enum LocationMode {
        Hight_Accuracy, Battery_Saving, Device_Sensors
    }

    boolean needAddress;
    boolean openGps;

    public void setIsNeedAddress(boolean needAddress) {
        this.needAddress = needAddress;
    }

    public void setOpenGps(boolean openGps) {
        this.openGps = openGps;
    }

    public void setLocationMode(LocationMode mode) {
    }

    public void setCoorType(String coorType) {
    }

    /**
     * Ignored: nothing repeats here, while the real client relocates every span of 1000 ms or
     * more.
     */
    public void setScanSpan(int millis) {
    }

    public void setNeedDeviceDirect(boolean needDirect) {
    }

    public void SetIgnoreCacheException(boolean ignore) {
    }
}
