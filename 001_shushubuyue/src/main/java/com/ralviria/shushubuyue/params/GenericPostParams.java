/*
 * Just the user plus source and vcode with same-named accessors, the same three fields as
 * GetMatchStatusPostParams, GetRemainPostParams and InitAlbumPostParams.
 */
package com.ralviria.shushubuyue.params;

/**
 * Request fields for buying another match try.
 */
public class GenericPostParams extends PostParams {

    private String userid;
    private String source;
    private String vcode;

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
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
