/*
 * Request parameters for setting a photo's price: the photo ID, an integer price, the source tag
 * and the vcode signature. The class also has plain getters and setters and a toString for
 * logging.
 */
package com.ralviria.shushubuyue.params;

public class SetPhotoPricePostParams extends PostParams {

    private String photoid;
    private int price;
    private String source;
    private String vcode;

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

    @Override
    public String toString() {
        // The int price is printed in quotes like the string fields, for example price='20'.
        return "SetPhotoPricePostParams{" +
                "photoid='" + photoid + '\'' +
                ", price='" + price + '\'' +
                ", source='" + source + '\'' +
                ", vcode='" + vcode + '\'' +
                '}';
    }
}
