/*
 * Mutable holder of five strings: the user, the text in content, a weixin contact, source and
 * vcode.
 */
package com.ralviria.shushubuyue.params;

/**
 * Request fields for sending feedback.
 */
public class FeedBackPostParams extends PostParams {

    private String userid;
    private String content;
    private String weixin;
    private String source;
    private String vcode;

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getContent() {
        return content;
    }

    /**
     * Stored as given, with no trimming or length check here.
     */
    public void setContent(String content) {
        this.content = content;
    }

    public String getWeixin() {
        return weixin;
    }

    /**
     * Nothing requires weixin; if left unset it stays null.
     */
    public void setWeixin(String weixin) {
        this.weixin = weixin;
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
