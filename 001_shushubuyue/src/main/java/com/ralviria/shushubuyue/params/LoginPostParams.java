/*
 * Carries the phone number as a string, so leading zeros or a plus sign are kept exactly; no user
 * id is carried.
 */
package com.ralviria.shushubuyue.params;

/**
 * Request fields for phone login.
 */
public class LoginPostParams extends PostParams {

    private String phone;
    private String source;
    private String vcode;

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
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
