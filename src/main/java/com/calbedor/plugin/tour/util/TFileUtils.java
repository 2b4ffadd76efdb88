/*
 * Builds and cleans folders and files of the plug-in under external storage, and makes the public
 * url of an uploaded image. getImage makes sure the image folder exists before returning it.
 * deleteFiles and deleteAllFiles call each other to empty folder trees depth first.
 */
package com.calbedor.plugin.tour.util;

import android.os.Environment;
import android.text.TextUtils;

import com.calbedor.plugin.tour.constant.TConstant;
import com.calbedor.plugin.tour.constant.TUrlConstants;

import java.io.File;

/**
 * Folders and files of the plug-in on external storage.
 */
public class TFileUtils {

    /**
     * The plug-in's own folder; the other folders (TConstant's image folders, the video thumbnails)
     * lie below it.
     */
    public static final String ROOT_PATH = Environment.getExternalStorageDirectory() + File.separator
            + "autohomemain" + File.separator + "tour";

    /**
     * The folder for images the plug-in makes (compressed uploads, share cards), created when
     * missing.
     */
    public static String getImage() {
        // The folder is checked and created on every call, so callers can write into it right
        // away.
        createSDDir(TConstant.IMAGE_COMPRESS_SAVE_PATH);
        return TConstant.IMAGE_COMPRESS_SAVE_PATH;
    }

    /**
     * Creates the folder and its missing parents.
     */
    public static void createSDDir(String dirPath) {
        if (TextUtils.isEmpty(dirPath)) {
            return;
        }
        File dir = new File(dirPath);
        if (!dir.exists()) {
            // The result of mkdirs is not checked; a folder that could not be made shows up only
            // when a file is written into it.
            dir.mkdirs();
        }
    }

    /**
     * Deletes everything inside the folder and keeps the folder itself.
     */
    public static void deleteAllFiles(File dir) {
        if (dir == null || !dir.isDirectory()) {
            return;
        }
        // listFiles gives null on an I/O error, which is treated as an empty folder.
        File[] children = dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            // Each child is deleted through deleteFiles, which comes back here for subfolders, so
            // deletion goes as deep as the tree.
            deleteFiles(child);
        }
    }

    /**
     * Deletes the file, or the folder with everything inside it.
     */
    public static void deleteFiles(File file) {
        if (file == null || !file.exists()) {
            return;
        }
        if (file.isDirectory()) {
            deleteAllFiles(file);
        }
        // A folder can only be deleted once emptied above. The delete result is ignored, so a file
        // that cannot be removed stays silently.
        file.delete();
    }

    /**
     * The last segment of a path, e.g. "/a/b/c.jpg" gives "c.jpg"; null gives "".
     */
    public static String getFileName(String path) {
        if (TextUtils.isEmpty(path)) {
            return "";
        }
        // Without a slash, lastIndexOf gives -1 and the whole path is returned; a path ending in
        // "/" gives "".
        return path.substring(path.lastIndexOf('/') + 1);
    }

    /**
     * The public url of an image uploaded to the image storage under the given key.
     */
    public static String getQiNiuImageUrl(String key) {
        if (TextUtils.isEmpty(key)) {
            return "";
        }
        // The key is appended as it is, with no encoding or added separator.
        return TUrlConstants.URL_QINIU_IMAGE_DOMAIN + key;
    }
}
