/*
 * Plain holder of userid, source and vcode for a user photo request. Getters and setters pass
 * values through unchanged, and toString prints all three fields.
 */
package com.ralviria.shushubuyue.params;

/**
 * Holds only userid, source and vcode. MeFragment sends it to getUserPhoto when pic1 or pic2 is
 * missing from the cache.
 */
public class UserPhotoPostParams extends PostParams{

    private String vcode;
    private String source;
    private String userid;

    public String getVcode() {
        return vcode;
    }

    public void setVcode(String vcode) {
        this.vcode = vcode;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    @Override
    public String toString() {
        // Concatenation turns a null field into the text null, giving userid='null' for an unset
        // id.
        return "UserPhotoPostParams{" +
                "userid='" + userid + '\'' +
                ", source='" + source + '\'' +
                ", vcode='" + vcode + '\'' +
                '}';
    }
}
