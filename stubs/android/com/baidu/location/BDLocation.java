// Stand-in for the Baidu location SDK's location: an Android Location and, when an address was
// asked for and found, its android.location.Address.
package com.baidu.location;

import android.location.Address;
import android.location.Location;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class BDLocation {
    private final Location location;
    private final Address address;

    BDLocation(Location location, Address address) {
        this.location = location;
        this.address = address;
    }

    /**
     * Returns the Android fix's latitude (and getLongitude its longitude) with no conversion,
     * unlike Baidu's SDK, which gives coordinates in the coordinate type set in its options.
     */
    public double getLatitude() {
        return location.getLatitude();
    }

    public double getLongitude() {
        return location.getLongitude();
    }

    public float getRadius() {
        return location.getAccuracy();
    }

    public String getTime() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date(location.getTime()));
    }

    public int getSatelliteNumber() {
        return location.getExtras() == null ? 0 : location.getExtras().getInt("satellites", 0);
    }

    public String getAddrStr() {
        return address == null || address.getMaxAddressLineIndex() < 0 ? null : address.getAddressLine(0);
    }

    public String getProvince() {
        return address == null ? null : address.getAdminArea();
    }

    public String getCity() {
        if (address == null) return null;
        return address.getLocality() != null ? address.getLocality() : address.getSubAdminArea();
    }

    public String getDistrict() {
        return address == null ? null : address.getSubLocality();
    }

    public String getStreetNumber() {
        return address == null ? null : address.getSubThoroughfare();
    }

    /** Baidu's own city codes have no Android counterpart. */
    public String getCityCode() {
        return null;
    }
}
