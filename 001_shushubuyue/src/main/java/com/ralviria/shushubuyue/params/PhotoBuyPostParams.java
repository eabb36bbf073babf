/*
 * Names the buyer by buyeruid and the photo by photoid. price is an int like PhotoBean's price, so
 * a getPrice value can be passed straight in.
 */
package com.ralviria.shushubuyue.params;

/**
 * Request fields for buying a photo.
 */
public class PhotoBuyPostParams extends PostParams {

    private String buyeruid;
    private String photoid;
    /**
     * An unset price stays 0; nothing here checks that it is positive or matches the photo.
     */
    private int price;
    private String source;
    private String vcode;

    public String getBuyeruid() {
        return buyeruid;
    }

    public void setBuyeruid(String buyeruid) {
        this.buyeruid = buyeruid;
    }

    public String getPhotoid() {
        return photoid;
    }

    public void setPhotoid(String photoid) {
        this.photoid = photoid;
    }

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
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
