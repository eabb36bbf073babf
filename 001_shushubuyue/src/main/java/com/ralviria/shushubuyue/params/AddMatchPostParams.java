/*
 * Mutable holder for a match request: user, position, city name, source and vcode, all strings
 * with same-named accessors and no checks.
 */
package com.ralviria.shushubuyue.params;

/**
 * Request fields for starting a photo or no-photo match.
 */
public class AddMatchPostParams extends PostParams {

    private String userid;
    /**
     * lng and lat are text, matching the strings CityBean holds, so those pass in without
     * conversion; their format is whatever the caller gives.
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
}
