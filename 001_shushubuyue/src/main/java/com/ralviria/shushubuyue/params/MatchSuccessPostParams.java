/*
 * Mutable holder for one page request: user, type, page number and page size, plus source and
 * vcode.
 */
package com.ralviria.shushubuyue.params;

/**
 * Request fields for a page of the match-success list.
 */
public class MatchSuccessPostParams extends PostParams {

    private String userid;
    private String type;
    /**
     * page and pagesize are ints, so an unset one is 0 rather than null. Page 2 with pagesize 10
     * is stored as given, and nothing here checks that either is positive.
     */
    private int page;
    private int pagesize;
    private String source;
    private String vcode;

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public int getPagesize() {
        return pagesize;
    }

    public void setPagesize(int pagesize) {
        this.pagesize = pagesize;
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
