/*
 * Holds one media album (bucket) for a list adapter: setters fill in the id, name, image count,
 * path and thumbnail, and getters expose them for display. The cover choice is made in
 * getAlbumCover. The checked and has-selected flags are plain state that callers set and read
 * back.
 */
package com.calbedor.plugin.tour.entity;

import android.text.TextUtils;

import com.calbedor.plugin.tour.adapter.TBaseAdapter;

public class AlbumDirInfo implements TBaseAdapter.AdapterItem{
    public static final String ALL_PHOTO_PATH = "相机胶卷";
    private String albumId;
    private String albumName;
    private int imagesCount;
    /**
     * Defaults to the empty string, so getAlbumCover returns "" rather than null when neither the
     * path nor the thumbnail is set.
     */
    private String albumPath = "";

    public String getAlbumPath() {
        return albumPath;
    }

    public void setAlbumPath(String albumPath) {
        this.albumPath = albumPath;
    }

    private String thumbnailUri = "";

    public void setThumbnailUri(String thumbnailUri) {
        this.thumbnailUri = thumbnailUri;
    }

    private boolean checked;
    private int selectedCount;
    private boolean hasSelectedItem;

    @Override
    public int getItemType() {
        // Every album row reports the fixed view type 1.
        return 1;
    }

    public int getCount() {
        return imagesCount;
    }
    public String getBucketId() {
        return albumId;
    }
    public String getAlbumTitle() {
        return albumName;
    }
    public String getAlbumCover(){
        // TextUtils.isEmpty treats null and "" alike, so an unset thumbnail falls back to
        // albumPath; for example, thumbnailUri "" and albumPath "/a.jpg" give "/a.jpg".
        return TextUtils.isEmpty(thumbnailUri) ? albumPath : thumbnailUri;
    }
    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public void setAlbumId(String albumId) {
        this.albumId = albumId;
    }

    public void setAlbumName(String albumName) {
        this.albumName = albumName;
    }

    public void setImagesCount(int imagesCount) {
        this.imagesCount = imagesCount;
    }

    public void setHasSelectedItem(boolean hasSelectedItem) {
        this.hasSelectedItem = hasSelectedItem;
    }

    public boolean hasSelectedItem(){
        return hasSelectedItem;
    }
}
