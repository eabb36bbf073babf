package com.ralviria.shushubuyue.params;

/**
 * Request fields for the app version check.
 * Some callers fill it under other setter names, which write the same fields.
 */
public class AdvPostParams extends PostParams {

    private String source;
    private String vcode;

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

    // The client type is sent as source.
    public void setType(String source) {
        this.source = source;
    }

    public void setSign(String vcode) {
        this.vcode = vcode;
    }
}
