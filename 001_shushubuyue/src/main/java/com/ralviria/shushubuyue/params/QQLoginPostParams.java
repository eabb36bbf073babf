/*
 * Plain holder for a login request: qqOpenid with the nickname and gender to go with it, plus
 * source and vcode. Every field is a String, null until set, and each setter stores its value
 * unchanged.
 */
package com.ralviria.shushubuyue.params;

/**
 * Request fields for QQ login.
 */
public class QQLoginPostParams extends PostParams {

    private String qqOpenid;
    private String nickname;
    /**
     * gender is free text, so whatever string the caller passes is kept as is.
     */
    private String gender;
    private String source;
    private String vcode;

    public String getQqOpenid() {
        return qqOpenid;
    }

    public void setQqOpenid(String qqOpenid) {
        this.qqOpenid = qqOpenid;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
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
