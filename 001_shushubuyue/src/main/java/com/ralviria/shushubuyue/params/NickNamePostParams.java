/*
 * The getters keep the field names, so a value set with setUid is read back with getUserid, and
 * setClientType pairs with getSource.
 */
package com.ralviria.shushubuyue.params;

/**
 * Request fields for changing the nickname.
 * Its caller fills userid, source and vcode under the setter names below.
 */
public class NickNamePostParams extends PostParams {

    private String userid;
    private String nickname;
    private String source;
    private String vcode;

    public String getUserid() {
        return userid;
    }

    public String getNickname() {
        return nickname;
    }

    /**
     * The only setter named after its field. The nickname is stored exactly as given, without
     * trimming or a length check.
     */
    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getSource() {
        return source;
    }

    public String getVcode() {
        return vcode;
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
