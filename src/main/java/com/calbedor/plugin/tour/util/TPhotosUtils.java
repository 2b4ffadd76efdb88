/*
 * Reads every image entry of the device's media store in one query, newest changed first, and
 * groups the entries by folder name into albums. Folder order follows the first, thus newest,
 * photo seen for each, because the LinkedHashMap keeps insertion order. Each call replaces the
 * shared TContants.ALL_PIC list with this query's photos, and the albums and ALL_PIC hold the very
 * same TPhotoItem objects.
 */
package com.calbedor.plugin.tour.util;

import android.app.Activity;
import android.database.Cursor;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.calbedor.plugin.tour.constant.TContants;
import com.calbedor.plugin.tour.data.TPhotoAlbum;
import com.calbedor.plugin.tour.entity.TPhotoItem;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Reads the device's photos grouped into albums.
 */
public class TPhotosUtils {

    private static final String[] PROJECTION = {MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA,
            MediaStore.Images.Media.BUCKET_DISPLAY_NAME};

    /**
     * One album per photo folder, each with its photos newest first; the albums are in the order
     * of their newest photo. Null when the photos cannot be read (no permission or no store).
     * All the photos, newest first, are left in TContants.ALL_PIC.
     * Runs a query, so call it off the main thread.
     */
    public static List<TPhotoAlbum> getPhotoAlbum(Activity activity) {
        Cursor cursor;
        try {
            // The DATE_MODIFIED descending sort done here is the only ordering; the grouping below
            // keeps it inside each album and in ALL_PIC.
            cursor = activity.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    PROJECTION, null, null, MediaStore.Images.Media.DATE_MODIFIED + " DESC");
        } catch (SecurityException e) {
            return null;
        }
        if (cursor == null) {
            return null;
        }
        Map<String, ArrayList<TPhotoItem>> buckets = new LinkedHashMap<>();
        ArrayList<TPhotoItem> all = new ArrayList<>();
        try {
            int idIndex = cursor.getColumnIndex(MediaStore.Images.Media._ID);
            int pathIndex = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
            int bucketIndex = cursor.getColumnIndex(MediaStore.Images.Media.BUCKET_DISPLAY_NAME);
            while (cursor.moveToNext()) {
                String path = cursor.getString(pathIndex);
                // Entries without a file path are skipped and appear in no album and not in
                // ALL_PIC.
                if (TextUtils.isEmpty(path)) {
                    continue;
                }
                String bucket = cursor.getString(bucketIndex);
                // Photos with no folder name share one album named "".
                if (bucket == null) {
                    bucket = "";
                }
                ArrayList<TPhotoItem> photos = buckets.get(bucket);
                if (photos == null) {
                    photos = new ArrayList<>();
                    buckets.put(bucket, photos);
                }
                photos.add(new TPhotoItem(cursor.getInt(idIndex), path));
                all.add(photos.get(photos.size() - 1));
            }
        } finally {
            // Closing in finally releases the cursor even when reading a row throws.
            cursor.close();
        }
        TContants.ALL_PIC = all;
        List<TPhotoAlbum> albums = new ArrayList<>();
        for (Map.Entry<String, ArrayList<TPhotoItem>> entry : buckets.entrySet()) {
            // The album's count is its list's size, so it always matches the photos it holds.
            albums.add(new TPhotoAlbum(entry.getKey(), entry.getValue().size(), entry.getValue()));
        }
        return albums;
    }
}
