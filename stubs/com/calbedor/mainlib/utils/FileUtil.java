package com.calbedor.mainlib.utils;

import android.content.Context;
import android.text.TextUtils;

import java.io.File;

/**
 * Stand-in for the host's file helper.
 */
public class FileUtil {

    public static boolean isFileExist(Context context, String path) {
        return !TextUtils.isEmpty(path) && new File(path).exists();
    }
}
