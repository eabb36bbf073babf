/*
 * Gson-filled holder whose string fields stay null when their key is absent, while addblack, the
 * only int, defaults to 0.
 */
package com.ralviria.shushubuyue.bean;

/**
 * A matched user, read by Gson from the match endpoints; field names are the JSON keys.
 */
public class MatchUserBean {

    private String id;
    private String nickname;
    private String sex;
    /**
     * Kept as the raw string sent; nothing here parses it into a date or an age.
     */
    private String birthday;
    private String chatusername;
    private String pic;
    private String suyanAlbumId;
    private String meiyanAlbumId;
    private String matchstatus;
    private String successtime;
    /**
     * The only field with a setter, so callers can change it on a bean they already hold while
     * every other field keeps the value Gson read.
     */
    private int addblack;

    public String getId() {
        return id;
    }

    public String getNickname() {
        return nickname;
    }

    public String getSex() {
        return sex;
    }

    public String getBirthday() {
        return birthday;
    }

    public String getChatusername() {
        return chatusername;
    }

    public String getPic() {
        return pic;
    }

    public String getSuyanAlbumId() {
        return suyanAlbumId;
    }

    public String getMeiyanAlbumId() {
        return meiyanAlbumId;
    }

    public String getMatchstatus() {
        return matchstatus;
    }

    public String getSuccesstime() {
        return successtime;
    }

    public int getAddblack() {
        return addblack;
    }

    public void setAddblack(int addblack) {
        this.addblack = addblack;
    }
}
