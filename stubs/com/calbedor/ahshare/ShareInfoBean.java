package com.calbedor.ahshare;

/**
 * Stand-in for the share SDK's share content: title, description, the content URL, the in-app
 * (intent) URL, the thumbnail URL and a content type.
 */
public class ShareInfoBean {

    public String contentUrl;
    public String intentUrl;
    private String title;
    private String desc;
    private String thumbImg;
    private int type;

    public ShareInfoBean(String title, String desc, String contentUrl, String thumbImg) {
        this(title, desc, contentUrl, null, thumbImg);
    }

    public ShareInfoBean(String title, String desc, String contentUrl, String intentUrl, String thumbImg) {
        this.title = title;
        this.desc = desc;
        this.contentUrl = contentUrl;
        this.intentUrl = intentUrl;
        this.thumbImg = thumbImg;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setContentUrl(String contentUrl) {
        this.contentUrl = contentUrl;
    }

    public void setThumbImg(String thumbImg) {
        this.thumbImg = thumbImg;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public String toString() {
        return "ShareInfoBean{title=" + title + ", desc=" + desc + ", contentUrl=" + contentUrl
                + ", intentUrl=" + intentUrl + ", thumbImg=" + thumbImg + ", type=" + type + "}";
    }
}
