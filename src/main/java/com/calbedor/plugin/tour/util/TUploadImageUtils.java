/*
 * Uploads a list of image entities, each with its own upload token, and keeps at most THREAD_MAX
 * uploads in flight at once. addTask resets the counters and starts a dispatcher thread that walks
 * the list. Entries that still need uploading go through optional compression, then a token
 * request, then UploadManager.put. Other entries are just counted as done. Each finished, failed
 * or skipped entry raises uploadSize, and once it reaches the list size endTask hands the same
 * list, with its entities updated in place, to UploadImageListener.onComplete exactly once.
 */
package com.calbedor.plugin.tour.util;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.calbedor.mainlib.littleVideo.utils.net.http.ResponseInfo;
import com.calbedor.mainlib.littleVideo.utils.net.storage.Configuration;
import com.calbedor.mainlib.littleVideo.utils.net.storage.UpCompletionHandler;
import com.calbedor.mainlib.littleVideo.utils.net.storage.UpProgressHandler;
import com.calbedor.mainlib.littleVideo.utils.net.storage.UploadManager;
import com.calbedor.mainlib.littleVideo.utils.net.storage.UploadOptions;
import com.calbedor.net.core.EDataFrom;
import com.calbedor.net.core.ResponseListener;
import com.calbedor.net.error.AHError;
import com.calbedor.plugin.tour.entity.TImageEntity;
import com.calbedor.plugin.tour.servant.TGetQiNiuImageTokenServant;

import java.util.ArrayList;
import java.util.UUID;

import org.json.JSONObject;

/**
 * 上传图片工具类
 */

public class TUploadImageUtils {

    /**
     * Concurrency cap; the dispatcher does not advance while mThreadSize is at this value.
     */
    private int THREAD_MAX = 3;

    /**
     * Uploads in flight, raised by the dispatcher and lowered by uploadResult, both under the lock
     * on this instance; volatile so the dispatcher loop sees the decrements.
     */
    private volatile int mThreadSize = 0;
    //列表
    private ArrayList<TImageEntity> mUploadList;
    //上传监听
    private UploadImageListener mUploadImageListener;
    private UploadManager uploadManager;
    private UploadOptions uploadOptions;
    /**
     * Guards endTask so onComplete fires only once per addTask.
     */
    private boolean isEndTask;
    /**
     * Stops the dispatcher loop once endTask has run.
     */
    private boolean isEndThread;
    /**
     * Next list position for the dispatcher to examine.
     */
    private int taskIndex;
    /**
     * Counts skipped entries as well as finished and failed uploads.
     */
    private int uploadSize;   //统计已上传数量
    private Context mContext;
    private boolean isNeedCompress = false;    //是否需要压缩

    /**
     * Both the connect and the response timeout are set to 10 on the shared UploadManager.
     */
    public TUploadImageUtils(Context context) {
        this.mContext = context;
        Configuration config = new Configuration.Builder()
                .connectTimeout(10)           // 链接超时
                .responseTimeout(10)          // 服务器响应超时
                .build();
        uploadManager = new UploadManager(config);
    }

    public void setNeedCompress(boolean needCompress) {
        this.isNeedCompress = needCompress;
    }

    public void setUploadImageListener(UploadImageListener uploadImageListener) {
        this.mUploadImageListener = uploadImageListener;
    }

    /**
     * The list is kept by reference; its entities are mutated by the upload callbacks. A null or
     * empty list calls onComplete straight away.
     */
    public void addTask(ArrayList<TImageEntity> list) {
        this.mUploadList = list;
        isEndTask = false;
        isEndThread = false;

        if (mUploadList != null && mUploadList.size() > 0) {
            taskIndex = 0;
            mThreadSize = 0;
            uploadSize = 0;
            startTask();
        } else {
            endTask();
        }
    }

    private void startTask() {
        Log.i("tour", "startTask");
        new Thread(new Runnable() {
            @Override
            public void run() {
                // While the cap is reached the loop keeps re-checking without advancing taskIndex
                // until uploadResult frees a slot.
                while (taskIndex < mUploadList.size() && !isEndThread) {
                    if (mThreadSize < THREAD_MAX) {
                        TImageEntity imageEntity = mUploadList.get(taskIndex);
                        if (imageEntity != null) {
                            // 上传状态 0：等待上传
                            if (TextUtils.isEmpty(imageEntity.getImageUrl()) && TextUtils.isEmpty(imageEntity.getUrl()) && imageEntity.getUploadState() == 0) {
                                if (isNeedCompress) {
                                    compressionImage(imageEntity);
                                } else {
                                    if (imageEntity != null) {
                                        imageEntity.setCompressorPath(getImagePath(imageEntity));
                                    }
                                    getToken(imageEntity);
                                }
                                // The slot is taken after the asynchronous work is started; it is
                                // released in uploadResult.
                                synchronized (TUploadImageUtils.this) {
                                    mThreadSize++;
                                }
                            } else {
                                // If every entry is skipped, the last one reaches the list size
                                // here and ends the task.
                                synchronized (TUploadImageUtils.this) {
                                    uploadSize++;
                                    if (uploadSize >= mUploadList.size()) {
                                        endTask();
                                    }
                                }
                            }
                        }
                        taskIndex++;
                    }
                }
                Log.i("tour", "任务循环结束全部开启上传");
            }
        }).start();
    }

    /**
     * Calling it again is harmless; only the first call stops the dispatcher and notifies the
     * listener.
     */
    private void endTask() {
        Log.i("tour", "endTask");
        if (!isEndTask) {
            isEndTask = true;
            isEndThread = true;
            if (mUploadImageListener != null) {
                mUploadImageListener.onComplete(mUploadList);
            }
        }
    }

    /**
     * Any non-empty result is used as the token. An empty result or a request failure marks the
     * entity failed (state 2) and frees its slot through uploadResult.
     */
    private void getToken(final TImageEntity entity) {
        TGetQiNiuImageTokenServant getQiNiuImageTokenServant = new TGetQiNiuImageTokenServant(mContext);
        getQiNiuImageTokenServant.requestData(new ResponseListener<String>() {
            @Override
            public void onReceiveData(String result, EDataFrom dataFrom, Object tag) {
                if (!TextUtils.isEmpty(result)) {
                    Log.i("tour", "获取token成功=====" + entity.getCompressorPath());
                    upload(entity, result);
                } else {
                    Log.i("tour", "获取token失败=====" + entity.getCompressorPath());
                    entity.setUploadState(2);
                    uploadResult();
                }
            }

            @Override
            public void onFailure(AHError error, Object tag) {
                super.onFailure(error, tag);
                Log.i("tour", "获取token失败=====" + entity.getCompressorPath());
                entity.setUploadState(2);
                uploadResult();
            }
        });
    }

    private String getImagePath(TImageEntity entity) {

        String imageUrl = entity.getPath();
        if (imageUrl.startsWith("file://")) {
            imageUrl = imageUrl.replace("file://", "");
        }
        return imageUrl;
    }

    /**
     * getToken runs from the compressor's complete callback, so the token request waits until
     * compression finishes.
     */
    private void compressionImage(final TImageEntity entity) {
        new TImageCompressionUtils().addTask(entity, new TImageCompressionUtils.ImageCompressionListener() {
            @Override
            public void complete() {
                Log.i("tour", "压缩完成");
                getToken(entity);
            }
        });
    }

    private void upload(TImageEntity entity, String token) {
        // A missing local path fails the entity without any network call.
        if (TextUtils.isEmpty(entity.getCompressorPath())) {
            Log.i("tour", "本地文件地址错误");
            entity.setUploadState(2);
            uploadResult();
        } else {
            UpCompletionHandler completionHandler = new MyUploadCompletionHandler();
            // The shared uploadOptions field is replaced on every upload; progress is forwarded
            // with the upload key.
            uploadOptions = new UploadOptions(null, "image/jpeg", true, new UpProgressHandler() {
                @Override
                public void progress(String key, double percent) {
                    if (mUploadImageListener != null) {
                        mUploadImageListener.onProgress(key, percent);
                    }
                }
            }, null);

            // The key is the name returned by TFileUtils.getFileName, plus "_" and a random UUID
            // when the file was not compressed. It is stored as the entity's image name so the
            // completion handler can find the entity again.
            StringBuffer sb = new StringBuffer();
            sb.append(TFileUtils.getFileName(entity.getCompressorPath()));
            if (!isNeedCompress) {                //如果压缩了则不需要生成随机数
                sb.append("_");
                sb.append(UUID.randomUUID().toString());
            }
            entity.setImageName(sb.toString());
            uploadManager.put(entity.getCompressorPath(), sb.toString(), token, completionHandler, uploadOptions);
        }
    }

    /**
     * Scans the list for the first entity whose image name equals the key. An OK response marks it
     * uploaded (state 1) and fills its URL fields from the response "key", with width and height
     * parsed when a response body is present. Anything else marks it failed (state 2).
     * uploadResult runs even when no entity matches.
     */
    public class MyUploadCompletionHandler implements UpCompletionHandler {

        @Override
        public void complete(String key, ResponseInfo info, JSONObject response) {
            for (int i = 0; i < mUploadList.size(); i++) {
                TImageEntity entity = mUploadList.get(i);
                if (entity != null && TextUtils.equals(entity.getImageName(), key)) {
                    if (info.isOK()) {
                        if (response != null) {
                            entity.setUrl(TFileUtils.getQiNiuImageUrl(response.optString("key")));
                            entity.setImageUrl(TFileUtils.getQiNiuImageUrl(response.optString("key")));
                            entity.setImgUrl(TFileUtils.getQiNiuImageUrl(response.optString("key")));
                            entity.setWidth(TDataParseUtils.parseInt(response.optString("width")));
                            entity.setHeight(TDataParseUtils.parseInt(response.optString("height")));
                        }
                        entity.setUploadState(1);
                    } else {
                        entity.setUploadState(2);
                    }
                    break;
                }
            }
            Log.i("tour", "上传文件完成=====" + key);
            uploadResult();
        }
    }

    /**
     * Releases one slot and counts one more finished entry; reaching the list size triggers
     * endTask.
     */
    private synchronized void uploadResult() {
        mThreadSize--;
        uploadSize++;
        if (uploadSize >= mUploadList.size()) {
            endTask();
        }
    }

    /**
     * onComplete receives the same list passed to addTask, with each entity's state set to 1
     * (uploaded) or 2 (failed), or left as it was for entries that were skipped.
     */
    public interface UploadImageListener {
        void onComplete(ArrayList<TImageEntity> list);

        void onProgress(String key, double percent);
    }
}
