/*
 * Names and coordinates are stored as the strings received. Nothing here parses or checks them, so
 * an empty or malformed lng or lat reaches callers unchanged.
 */
package com.ralviria.shushubuyue.bean;

/**
 * A city: from getcity_list.php (all fields) or from the located position (name, lng, lat).
 */
public class CityBean {

    private String id;
    private String name;
    private String mergerName;
    private String parentId;
    private String lng;
    private String lat;
    private String pinyin;

    /**
     * The located-position form leaves id, mergerName, parentId and pinyin null, so getPinyin
     * returns null for such a city.
     */
    public CityBean(String name, String lng, String lat) {
        this.name = name;
        this.lng = lng;
        this.lat = lat;
    }

    public CityBean(String id, String name, String mergerName, String parentId, String lng, String lat, String pinyin) {
        this.id = id;
        this.name = name;
        this.mergerName = mergerName;
        this.parentId = parentId;
        this.lng = lng;
        this.lat = lat;
        this.pinyin = pinyin;
    }

    public String getName() {
        return name;
    }

    public String getLng() {
        return lng;
    }

    public String getLat() {
        return lat;
    }

    public String getPinyin() {
        return pinyin;
    }
}
