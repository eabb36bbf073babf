/*
 * Mutable holder of five strings. age is one of them, so a number must be turned into text before
 * setAge.
 */
package com.ralviria.shushubuyue.params;

/**
 * Request fields for saving the user's sex and age.
 * Its caller fills userid, source and vcode under the setter names below.
 */
public class AgeAndSexPostParams extends PostParams {

    private String userid;
    private String sex;
    private String age;
    private String source;
    private String vcode;

    public String getUserid() {
        return userid;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getAge() {
        return age;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public String getSource() {
        return source;
    }

    public String getVcode() {
        return vcode;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    /**
     * setType writes source, not a type field, and setSign writes vcode; getSource and getVcode
     * read them back.
     */
    public void setType(String source) {
        this.source = source;
    }

    public void setSign(String vcode) {
        this.vcode = vcode;
    }
}
