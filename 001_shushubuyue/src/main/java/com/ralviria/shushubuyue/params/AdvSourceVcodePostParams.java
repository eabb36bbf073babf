/*
 * Holds the same two fields as AdvPostParams, but here each setter is named after its field.
 */
package com.ralviria.shushubuyue.params;

/**
 * Request fields for the list of all contents.
 */
public class AdvSourceVcodePostParams extends PostParams {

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
}
