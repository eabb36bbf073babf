/*
 * Holds only source and vcode. The setters are named setType and setSign, while the getters keep
 * the field names.
 */
package com.ralviria.shushubuyue.params;

/**
 * Request fields for the app version check.
 */
public class AdvPostParams extends PostParams {

    private String source;
    private String vcode;

    public String getSource() {
        return source;
    }

    public String getVcode() {
        return vcode;
    }

    // The client type is sent as source.
    public void setType(String source) {
        this.source = source;
    }

    public void setSign(String vcode) {
        this.vcode = vcode;
    }
}
