package com.ralviria.shushubuyue.params;

/**
 * Request fields for the city list.
 * Some callers fill it under other setter names, which write the same fields.
 */
public class SelectCityPostParams extends PostParams {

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

    public void setClientType(String source) {
        this.source = source;
    }

    public void setSign(String vcode) {
        this.vcode = vcode;
    }
}
