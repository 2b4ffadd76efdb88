/*
 * Wraps one media entry for a grid adapter and carries it between components as a Parcelable. The
 * media constructor works out the bucket id, the video-length flags, a formatted duration and an
 * oversize-image flag once, from the entity's duration and size strings; later getters only read
 * these stored results. The String constructor builds a type-0 header row whose title is kept in
 * the entity's date field. writeToParcel and the Parcel constructor must list the twelve fields in
 * the same order.
 */
package com.calbedor.plugin.tour.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.calbedor.plugin.tour.adapter.TBaseAdapter;
import com.calbedor.plugin.tour.util.TDataParseUtils;
import com.calbedor.plugin.tour.util.TNumberFormatUtils;

public class AlbumItemInfo implements TBaseAdapter.AdapterItem, Parcelable {
    /**
     * Duration bounds, in the units of entity.getDuration(): a clip is valid from 5000 through
     * 60999 and long from 61000 up, so no integer duration is both.
     */
    private static final int LIMIT_MIN_DURATION = 5000;
    private static final int LIMIT_MAX_DURATION = 60999;
    private static final int LIMIT_DURATION = 61000;

    /**
     * The view type returned by getItemType: 0 for a header row, 1 from the media constructor, or
     * the value passed to the two-argument constructor.
     */
    public int type = 0;
    public String bucketId;
    public TMediaEntity mediaEntity;
    private String thumbnail;
    private String videoFullCover;
    /**
     * Starts as an empty instance, so getContentInfoEntity is non-null for freshly built items; an
     * item rebuilt from a parcel holds whatever was written, which may be null.
     */
    private TShortContentInfoEntity contentInfoEntity = new TShortContentInfoEntity();
    private TGifListEntity gifListEntity;
    private String formatTime;
    private boolean isLongVideo;
    private boolean isValidVideo;
    private String filterName;
    private boolean isOverSizeImage;
    /**
     * The limit in whole megabytes above which an image counts as oversize; exactly 20 is still
     * allowed.
     */
    private static final int LIMIT_MIN_IMAGE_SIZE = 20;

    /**
     * Reads the fields in exactly the order writeToParcel writes them; each boolean travels as one
     * byte, and nonzero means true.
     */
    protected AlbumItemInfo(Parcel in) {
        type = in.readInt();
        bucketId = in.readString();
        mediaEntity = in.readParcelable(TMediaEntity.class.getClassLoader());
        thumbnail = in.readString();
        videoFullCover = in.readString();
        contentInfoEntity = in.readParcelable(TShortContentInfoEntity.class.getClassLoader());
        gifListEntity = in.readParcelable(TGifListEntity.class.getClassLoader());
        isLongVideo = in.readByte() != 0;
        formatTime = in.readString();
        isValidVideo = in.readByte() != 0;
        filterName = in.readString();
        isOverSizeImage = in.readByte() != 0;
    }

    public AlbumItemInfo(TMediaEntity entity) {
        type = 1;
        mediaEntity = entity;
        // entity must be non-null, because it is dereferenced here.
        bucketId = mediaEntity.getBucketId();
        try {
            // Worked example: a duration of 30000 gives valid and not long; 61000 gives long and
            // not valid; 3000 gives neither.
            int duration = TDataParseUtils.parseInt(entity.getDuration());
            isLongVideo = duration >= LIMIT_DURATION;
            isValidVideo = duration >= LIMIT_MIN_DURATION && duration <= LIMIT_MAX_DURATION;
        } catch (NumberFormatException e) {
            // If the duration does not parse, both flags keep their default of false and
            // construction continues.
            e.printStackTrace();
        }

        // media type 1 is video; anything else is checked against the image size limit in MB
        if (entity.getType() == 1) {
            // Only videos get formatTime, so it stays null for images, and isOverSizeImage stays
            // false for videos.
            formatTime = TNumberFormatUtils.formatVideoTime(TDataParseUtils.parseLong(entity.getDuration()));
        } else {
            // Integer division truncates: 22020096 bytes (21 MB) gives 21 and is oversize, while
            // 21000000 bytes gives 20 and is not.
            int size = (int) (TDataParseUtils.parseLong(entity.getSize()) / 1024 / 1024);
            isOverSizeImage = size > LIMIT_MIN_IMAGE_SIZE;
        }
    }

    /**
     * Header row: a new entity holds the title in its date field, and bucketId stays null.
     */
    public AlbumItemInfo(String title) {
        type = 0;
        mediaEntity = new TMediaEntity();
        mediaEntity.setDate(title);
    }

    public AlbumItemInfo(int type, TMediaEntity entity) {
        this(entity);
        // Runs every calculation of the media constructor, then replaces only the view type.
        this.type = type;
    }

    /**
     * The field order here is the wire format, so a new field must be added at the same position
     * in the Parcel constructor.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(type);
        dest.writeString(bucketId);
        dest.writeParcelable(mediaEntity, flags);
        dest.writeString(thumbnail);
        dest.writeString(videoFullCover);
        dest.writeParcelable(contentInfoEntity, flags);
        dest.writeParcelable(gifListEntity, flags);
        dest.writeByte((byte) (isLongVideo ? 1 : 0));
        dest.writeString(formatTime);
        dest.writeByte((byte) (isValidVideo ? 1 : 0));
        dest.writeString(filterName);
        dest.writeByte((byte) (isOverSizeImage ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<AlbumItemInfo> CREATOR = new Creator<AlbumItemInfo>() {
        @Override
        public AlbumItemInfo createFromParcel(Parcel in) {
            return new AlbumItemInfo(in);
        }

        @Override
        public AlbumItemInfo[] newArray(int size) {
            return new AlbumItemInfo[size];
        }
    };

    public boolean isVideoTimeVisible() {
        return mediaEntity.getType() == 1;
    }

    /**
     * Returns the raw duration string; getFormatTime returns the formatted text computed at
     * construction.
     */
    public String getVideoTime() {
        return mediaEntity.getDuration();
    }

    public boolean isValidVideo() {
        return isValidVideo;
    }

    @Override
    public int getItemType() {
        return type;
    }

    public boolean isGif() {
        // Only the all-lowercase and all-uppercase suffixes match, so a path ending in ".Gif" is
        // not treated as a GIF.
        return mediaEntity.getPath().endsWith(".gif") || mediaEntity.getPath().endsWith(".GIF");
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public void setVideoFullCover(String videoFullCover) {
        this.videoFullCover = videoFullCover;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public String getVideoFullCover() {
        return videoFullCover;
    }

    public TShortContentInfoEntity getContentInfoEntity() {
        return contentInfoEntity;
    }

    public void setContentInfoEntity(TShortContentInfoEntity contentInfoEntity) {
        this.contentInfoEntity = contentInfoEntity;
    }

    public boolean isLongVideo() {
        return isLongVideo;
    }

    public String getFormatTime() {
        return formatTime;
    }

    @Override
    public boolean equals(Object o) {
        // The superclass is Object, so this is an identity check.
        boolean equals = super.equals(o);
        if (equals) {
            return true;
        } else if (o instanceof AlbumItemInfo) {
            TMediaEntity entity = ((AlbumItemInfo) o).mediaEntity;
            // Two items are equal when their entities are equal, share a path, or share a media
            // id; any one match is enough, so items with different paths but the same id compare
            // equal.
            return mediaEntity.equals(entity)
                    || mediaEntity.getPath().equals(entity.getPath())
                    || mediaEntity.getMediaId() == entity.getMediaId();
        } else {
            return false;
        }
    }

    public TGifListEntity getGifListEntity() {
        return gifListEntity;
    }

    public void setGifListEntity(TGifListEntity gifListEntity) {
        this.gifListEntity = gifListEntity;
    }

    public String getFilterName() {
        return filterName;
    }

    public void setFilterName(String filterName) {
        this.filterName = filterName;
    }

    public boolean isOverSizeImage() {
        return isOverSizeImage;
    }

    public void setOverSizeImage(boolean overSizeImage) {
        // Replaces the value the media constructor computed from the file size.
        isOverSizeImage = overSizeImage;
    }
}
