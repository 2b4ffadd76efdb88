/*
 * Keeps one playback position per video id in a map held by a single shared instance that is
 * created on first use. Writing a position replaces any earlier one for that id. A read for an id
 * with no entry gives 0.
 */
package com.calbedor.plugin.tour.view.Immersive;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 视频播放进度
 */
public class PlayRecorder {
    private static PlayRecorder mInstance;

    private Map<String,Integer> playRecordMap = new HashMap<>();

    private PlayRecorder() {

    }

    /**
     * The instance is created lazily, and the lock is taken only while none exists yet. Every
     * caller after that shares the same map.
     */
    public static PlayRecorder getInstance() {
        if (mInstance == null) {
            synchronized (PlayRecorder.class) {
                if (mInstance == null) {
                    mInstance = new PlayRecorder();
                }
            }
        }

        return mInstance;
    }

    /**
     * 添加播放进度
     * @param vId
     * @param progress
     */
    public void addProgress(String vId,int progress){
        // A null or empty id is ignored, so no entry is ever stored under such a key.
        if (!TextUtils.isEmpty(vId)) {
            deleteProgress(vId);
            playRecordMap.put(vId,progress);
        }
    }

    /**
     * 删除播放进度
     * @param vId
     */
    public void deleteProgress(String vId){
        if (playRecordMap.containsKey(vId)) {
            playRecordMap.remove(vId);
        }
    }

    public int getProgress(String vId){

        // For example, getProgress("") or a read for an id never added returns 0, which cannot be
        // told apart from a position that was stored as 0.
        if (TextUtils.isEmpty(vId) || !playRecordMap.containsKey(vId)) {
            return 0;
        }

        // The key is known to be present, and addProgress stores only int values, so unboxing here
        // never meets null.
        return playRecordMap.get(vId);
    }
}
