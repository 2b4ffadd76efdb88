/*
 * Keeps width and height as Strings exactly as given, so no number parsing or range check happens
 * here; only url can be read back through a getter.
 */
package com.calbedor.plugin.tour.data;

/**
 * Address and size of a picture as the upload server returns it (TUploadImageServant).
 */
public class TServerImageEntity {
    private String url;
    private String width;
    private String height;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setWidth(String width) {
        this.width = width;
    }

    public void setHeight(String height) {
        this.height = height;
    }
}
