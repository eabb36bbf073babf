/*
 * Mutable holder of four strings with same-named accessors and no checks.
 */
package com.ralviria.shushubuyue.params;

/**
 * Request fields for a charge order; type holds the amount, sent as money.
 */
public class CommonPostParams extends PostParams {

    private String userid;
    /**
     * Text, so an amount like 6 is passed as "6"; nothing here checks that it is numeric.
     */
    private String type;
    private String source;
    private String vcode;

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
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
