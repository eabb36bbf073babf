/*
 * Parameters for uploading one photo into an album: the user ID, the album ID, the photo File, the
 * source and the vcode. Four fields have a second setter under another name that writes the same
 * field, so whichever setter runs last wins.
 */
package com.ralviria.shushubuyue.params;

import java.io.File;

public class UploadPhotoPostParams extends PostParams {

    private String userid;
    private String albumid;
    private File photo;
    private String source;
    private String vcode;

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getAlbumid() {
        return albumid;
    }

    public void setAlbumid(String albumid) {
        this.albumid = albumid;
    }

    public File getPhoto() {
        return photo;
    }

    public void setPhoto(File photo) {
        this.photo = photo;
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

    // MyPhotoActivity fills these fields under the following names.
    public void setAlbumId(String albumid) {
        this.albumid = albumid;
    }

    public void setUid(String userid) {
        this.userid = userid;
    }

    public void setClientType(String source) {
        this.source = source;
    }

    public void setSign(String vcode) {
        this.vcode = vcode;
    }

    @Override
    public String toString() {
        // The photo is printed through File.toString, which gives its path, and is not quoted.
        return "UploadPhotoPostParams{" +
                "userid='" + userid + '\'' +
                ", albumid='" + albumid + '\'' +
                ", photo=" + photo +
                ", source='" + source + '\'' +
                ", vcode='" + vcode + '\'' +
                '}';
    }
}
