package com.calbedor.mainlib.business.ui.picture.bean;

/**
 * Stand-in for the host's photo-browser picture: its big image URL and whether the HD picture
 * is wanted. The HD picture is the big image (no separate HD source).
 */
public class PictureEntity {

    private String bigImageUrl;
    private boolean enableHD;

    public String getBigImageUrl() {
        return bigImageUrl;
    }

    public void setBigImageUrl(String bigImageUrl) {
        this.bigImageUrl = bigImageUrl;
    }

    public String getHighPic() {
        return bigImageUrl;
    }

    public boolean isEnableHD() {
        return enableHD;
    }

    public void setEnableHD(boolean enableHD) {
        this.enableHD = enableHD;
    }
}
