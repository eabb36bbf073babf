/*
 * Names the photo only by photoid, with source and vcode beside it; no user field is carried.
 */
package com.ralviria.shushubuyue.params;

/**
 * Request fields for deleting a photo.
 */
public class DelPhotoPostParams extends PostParams {

    private String photoid;
    private String source;
    private String vcode;

    public String getPhotoid() {
        return photoid;
    }

    public void setPhotoid(String photoid) {
        this.photoid = photoid;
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
