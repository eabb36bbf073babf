/*
 * Plain holder for a request that sets a user's location: userid, lng, lat and cityname, plus
 * source and vcode. The alias setters at the end write the same six fields as the plain setters,
 * so whichever setter runs last sets the value.
 */
package com.ralviria.shushubuyue.params;

/**
 * Request fields for setting the user's city.
 * Some callers fill it under other setter names, which write the same fields.
 */
public class SexAddressPostParams extends PostParams {

    private String userid;
    /**
     * lng and lat are Strings, stored as given with no parsing or range check.
     */
    private String lng;
    private String lat;
    private String cityname;
    private String source;
    private String vcode;

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getLng() {
        return lng;
    }

    public void setLng(String lng) {
        this.lng = lng;
    }

    public String getLat() {
        return lat;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public String getCityname() {
        return cityname;
    }

    public void setCityname(String cityname) {
        this.cityname = cityname;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getVcode() {
        return vcode;
    }

    public void setVcode(String vcode) {
        this.vcode = vcode;
    }

    /**
     * Writes userid, as setUserid does; the one called last wins.
     */
    public void setUid(String userid) {
        this.userid = userid;
    }

    /**
     * Writes cityname, as setCityname does.
     */
    public void setCity(String cityname) {
        this.cityname = cityname;
    }

    public void setClientType(String source) {
        this.source = source;
    }

    public void setSign(String vcode) {
        this.vcode = vcode;
    }
}
