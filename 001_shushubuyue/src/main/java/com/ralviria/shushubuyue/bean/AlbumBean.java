/*
 * Gson fills the private fields directly, so the JSON keys must be exactly id and type.
 */
package com.ralviria.shushubuyue.bean;

/**
 * One of the user's albums, read by Gson from album_init.php; type is "素颜" or the other album.
 */
public class AlbumBean {

    private String id;
    private String type;

    public String getId() {
        return id;
    }

    public String getType() {
        return type;
    }
}
