/*
 * Plain holder for one page of an album photo list: album, buyerUid, status, type, page and
 * pagesize, plus source and vcode. No setter checks, trims or defaults its value. Each alias
 * setter at the end writes one of these fields, so a field has one value however it was written.
 */
package com.ralviria.shushubuyue.params;

/**
 * Request fields for a page of an album's photos.
 * Some callers fill it under other setter names, which write the same fields.
 */
public class PhotoListPostParams extends PostParams {

    private String albumId;
    private String buyerUid;
    private String status;
    private int type;
    /**
     * These int fields read back as 0 until set, so an unset page or pagesize is 0, not a default
     * size.
     */
    private int page;
    private int pagesize;
    private String source;
    private String vcode;

    public String getAlbumId() {
        return albumId;
    }

    public void setAlbumId(String albumId) {
        this.albumId = albumId;
    }

    public String getBuyerUid() {
        return buyerUid;
    }

    public void setBuyerUid(String buyerUid) {
        this.buyerUid = buyerUid;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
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

    // MyPhotoActivity sets its own uid as the viewer.
    public void setUid(String buyerUid) {
        this.buyerUid = buyerUid;
    }

    /**
     * Writes status, as setStatus does; whichever of the two runs last wins.
     */
    public void setMode(String status) {
        this.status = status;
    }

    /**
     * Differs from setPagesize only by the capital S; both write pagesize.
     */
    public void setPageSize(int pagesize) {
        this.pagesize = pagesize;
    }

    /**
     * Writes source, as setSource does.
     */
    public void setClientType(String source) {
        this.source = source;
    }

    /**
     * Writes vcode; there is no getSign, so the value is read through getVcode.
     */
    public void setSign(String vcode) {
        this.vcode = vcode;
    }
}
