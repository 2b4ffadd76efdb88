package com.calbedor.mainlib.business.view.videoplayer.model;

/**
 * Stand-in for the host player's video source: id, play URL, quality and its description.
 */
public class VideoInfo {

    private String id;
    private String playurl;
    private int quality;
    private String desp;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setPlayurl(String playurl) {
        this.playurl = playurl;
    }

    public void setQuality(int quality) {
        this.quality = quality;
    }

    public void setDesp(String desp) {
        this.desp = desp;
    }
}
