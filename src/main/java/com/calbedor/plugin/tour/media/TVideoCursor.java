/*
 * Does for videos what TImagesCursor does for images. After storage-read permission is granted, it
 * queries the external video store, groups rows into albums by bucket ID and returns an album list
 * and a TMediaEntity list through THandleMediaCallBack.handleVideoDone. A row is considered only
 * if it has a non-empty size and a duration above MIN_VIDEO_DURATION. getVideos is synchronized on
 * the class, so overlapping calls run one after another, and each call builds its own lists.
 */
package com.calbedor.plugin.tour.media;

import android.Manifest;
import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.calbedor.plugin.tour.constant.TConstant;
import com.calbedor.plugin.tour.entity.TMediaAlbumEntity;
import com.calbedor.plugin.tour.entity.TMediaEntity;
import com.calbedor.plugin.tour.interfaces.THandleMediaCallBack;
import com.calbedor.plugin.tour.util.TDataParseUtils;
import com.calbedor.plugin.tour.util.TNumberFormatUtils;
import com.calbedor.plugin.tour.util.TPermissionUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class TVideoCursor {
    /**
     * The threshold is in milliseconds, the unit of MediaStore DURATION. The comparison is strict,
     * so a clip of exactly 1000 ms is dropped and one of 1001 ms is kept.
     */
    private static final int MIN_VIDEO_DURATION = 1000;
    /**
     * Unlike the image projection, this one includes DURATION, which both filters rows and is
     * copied into each entity.
     */
    static final String[] VIDEO_PROJECTION = {MediaStore.Video.Media.DISPLAY_NAME, MediaStore.Video
            .Media.DATA, MediaStore.Video.Media.DATE_TAKEN, MediaStore.Video.Media.LONGITUDE, MediaStore.Video
            .Media.LATITUDE, MediaStore.Video.Media._ID, MediaStore.Video.Media.SIZE, MediaStore.Video.Media
            .BUCKET_ID, MediaStore.Video.Media.BUCKET_DISPLAY_NAME, MediaStore.Video.Media.DURATION};

    /**
     * A null context returns at once. The query runs only from onGranted, and because onDenied is
     * empty, a denial leaves callBack uncalled.
     */
    public static void handleVideos(final Context context, final THandleMediaCallBack callBack) {
        if (context != null) {
            TPermissionUtils.permissionCheck(context,new TPermissionUtils.OnPermissionCheckedCallback() {
                @Override
                public void onGranted() {
                    //有权限时，获取视频数据
                    getVideos(context,callBack);
                }

                @Override
                public void onDenied() {

                }
            },Manifest.permission.READ_EXTERNAL_STORAGE);
        }
    }

    /**
     * Being static synchronized, this method locks on TVideoCursor.class, so concurrent video
     * scans do not read cursors at the same time. The image scan does not take this lock.
     */
    private synchronized static void getVideos(Context context, THandleMediaCallBack callBack) {
        ArrayList<TMediaAlbumEntity> albumsList = new ArrayList<>();
        ArrayList<TMediaEntity> tMediaEntities = new ArrayList<>();
        // With a null cursor the loop is skipped, and the callback still receives two empty lists.
        Cursor cursor = MediaStore.Video.query(context.getContentResolver(),
                MediaStore.Video.Media.EXTERNAL_CONTENT_URI, VIDEO_PROJECTION);

        HashMap<String, TMediaAlbumEntity> countMap = new HashMap<>();
        if (cursor != null) {

            while (cursor.moveToNext()) {
                // Both conditions must hold before a row is counted. A 500 ms clip with a valid
                // size is skipped, never touches countMap and cannot become an album cover.
                if (!TextUtils.isEmpty(cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.SIZE)))
                        && TDataParseUtils.parseInt(cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.DURATION))) > MIN_VIDEO_DURATION) {
                    String mediaId = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media._ID));
                    String mediaName = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.DISPLAY_NAME));
                    String path = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.DATA));
                    String longitude = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.LONGITUDE));
                    String latitude = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.LATITUDE));
                    String size = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.SIZE));

                    String bucketId = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.BUCKET_ID));
                    String bucketName = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.BUCKET_DISPLAY_NAME));
                    // The duration is read again as the raw string, and that string, not the
                    // parsed int, is stored on the entity.
                    String duration = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.DURATION));
                    String timeStamp = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.DATE_TAKEN));
                    String date = TNumberFormatUtils.formatMediaDate(TDataParseUtils.parseLong(timeStamp));
                    // The first accepted row of a bucket supplies the cover ID and starts the
                    // count at "1", whether or not its own path is excluded afterwards.
                    if (!countMap.containsKey(bucketId)) {
                        TMediaAlbumEntity tMediaAlbumEntity = new TMediaAlbumEntity();
                        tMediaAlbumEntity.setAlbumId(bucketId);
                        tMediaAlbumEntity.setAlbumName(bucketName);
                        tMediaAlbumEntity.setAlbumCover(mediaId);
                        // Video albums reuse the images-count field for their count.
                        tMediaAlbumEntity.setImagesCount("1");
                        countMap.put(bucketId, tMediaAlbumEntity);
                        // Only two path fragments are excluded here, one fewer than the image
                        // filter. Excluded rows still count toward the album.
                        if(!TextUtils.isEmpty(path)
                                && !path.contains("autohomemain")
                                && !path.contains("Autohome")) {
                            TMediaEntity tMediaEntity = new TMediaEntity();
                            tMediaEntity.setMediaId(mediaId);
                            tMediaEntity.setType(TConstant.TYPE_VIDEO);
                            tMediaEntity.setMediaName(mediaName);
                            tMediaEntity.setPath(path);
                            tMediaEntity.setLongitude(longitude);
                            tMediaEntity.setLatitude(latitude);
                            tMediaEntity.setSize(size);
                            tMediaEntity.setBucketId(bucketId);
                            tMediaEntity.setBucketName(bucketName);
                            tMediaEntity.setDuration(duration);
                            tMediaEntity.setTimeStamp(timeStamp);
                            tMediaEntity.setDate(date);
                            tMediaEntities.add(tMediaEntity);
                        }
                    } else {
                        TMediaAlbumEntity tMediaAlbumEntity = countMap.get(bucketId);
                        // The count makes a string round-trip: "2" is parsed to 2, incremented to
                        // 3 and stored as "3".
                        tMediaAlbumEntity.setImagesCount(TDataParseUtils.parseString(TDataParseUtils.parseInt(tMediaAlbumEntity.getImagesCount()) + 1));
                        if(!TextUtils.isEmpty(path)
                                && !path.contains("autohomemain")
                                && !path.contains("Autohome")) {
                            TMediaEntity tMediaEntity = new TMediaEntity();
                            tMediaEntity.setMediaId(mediaId);
                            tMediaEntity.setType(TConstant.TYPE_VIDEO);
                            tMediaEntity.setMediaName(mediaName);
                            tMediaEntity.setPath(path);
                            tMediaEntity.setLongitude(longitude);
                            tMediaEntity.setLatitude(latitude);
                            tMediaEntity.setSize(size);
                            tMediaEntity.setBucketId(bucketId);
                            tMediaEntity.setBucketName(bucketName);
                            tMediaEntity.setDuration(duration);
                            tMediaEntity.setTimeStamp(timeStamp);
                            tMediaEntity.setDate(date);
                            tMediaEntities.add(tMediaEntity);
                        }
                    }
                }
            }
            // The cursor is closed only when the query returned one, after all rows have been
            // read.
            cursor.close();
        }

        // Albums come out in HashMap iteration order, not in the order of the cursor rows.
        Iterator<Map.Entry<String, TMediaAlbumEntity>> iterator = countMap.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, TMediaAlbumEntity> entry = iterator.next();
            albumsList.add(countMap.get(entry.getKey()));
        }

        //第一项为相册列表，第二项为视频列表
        ArrayList<Object> data = new ArrayList<>();
        data.add(albumsList);
        data.add(tMediaEntities);
        // With a null callBack, the finished lists are discarded.
        if (callBack != null) {
            callBack.handleVideoDone(data);
        }
    }

}
