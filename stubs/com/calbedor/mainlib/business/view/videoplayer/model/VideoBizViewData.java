package com.calbedor.mainlib.business.view.videoplayer.model;

import java.util.ArrayList;

/**
 * Stand-in for the host player's data: a title and the video sources (copies) to play.
 */
public class VideoBizViewData {

    private String title;
    private ArrayList<VideoInfo> copieslist;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public ArrayList<VideoInfo> getCopieslist() {
        return copieslist;
    }

    public void setCopieslist(ArrayList<VideoInfo> copieslist) {
        this.copieslist = copieslist;
    }
}
