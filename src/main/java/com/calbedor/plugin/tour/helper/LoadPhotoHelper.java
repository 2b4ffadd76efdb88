/*
 * Produces video thumbnails in two ways. Asynchronously, it hands a VideoThumbnailTask to a shared
 * thread pool. Synchronously, the static createVideoThumbnail caches one JPEG per video path and
 * kind in a directory on external storage. The two instance overloads choose the task's mode: one
 * sends a Handler message to update a list row, the other calls back with a path only.
 */
package com.calbedor.plugin.tour.helper;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Handler;

import com.calbedor.commontools.android.concurrent.AHThreadPoolExecutor;
import com.calbedor.plugin.tour.entity.AlbumItemInfo;
import com.calbedor.plugin.tour.interfaces.TGetVideoThumbnailCallBack;
import com.calbedor.plugin.tour.media.TVideoUtils;
import com.calbedor.plugin.tour.util.TFileUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.concurrent.ExecutorService;

public class LoadPhotoHelper {

    /**
     * Cache directory on primary external storage. It is resolved once, when the class loads.
     */
    public final static String VIDEO_THUMBNAIL_DIR = Environment.getExternalStorageDirectory() + File.separator
            + "autohomemain/tour" + File.separator + ".thumbnail";

    private Context mContext;
    private ExecutorService mExecutorService;

    public LoadPhotoHelper(Context context) {
        mExecutorService = AHThreadPoolExecutor.getInstance();
        mContext = context;
    }

    /**
     * The `what` value sent to the caller's Handler once a list item's thumbnail paths are filled
     * in; arg1 carries the item position.
     */
    public static final int WHAT_UPDATE_DATA = 1001;

    public void createVideoThumbnail(AlbumItemInfo photoItem, int itemPosition, Handler handler) {
        VideoThumbnailTask task = new VideoThumbnailTask(mContext, photoItem, itemPosition, handler);
        mExecutorService.execute(task);
    }

    public void createVideoThumbnail(String path, TGetVideoThumbnailCallBack callBack) {
        VideoThumbnailTask task = new VideoThumbnailTask(mContext, path, callBack);
        mExecutorService.execute(task);
    }

    /**
     * Names the cache file from path.hashCode(), an underscore and the kind, so one video gets
     * separate files for mini and full-screen kinds. The path is returned even when no file was
     * written, for example when getVideoThumbnail returns null, so the caller may get a path to a
     * file that does not exist.
     */
    public static String createVideoThumbnail(String path, int mini_kind) {
        TFileUtils.createSDDir(VIDEO_THUMBNAIL_DIR);
        String videoFullCover = VIDEO_THUMBNAIL_DIR + File.separator + path.hashCode() + "_" + mini_kind + ".jpg";
        File file = new File(videoFullCover);
        // An existing file is reused as it is, so a thumbnail already cached for the same path and
        // kind is not regenerated.
        if (!file.exists()) {
            Bitmap map = TVideoUtils.getVideoThumbnail(path);
            if (map != null) {
                try (FileOutputStream out = new FileOutputStream(file)) {
                    // JPEG quality 40 keeps cached thumbnails small. The try-with-resources block
                    // closes the stream even if compress throws.
                    map.compress(Bitmap.CompressFormat.JPEG, 40, out);
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return videoFullCover;
    }
}
