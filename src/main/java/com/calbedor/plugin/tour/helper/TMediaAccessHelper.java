/*
 * Loads media records from the tour database on a single background thread, filters them and
 * groups them into albums by bucket id. Results are reported through TMediaResultCallback on the
 * Handler's thread. loadMediaDate builds the full list, optionally with date header items, and
 * then queues loadMediaAlbums on the same executor, so album building runs only after the fields
 * it reads are stored. The per-bucket lists stay cached in two maps, one with date headers and one
 * without, and getAlbumItemInfoList hands out copies of them.
 */
package com.calbedor.plugin.tour.helper;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.calbedor.commontools.android.concurrent.AHExecutors;
import com.calbedor.plugin.tour.db.TourDBHelper;
import com.calbedor.plugin.tour.entity.AlbumDirInfo;
import com.calbedor.plugin.tour.entity.AlbumItemInfo;
import com.calbedor.plugin.tour.entity.TMediaEntity;
import com.calbedor.plugin.tour.util.GifUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executor;

/**
 * 
 * TMediaAccessHelper :媒体库访问辅助类
 */
public class TMediaAccessHelper {
    /**
     * Single-thread executor: queued tasks run one at a time in submission order. That order is
     * what lets loadMediaAlbums read allMediaInfos right after loadMediaDate sets it.
     */
    private Executor mExecutor;
    private Handler mPostHandler;
    /**
     * Flat list of all accepted media. When dates are requested, a date header item comes before
     * the first entry of each new date. This list backs the all-media album.
     */
    private CopyOnWriteArrayList<AlbumItemInfo> allMediaInfos;
    /**
     * Holds the same entries with no header items; its size is the all-media album's count.
     */
    private CopyOnWriteArrayList<AlbumItemInfo> allMediaInfosWithoutDate;
    /**
     * Per-bucket item lists with date headers. Only calls with isContainDate true fill this map;
     * the map below is the headerless counterpart.
     */
    private HashMap<String, CopyOnWriteArrayList<AlbumItemInfo>> albumDirMap;
    private HashMap<String, CopyOnWriteArrayList<AlbumItemInfo>> albumDirMapWithoutDate;
    /**
     * Path suffixes that mark a media record as unusable; init adds only ".downloading".
     */
    private ArrayList<String> notValidSuffix;
    private TourDBHelper tourDBHelper;
    private TMediaResultCallback mTMediaResultCallback;

    public TMediaAccessHelper(Context mContext, TMediaResultCallback listener) {
        this.mExecutor = AHExecutors.newSingleThreadExecutor();
        // new Handler() binds to the current thread's Looper, so the constructor must run on a
        // thread that has one.
        this.mPostHandler = new Handler();
        albumDirMap = new HashMap<>();
        albumDirMapWithoutDate=new HashMap<>();
        notValidSuffix = new ArrayList<>();
        tourDBHelper = TourDBHelper.newInstance(mContext);
        mTMediaResultCallback = listener;
        init();
    }

    private void init() {
        notValidSuffix.clear();
        notValidSuffix.add(".downloading");
    }
    
    /**
     * 
     * loadMediaDate:获取所有媒体信息
     * 
     * @param type
     *            :-1: 所有媒体; 0、1: 按类型查询
     * @param isContainDate
     *            :是否含日期
     * @param isContainGif
     *            :是否含GIF
     */
    public void loadMediaDate(final int type, final boolean isContainDate, final boolean isContainGif) {
        mExecutor.execute(new Runnable() {
            @Override
            public void run() {
                List<TMediaEntity> mediaEntityList = null;
                // Any type other than -1, 0 or 1 leaves the list null. Then nothing is cached, and
                // the callback still receives an empty list.
                switch (type) {
                case -1:
                    mediaEntityList = tourDBHelper.queryAllMediaData();
                    break;
                case 0:
                case 1:
                    mediaEntityList = tourDBHelper.queryMediaDataByType(type);
                    break;
                }
                final CopyOnWriteArrayList<AlbumItemInfo> albumItemInfoList = new CopyOnWriteArrayList<AlbumItemInfo>();
                final CopyOnWriteArrayList<AlbumItemInfo> albumItemInfoListWithoutDate = new CopyOnWriteArrayList<AlbumItemInfo>();
                HashMap<String, ArrayList<TMediaEntity>> albumItemMap = new HashMap<>();
                ArrayList<String> dateTitle = new ArrayList<>();
                if (mediaEntityList != null) {
                    for (TMediaEntity entity : mediaEntityList) {
                        // An entry whose path ends in an invalid suffix is dropped before any list
                        // or bucket sees it.
                        if (entity != null && checkMediaValid(entity)) {
                            if (!isContainGif && GifUtils.isGif(entity.getPath())) {
                                continue;
                            }
                            // dateTitle remembers every date already seen, so each distinct date
                            // gets one header even when its entries are not next to each other.
                            // For example, dates A, A, B, A give [A header, e1, e2, B header, e3,
                            // e4].
                            if (isContainDate && !TextUtils.isEmpty(entity.getDate())
                                    && !dateTitle.contains(entity.getDate())) {
                                dateTitle.add(entity.getDate());
                                albumItemInfoList.add(new AlbumItemInfo(entity.getDate()));
                            }
                            albumItemInfoList.add(new AlbumItemInfo(1, entity));
                            albumItemInfoListWithoutDate.add(new AlbumItemInfo(1, entity));
                            // Each accepted entry is also grouped under its bucket id;
                            // loadMediaAlbums builds the albums from these groups.
                            String dirKey = entity.getBucketId();
                            ArrayList<TMediaEntity> dir = albumItemMap.get(dirKey);
                            if (dir == null) {
                                dir = new ArrayList<>();
                                albumItemMap.put(dirKey, dir);
                            }
                            dir.add(entity);
                        }
                    }
                    // The fields are replaced only when the query returned a list. On a null
                    // result the previous lists stay in place.
                    allMediaInfos = albumItemInfoList;
                    allMediaInfosWithoutDate=albumItemInfoListWithoutDate;
                    // This is queued behind the current task rather than run inline, so the media
                    // callback below is posted before the album callback.
                    loadMediaAlbums(albumItemMap, isContainDate);
                }
                if (mTMediaResultCallback != null) {
                    mPostHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            mTMediaResultCallback.onMediaEntityResultFound(albumItemInfoList);
                        }
                    });
                }

            }
        });
    }



    /**
     * 
     * loadMediaAlbums:加载媒体相册
     * 
     * @param albumItemMap
     *            媒体数据
     */
    public void loadMediaAlbums(final HashMap<String, ArrayList<TMediaEntity>> albumItemMap, final boolean isContainDate) {
        mExecutor.execute(new Runnable() {

            @Override
            public void run() {
                // With no buckets, no album callback is posted at all, whereas loadMediaDate
                // reports even an empty list.
                if (albumItemMap == null || albumItemMap.size() <= 0)
                    return;
                final CopyOnWriteArrayList<AlbumDirInfo> albumDirList = new CopyOnWriteArrayList<>();
                // The first album is a synthetic all-media album. Its name and id are the same
                // fixed string that getAlbumItemInfoList checks for.
                AlbumDirInfo allMdia = new AlbumDirInfo();
                allMdia.setAlbumName("相机胶卷");
                allMdia.setAlbumId("相机胶卷");
                allMdia.setImagesCount(allMediaInfosWithoutDate==null?0:allMediaInfosWithoutDate.size());
                // The all-media album's cover is the first real media item (item type 1); date
                // headers are skipped.
                for (AlbumItemInfo itemInfo : allMediaInfos) {
                    if (itemInfo.getItemType() == 1 && itemInfo.mediaEntity != null) {
                        allMdia.setAlbumPath(itemInfo.mediaEntity.getPath());
                        break;
                    }
                }
                albumDirList.add(allMdia);
                for (ArrayList<TMediaEntity> albumItemInfoList : albumItemMap.values()) {
                    // Each bucket list built by loadMediaDate holds at least one entry, because it
                    // is created on the first add. So get(0) is the bucket's first entry, and it
                    // supplies the album's path, name and id.
                    TMediaEntity entity = albumItemInfoList.get(0);
                    AlbumDirInfo dirInfo = new AlbumDirInfo();
                    dirInfo.setAlbumPath(entity.getPath());
                    dirInfo.setAlbumName(entity.getBucketName());
                    dirInfo.setAlbumId(entity.getBucketId());
                    dirInfo.setImagesCount(albumItemInfoList.size());
                    albumDirList.add(dirInfo);
                    String dirKey = entity.getBucketId();
                    CopyOnWriteArrayList<AlbumItemInfo> dir;
                    if(isContainDate) {
                        dir = albumDirMap.get(dirKey);
                    }else {
                        dir=albumDirMapWithoutDate.get(dirKey);
                    }
                    // The cached list for this bucket is reused after being emptied, or a new one
                    // is created and registered in the map that matches isContainDate.
                    if (dir == null) {
                        dir = new CopyOnWriteArrayList<>();
                        if(isContainDate) {
                            albumDirMap.put(dirKey, dir);
                        }else {
                            albumDirMapWithoutDate.put(dirKey, dir);
                        }
                    } else {
                        dir.clear();
                    }

                    // Date headers are tracked per bucket here, so each album gets its own
                    // headers.
                    ArrayList<String> dateTitle = new ArrayList<>();
                    for (TMediaEntity tentity : albumItemInfoList) {
                        if (isContainDate && !dateTitle.contains(tentity.getDate())) {
                            dateTitle.add(tentity.getDate());
                            dir.add(new AlbumItemInfo(tentity.getDate()));
                        }
                        dir.add(new AlbumItemInfo(1, tentity));
                    }

                }
                if (mTMediaResultCallback != null) {
                    mPostHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            mTMediaResultCallback.onAlbumResultFound(albumDirList);
                        }
                    });
                }
            }
        });
    }
    
    /**
     * getAlbumItemInfoList:获取指定相册下的所有媒体信息
     *
     * @param bucketId
     *            相册ID
     * @param isContainDate
     *            是否含日期
     */
    public ArrayList<AlbumItemInfo> getAlbumItemInfoList(String bucketId, boolean isContainDate) {
        // Returns a copy, so callers can change it without touching the cache; it is null when
        // nothing has been loaded for the id. For the all-media id, isContainDate is ignored, and
        // the list has headers only if the last loadMediaDate asked for dates.
        ArrayList<AlbumItemInfo> resultList = null;
        if (TextUtils.equals("相机胶卷", bucketId)) {
            //"相机胶卷"相册
            if (allMediaInfos != null) {
                resultList = new ArrayList<>(allMediaInfos);
            }
        } else {
            if (isContainDate) {
                // 含日期标签
                if (albumDirMap != null && albumDirMap.get(bucketId) != null) {
                    resultList = new ArrayList<>(albumDirMap.get(bucketId));
                }
            } else {
                // 不含日期标签
                if (albumDirMapWithoutDate != null && albumDirMapWithoutDate.get(bucketId) != null) {
                    resultList = new ArrayList<>(albumDirMapWithoutDate.get(bucketId));
                }
            }

        }
        return resultList;
    }

    /**
     * True unless the path ends with one of notValidSuffix; for example, "clip.mp4.downloading" is
     * rejected.
     */
    private boolean checkMediaValid(TMediaEntity entity) {
        boolean isvalid = true;
        String path = entity.getPath();
        for (String suffix : notValidSuffix) {
            if (path.endsWith(suffix)) {
                isvalid = false;
                break;
            }
        }
        return isvalid;
    }

    /**
     * Both methods run on the Handler's thread. For one load, the media list arrives first and the
     * albums after it.
     */
    public interface TMediaResultCallback {

        void onMediaEntityResultFound(CopyOnWriteArrayList<AlbumItemInfo> albumItemInfoList);

        void onAlbumResultFound(CopyOnWriteArrayList<AlbumDirInfo> albumDirList);
    }
}
