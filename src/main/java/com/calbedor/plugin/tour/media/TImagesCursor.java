/*
 * Reads image rows from the device's external image store once storage-read permission is granted,
 * and hands back two lists through THandleMediaCallBack.handleImageDone: one album per bucket ID
 * and one TMediaEntity per listed image. handleImages is the entry point and starts the query only
 * from the permission check's onGranted callback. getImages builds both lists in a single cursor
 * pass, using a map keyed by bucket ID to create each album once and raise its count on later
 * rows.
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

public class TImagesCursor {
    /**
     * These are the columns fetched for each row. Each is read back by name with getColumnIndex,
     * so any column used in getImages must be listed here, or getColumnIndex returns -1 for it.
     */
    static final String[] IMAGES_PROJECTION = {MediaStore.Images.Media.DISPLAY_NAME, MediaStore.Images
            .Media.DATA, MediaStore.Images.Media.LONGITUDE, MediaStore.Images.Media.LATITUDE, MediaStore
            .Images.Media._ID, MediaStore.Images.Media.SIZE, MediaStore.Images.Media.BUCKET_ID, MediaStore.Images.Media.BUCKET_DISPLAY_NAME, MediaStore.Images.Media.DATE_TAKEN};

    /**
     * Does nothing when context is null. Otherwise the query runs only from onGranted, and
     * callBack may be null.
     */
    public static void handleImages(final Context context, final THandleMediaCallBack callBack) {
        if (context != null) {
            TPermissionUtils.permissionCheck(context, new TPermissionUtils.OnPermissionCheckedCallback() {
                @Override
                public void onGranted() {
                    getImages(context,callBack);
                }

                // Denial is ignored, so callBack gets no call at all in that case.
                @Override
                public void onDenied() {

                }
            }, Manifest.permission.READ_EXTERNAL_STORAGE);
        }
    }

    /**
     * Rows with a null or empty SIZE are skipped entirely. Every other row counts toward its
     * bucket's album, but only rows whose path passes the exclusion check become media entries.
     * For example, three sized rows in one bucket, one of them with an excluded path, give an
     * album count of "3" and two entities.
     */
    private static void getImages(Context context, THandleMediaCallBack callBack) {
        ArrayList<TMediaAlbumEntity> albumsList = new ArrayList<>();
        ArrayList<TMediaEntity> tMediaEntities = new ArrayList<>();
        // ContentResolver queries can return null. In that case both lists stay empty and the
        // callback still receives two empty lists.
        Cursor cursor = MediaStore.Images.Media.query(context.getContentResolver(),
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI, IMAGES_PROJECTION);
        // Holds one album object per BUCKET_ID, so its size is the number of distinct buckets
        // among sized rows.
        HashMap<String, TMediaAlbumEntity> countMap = new HashMap<>();
        if (cursor != null) {
            while (cursor.moveToNext()) {
                // TextUtils.isEmpty treats null and "" alike, so a row with a missing size is
                // neither counted nor listed.
                if(!TextUtils.isEmpty(cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.SIZE)))) {
                    String mediaId = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media._ID));
                    String mediaName = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DISPLAY_NAME));
                    String path = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
                    String longitude = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.LONGITUDE));
                    String latitude = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.LATITUDE));
                    String size = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.SIZE));

                    String bucketId = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.BUCKET_ID));
                    String bucketName = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.BUCKET_DISPLAY_NAME));

                    String timeStamp = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATE_TAKEN));
                    // DATE_TAKEN is kept twice: raw in timeStamp and as this formatted date
                    // string.
                    String date = TNumberFormatUtils.formatMediaDate(TDataParseUtils.parseLong(timeStamp));

                    // On the first row of a bucket, its media ID becomes the album cover and the
                    // count starts at "1", even if this row's path is excluded below.
                    if (!countMap.containsKey(bucketId)) {
                        TMediaAlbumEntity tMediaAlbumEntity = new TMediaAlbumEntity();
                        tMediaAlbumEntity.setAlbumId(bucketId);
                        tMediaAlbumEntity.setAlbumName(bucketName);
                        tMediaAlbumEntity.setAlbumCover(mediaId);
                        tMediaAlbumEntity.setImagesCount("1");
                        countMap.put(bucketId, tMediaAlbumEntity);
                        // Paths that are empty or contain any of the three fragments are left out
                        // of the media list, but they have already been counted in the album.
                        if(!TextUtils.isEmpty(path)
                                && !path.contains("autohomemain")
                                    && !path.contains("Autohome")
                                    && !path.contains("MagazineUnlock") ) {
                            TMediaEntity tMediaEntity = new TMediaEntity();
                            tMediaEntity.setMediaId(mediaId);
                            tMediaEntity.setType(TConstant.TYPE_IMAGE);
                            tMediaEntity.setMediaName(mediaName);
                            tMediaEntity.setPath(path);
                            tMediaEntity.setLongitude(longitude);
                            tMediaEntity.setLatitude(latitude);
                            tMediaEntity.setSize(size);
                            tMediaEntity.setBucketId(bucketId);
                            tMediaEntity.setBucketName(bucketName);
                            // The image projection has no duration column, so a constant "0" is
                            // stored.
                            tMediaEntity.setDuration("0");
                            tMediaEntity.setTimeStamp(timeStamp);
                            tMediaEntity.setDate(date);
                            tMediaEntities.add(tMediaEntity);
                        }
                    } else {
                        TMediaAlbumEntity tMediaAlbumEntity = countMap.get(bucketId);
                        // The count is kept as a string. It is parsed, incremented and written
                        // back, so "4" becomes "5".
                        tMediaAlbumEntity.setImagesCount(TDataParseUtils.parseString(TDataParseUtils.parseInt(tMediaAlbumEntity.getImagesCount()) + 1));
                        if(!TextUtils.isEmpty(path)
                                && !path.contains("autohomemain")
                                    && !path.contains("Autohome")
                                    && !path.contains("MagazineUnlock") ) {
                            TMediaEntity tMediaEntity = new TMediaEntity();
                            tMediaEntity.setMediaId(mediaId);
                            tMediaEntity.setType(TConstant.TYPE_IMAGE);
                            tMediaEntity.setMediaName(mediaName);
                            tMediaEntity.setPath(path);
                            tMediaEntity.setLongitude(longitude);
                            tMediaEntity.setLatitude(latitude);
                            tMediaEntity.setSize(size);
                            tMediaEntity.setBucketId(bucketId);
                            tMediaEntity.setBucketName(bucketName);
                            tMediaEntity.setDuration("0");
                            tMediaEntity.setTimeStamp(timeStamp);
                            tMediaEntity.setDate(date);
                            tMediaEntities.add(tMediaEntity);
                        }
                    }
                }
            }
            // The cursor is closed only on the non-null path, after the last row has been read.
            cursor.close();
        }

        // Albums are copied in HashMap iteration order, not in the order the cursor returned the
        // rows.
        Iterator<Map.Entry<String, TMediaAlbumEntity>> iterator = countMap.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, TMediaAlbumEntity> entry = iterator.next();
            albumsList.add(countMap.get(entry.getKey()));
        }

        //第一项为相册列表，第二项为图片列表
        ArrayList<Object> data = new ArrayList<>();
        data.add(albumsList);
        data.add(tMediaEntities);
        // With a null callBack, the lists are built and then discarded.
        if (callBack != null) {
            callBack.handleImageDone(data);
        }
    }
}
