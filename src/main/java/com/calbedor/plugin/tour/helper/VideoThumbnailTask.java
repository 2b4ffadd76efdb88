/*
 * Runs off the main thread to fill in video thumbnail paths, in one of two modes chosen by the
 * constructor that built it. With a Handler and an album item, it looks up mini and full-screen
 * thumbnails in MediaStore and falls back to a locally generated cached JPEG. It then stores the
 * paths on the item and sends WHAT_UPDATE_DATA with the item position. Otherwise it only generates
 * a mini thumbnail for a path and passes that location to the callback.
 */
package com.calbedor.plugin.tour.helper;

import android.content.Context;
import android.database.Cursor;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.provider.MediaStore.Video.Thumbnails;
import android.text.TextUtils;

import com.calbedor.mainlib.business.view.jsbridgewebview.protocol.permission.PermissionApplyUtils;
import com.calbedor.mainlib.utils.FileUtil;
import com.calbedor.plugin.tour.entity.AlbumItemInfo;
import com.calbedor.plugin.tour.interfaces.TGetVideoThumbnailCallBack;

/**
 * 
 * VideoThumbnailTask   创建视频缩略图的后台任务
 * 
 */
class VideoThumbnailTask implements Runnable {

    Context mContext;
    AlbumItemInfo photoItem;
    int itemPosition;
    Handler mHandler;
    TGetVideoThumbnailCallBack getVideoThumbnailCallBack;
    String path;

    public VideoThumbnailTask(Context context, AlbumItemInfo photoItem, int position, Handler handler) {
        super();
        this.mContext = context;
        this.photoItem = photoItem;
        this.itemPosition = position;
        this.mHandler = handler;
    }
    
    public VideoThumbnailTask(Context context, String path, TGetVideoThumbnailCallBack getVideoThumbnailCallBack) {
        super();
        this.mContext = context;
        this.path = path;
        this.getVideoThumbnailCallBack=getVideoThumbnailCallBack;
    }

    @Override
    public void run() {
        
        // The path-only constructor leaves mHandler and photoItem null, which selects this branch.
        // An item without a media entity also ends up here and uses the path field.
        if (mHandler == null || photoItem == null || photoItem.mediaEntity == null) {
            // 仅按路径生成缩略图并回调
            loadThumbnail(path, getVideoThumbnailCallBack);
            return;
        }
        // This local variable shadows the path field with the item's own file path.
        String path = photoItem.mediaEntity.getPath();
        String id = photoItem.mediaEntity.getMediaId();
        String thumbPath = queryThumbnailPath(path, id, MediaStore.Video.Thumbnails.MINI_KIND);
        String fullCoverPath = queryThumbnailPath(path, id, MediaStore.Video.Thumbnails.FULL_SCREEN_KIND);
        // An empty result, which happens when storage read permission is refused, leaves the
        // item's previous value in place.
        if (!TextUtils.isEmpty(thumbPath)) {
            photoItem.setThumbnail(thumbPath);
        }
        if (!TextUtils.isEmpty(fullCoverPath)) {
            photoItem.setVideoFullCover(fullCoverPath);
        }
        // arg1 carries the item position so the receiver can refresh just that row; arg2 is fixed
        // at 0.
        Message msg = mHandler.obtainMessage(LoadPhotoHelper.WHAT_UPDATE_DATA, itemPosition, 0);
        mHandler.sendMessage(msg);
    }

    private void loadThumbnail(String path,TGetVideoThumbnailCallBack getVideoThumbnailCallBack ) {
        String thumbPath = LoadPhotoHelper.createVideoThumbnail(path, MediaStore.Video.Thumbnails.MINI_KIND);
        if (getVideoThumbnailCallBack != null) {
            getVideoThumbnailCallBack.onGetThumbnailDone(thumbPath);
        }
    }
    
    /**
     * Returns "" when read permission is refused. Otherwise it returns the MediaStore thumbnail
     * path of the given kind for the video id. It falls back to LoadPhotoHelper's cached JPEG when
     * there is no cursor, no matching row, or the listed file is missing.
     */
    private String queryThumbnailPath(String path, String id, int mini_kind) {
        String thumbPath;
        if (PermissionApplyUtils.getInstance().isPermissionRefuses("android.permission.READ_EXTERNAL_STORAGE")) {
            thumbPath = "";
        } else {
            // Selects rows whose video id and kind both match. The file path is column 0 and the
            // kind is column 1.
            Cursor thumbCursor = mContext.getContentResolver().query(Thumbnails.EXTERNAL_CONTENT_URI, new String[] {
                Thumbnails.DATA, Thumbnails.KIND }, Thumbnails.VIDEO_ID + " = ? and " + Thumbnails.KIND + " = ?",
                new String[] { String.valueOf(id), String.valueOf(mini_kind) }, null);
            if (thumbCursor != null) {
                if (thumbCursor.moveToFirst()) {
                    thumbPath = thumbCursor.getString(0);
                    thumbCursor.getInt(1);
                    if (!FileUtil.isFileExist(mContext, thumbPath)) {
                        thumbPath = LoadPhotoHelper.createVideoThumbnail(path, mini_kind);
                    }
                } else {
                    thumbPath = LoadPhotoHelper.createVideoThumbnail(path, mini_kind);
                }
                // The cursor is closed in both row branches before the path is returned.
                thumbCursor.close();
            } else {
                thumbPath = LoadPhotoHelper.createVideoThumbnail(path, mini_kind);
            }
        }
        return thumbPath;
    }

}
