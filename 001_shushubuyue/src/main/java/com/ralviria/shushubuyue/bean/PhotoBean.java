/*
 * Gson fills the fields, and price and buyStatus also have setters so a caller can update them on
 * the object it holds without a new request. An absent price reads as 0 and absent strings as
 * null.
 */
package com.ralviria.shushubuyue.bean;

/**
 * One photo of an album, read by Gson from photo_list.php and photo_add.php; field names are the JSON keys.
 */
public class PhotoBean {

    private String id;
    private String pic;
    private int price;
    private String status;
    private String buyStatus;

    public String getId() {
        return id;
    }

    public String getPic() {
        return pic;
    }

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public String getStatus() {
        return status;
    }

    public String getBuyStatus() {
        return buyStatus;
    }

    public void setBuyStatus(String buyStatus) {
        this.buyStatus = buyStatus;
    }
}
