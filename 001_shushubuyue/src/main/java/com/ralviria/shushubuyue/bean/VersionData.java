/*
 * Has no no-argument constructor: all five fields are set once through the constructor and never
 * changed. version stays a string, so comparing it numerically with an installed version code
 * needs a parse first.
 */
package com.ralviria.shushubuyue.bean;

/**
 * The latest app version from get_app_version.php: version is the version code, link the APK URL.
 */
public class VersionData {

    private String id;
    private String version;
    private String link;
    private String description;
    private String time;

    public VersionData(String id, String version, String link, String description, String time) {
        this.id = id;
        this.version = version;
        this.link = link;
        this.description = description;
        this.time = time;
    }

    public String getVersion() {
        return version;
    }

    public String getLink() {
        return link;
    }

    public String getDescription() {
        return description;
    }
}
