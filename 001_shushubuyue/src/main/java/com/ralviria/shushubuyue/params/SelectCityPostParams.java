/*
 * Holds only source and vcode. They can be written only through setClientType and setSign, and
 * read through getSource and getVcode.
 */
package com.ralviria.shushubuyue.params;

/**
 * Request fields for the city list.
 */
public class SelectCityPostParams extends PostParams {

    private String source;
    private String vcode;

    public String getSource() {
        return source;
    }

    public String getVcode() {
        return vcode;
    }

    public void setClientType(String source) {
        this.source = source;
    }

    public void setSign(String vcode) {
        this.vcode = vcode;
    }
}
