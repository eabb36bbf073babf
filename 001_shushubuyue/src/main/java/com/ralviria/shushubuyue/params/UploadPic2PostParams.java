/*
 * Parameters for uploading the second profile picture: the user ID, the pic2 File, the source and
 * the vcode. MeFragment.uploadPic2 fills all four and sends them through ApiClient.updatePic2.
 */
package com.ralviria.shushubuyue.params;

import java.io.File;

/**
 * 上传第二张照片
 */
public class UploadPic2PostParams extends PostParams{

    private String userid;
    private File pic2;
    private String source;
    private String vcode;

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public File getPic2() {
        return pic2;
    }

    public void setPic2(File pic2) {
        this.pic2 = pic2;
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
        // The pic2 File is printed as its path, unquoted, while the string fields are quoted.
        return "UploadPic2PostParams{" +
                "userid='" + userid + '\'' +
                ", pic2=" + pic2 +
                ", source='" + source + '\'' +
                ", vcode='" + vcode + '\'' +
                '}';
    }
}
