package com.ralviria.shushubuyue.params;

/**
 * Request fields for changing the nickname.
 * Some callers fill it under other setter names, which write the same fields.
 */
public class NickNamePostParams extends PostParams {

    private String userid;
    private String nickname;
    private String source;
    private String vcode;

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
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

    public void setUid(String userid) {
        this.userid = userid;
    }

    public void setClientType(String source) {
        this.source = source;
    }

    public void setSign(String vcode) {
        this.vcode = vcode;
    }
}
