/*
 * Parameters for uploading the first profile picture: the user ID, the pic1 File, the source and
 * the vcode. MeFragment.uploadPic1 fills all four and sends them through ApiClient.updatePic1.
 */
package com.ralviria.shushubuyue.params;

import java.io.File;

/**
 * 上传第一张照片
 */
public class UploadPic1PostParams extends PostParams{

    private String userid;
    private File pic1;
    private String source;
    private String vcode;

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public File getPic1() {
        return pic1;
    }

    public void setPic1(File pic1) {
        this.pic1 = pic1;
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

    @Override
    public String toString() {
        // The pic1 File is printed as its path, unquoted, while the string fields are quoted.
        return "UploadPic1PostParams{" +
                "userid='" + userid + '\'' +
                ", pic1=" + pic1 +
                ", source='" + source + '\'' +
                ", vcode='" + vcode + '\'' +
                '}';
    }
}
