/*
 * Process-wide singleton holding two playback slots: a main slot for the muted autoplay view and a
 * current slot for the view played on request, together with its entity. Registering a different
 * view into a slot resets the view that held it before, so each slot keeps only one active player.
 * Positions are read back from the views' tags. The landscape flag and position are plain stored
 * values for callers to share.
 */
package com.calbedor.plugin.tour.view.Immersive;

import android.text.TextUtils;

import com.calbedor.mainlib.business.view.videoplayer.model.VideoInfo;
import com.calbedor.mainlib.business.view.videoplayer.widget.ahvideobizview.AHVideoBizView;
import com.calbedor.plugin.tour.entity.TravelNoteEntity;

public class ArticlePlayManager {

    private static ArticlePlayManager mInstance;

    private AHVideoBizView mainVideoView;
    private AHVideoBizView curVideoView;
    private TravelNoteEntity curEntity;
    private boolean isLandscape;
    private int landscapePosition;

    private ArticlePlayManager() {

    }

    public static ArticlePlayManager getInstance() {
        if (mInstance == null) {
            synchronized (ArticlePlayManager.class) {
                if (mInstance == null) {
                    mInstance = new ArticlePlayManager();
                }
            }
        }
        return mInstance;
    }

    /**
     * Resets the previous main view only when a different view is registered; registering the same
     * view again leaves it playing.
     */
    public void singleMainPlay(AHVideoBizView videoView) {
        if (mainVideoView != null && mainVideoView != videoView) {
            mainVideoView.resetVideoView();
        }
        this.mainVideoView = videoView;
    }

    public void singlePlay(AHVideoBizView videoView) {
        singlePlay(videoView, null);
    }

    /**
     * The entity is replaced together with the view, so the one-argument form clears any earlier
     * entity to null.
     */
    public void singlePlay(AHVideoBizView videoView, TravelNoteEntity entity) {
        if (curVideoView != null && curVideoView != videoView) {
            curVideoView.resetVideoView();
        }
        this.curVideoView = videoView;
        this.curEntity = entity;
    }

    public AHVideoBizView getMainVideoView() {
        return mainVideoView;
    }

    public AHVideoBizView getVideoView() {
        return curVideoView;
    }

    public TravelNoteEntity getEntity() {
        return curEntity;
    }

    /**
     * Casts the view's tag to int, so the tag set on the view must be an Integer; returns 0 when
     * no main view is held.
     */
    public int getMainPosition() {
        return mainVideoView != null ? (int) mainVideoView.getTag() : 0;
    }

    public int getPosition() {
        return curVideoView != null ? (int) curVideoView.getTag() : 0;
    }

    public int getLandscapePosition() {
        return landscapePosition;
    }

    public void setLandscapePosition(int landscapePosition) {
        this.landscapePosition = landscapePosition;
    }

    /**
     * The reference is dropped whether or not isReset asks for the old view to be reset.
     */
    public void clearMainVideoView(boolean isReset, boolean clearVideoInfo) {
        if (isReset && mainVideoView != null) {
            mainVideoView.resetVideoView(true, clearVideoInfo);
        }
        this.mainVideoView = null;
    }

    /**
     * Also forgets the entity that was paired with the current view.
     */
    public void clearVideoView(boolean isReset, boolean clearVideoInfo) {
        if (isReset && curVideoView != null) {
            curVideoView.resetVideoView(true, clearVideoInfo);
        }
        this.curVideoView = null;
        this.curEntity = null;
    }

    public boolean isLandscape() {
        return isLandscape;
    }

    public void setLandscape(boolean landscape) {
        isLandscape = landscape;
    }

    /**
     * Returns true only for a non-empty vid that equals the video's id; a null VideoInfo or empty
     * vid gives false.
     */
    public boolean isEqualData(String vid, VideoInfo videoInfo) {
        boolean equals = false;
        if (!TextUtils.isEmpty(vid) && videoInfo != null) {
            String cardVid = videoInfo.getId();
            equals = vid.equals(cardVid);
        }
        return equals;
    }
}
