/*
 * Provides the plugin's local storage on one greenDAO database file: cached media files and
 * albums, history rows keyed by object id and type, uploaded-video records, a capped read history,
 * and per-user drafts. newInstance must be called first, because it builds the helper once and
 * fills the static DAO fields that every method reads. Most methods check their DAO for null, so
 * if the database failed to open they do nothing or return empty results. Bulk inserts and all
 * draft deletions run on a greenDAO async session and finish after the method returns, while
 * queries, single-row writes and the clears before bulk inserts run on the caller's thread. The
 * draft methods also keep a per-user cap and turn drafts into JSON strings that the Uri-based
 * delete calls answer in kind.
 */
package com.calbedor.plugin.tour.db;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;

import com.calbedor.mainlib.common.user.MessageHelper;
import com.calbedor.mainlib.common.user.UserHelper;
import com.calbedor.plugin.tour.R;
import com.calbedor.plugin.tour.constant.TConstant;
import com.calbedor.plugin.tour.entity.THistoryEntity;
import com.calbedor.plugin.tour.entity.TMediaAlbumEntity;
import com.calbedor.plugin.tour.entity.TMediaEntity;
import com.calbedor.plugin.tour.entity.TReadHistoryEntity;
import com.calbedor.plugin.tour.entity.TUploadVideoHistortEntity;
import com.calbedor.plugin.tour.entity.TourDraftEntity;
import com.calbedor.plugin.tour.util.TNumberFormatUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.query.DeleteQuery;
import org.greenrobot.greendao.query.WhereCondition;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TourDBHelper {

    /**
     * Database file name handed to the open helper; changing it makes the helper open a different
     * file, so rows stored under the old name would no longer be read.
     */
    private static final String DB_NAME = "ah_tour.db";
    /**
     * Threshold for handleReadHistoryCount: pruning starts once more than 99 rows with content
     * type 1 exist, so inserts hold that group at about 100 rows (see the trace there).
     */
    private static final int READ_HISTORY_MAX_COUNT = 99;

    /**
     * Singleton built by newInstance; the DAO fields below are static too, so they belong to the
     * class rather than to this object.
     */
    private static TourDBHelper instance;
    /**
     * Every DAO field below is taken from this one session, so the session clear in
     * deleteMediaByType affects entity caching for all tables, not only media.
     */
    private static DaoMaster mDaoMaster;
    private static DaoSession mDaoSession;
    private static TMediaEntityDao mTMediaEntityDao;
    private static TMediaAlbumEntityDao mTMediaAlbumEntityDao;
    private static THistoryEntityDao mHistoryEntityDao;
    private static TUploadVideoHistortEntityDao mTUploadVideoHistortEntityDao;
    private static TReadHistoryEntityDao mTReadHistoryEntityDao;
    private static TourDraftEntityDao mTourDraftEntityDao;

    /**
     * Opens the writable database and assigns all the static fields. If anything throws, the
     * exception is swallowed and the fields keep their previous values, which are null on first
     * use; the null checks in the other methods depend on this. Calling this constructor directly
     * instead of newInstance reassigns the shared static DAOs.
     */
    public TourDBHelper(Context context) {
        TourDevOpenHelper myDevOpenHelper = new TourDevOpenHelper(context, DB_NAME, null);
        try {
            mDaoMaster = new DaoMaster(myDevOpenHelper.getWritableDatabase());
            mDaoSession = mDaoMaster.newSession();
            mTMediaEntityDao = mDaoSession.getTMediaEntityDao();
            mTMediaAlbumEntityDao = mDaoSession.getTMediaAlbumEntityDao();
            mHistoryEntityDao = mDaoSession.getTHistoryEntityDao();
            mTUploadVideoHistortEntityDao = mDaoSession.getTUploadVideoHistortEntityDao();
            mTReadHistoryEntityDao = mDaoSession.getTReadHistoryEntityDao();
            mTourDraftEntityDao = mDaoSession.getTourDraftEntityDao();
        } catch (Exception e) {
        }
    }

    /**
     * Double-checked lazy creation: only the first call builds the helper, so the Context passed
     * then is the one used to open the database and later contexts are ignored.
     */
    public static TourDBHelper newInstance(Context context) {
        if (instance == null) {
            synchronized (TourDBHelper.class) {
                if (instance == null) {
                    instance = new TourDBHelper(context);
                }
            }
        }
        return instance;
    }

    /**
     * 添加所有媒体文件数据
     */
    public void insertAllMediaData(final ArrayList<TMediaEntity> tMediaEntities) {

        // Replaces the whole media table. The clear runs at once on the caller's thread, and the
        // inserts are queued in one async transaction, so the method returns before the new rows
        // exist and a query right after can see an empty table. A null list returns before
        // anything is cleared, while an empty list clears the table and inserts nothing.
        if (tMediaEntities == null || mTMediaEntityDao == null)
            return;

        mTMediaEntityDao.deleteAll();
        mTMediaEntityDao.getSession().startAsyncSession().runInTx(new Runnable() {
            @Override
            public void run() {
                for (TMediaEntity tMediaEntity : tMediaEntities) {
                    // insertOrReplace means duplicate keys in the list overwrite each other
                    // instead of failing the transaction, so the later entry wins.
                    mTMediaEntityDao.insertOrReplace(tMediaEntity);
                }
            }
        });
    }

    /**
     * 添加所有媒体文件数据
     */
    public void insertAllMediaData(final ArrayList<TMediaEntity> tMediaEntities, final Handler handler) {

        // Same replacement as the one-argument version, except that a finish message is posted to
        // the handler once the insert loop has run.
        if (tMediaEntities == null || mTMediaEntityDao == null)
            return;

        mTMediaEntityDao.deleteAll();
        mTMediaEntityDao.getSession().startAsyncSession().runInTx(new Runnable() {
            @Override
            public void run() {
                for (TMediaEntity tMediaEntity : tMediaEntities) {
                    mTMediaEntityDao.getSession().insertOrReplace(tMediaEntity);
                }
                // What-code INSERT_MEDIA_FINISH is sent from inside the transaction runnable on the async thread.
                // It can arrive before the transaction commits, and handler must be non-null.
                handler.sendEmptyMessage(TConstant.INSERT_MEDIA_FINISH);
            }
        });
    }

    /**
     * 按照类型插入媒体数据
     */
    public void insertAllMediaDataByType(final ArrayList<TMediaEntity> tMediaEntities, String type, final Handler handler) {

        // Clears only the rows whose type matches, synchronously, then inserts the whole list
        // asynchronously. The list is not filtered by type, so its entries are all inserted and
        // may replace existing rows that have the same key.
        if (tMediaEntities == null || mTMediaEntityDao == null)
            return;

        deleteMediaByType(type);
        mTMediaEntityDao.getSession().startAsyncSession().runInTx(new Runnable() {
            @Override
            public void run() {
                for (TMediaEntity tMediaEntity : tMediaEntities) {
                    mTMediaEntityDao.getSession().insertOrReplace(tMediaEntity);
                }
                handler.sendEmptyMessage(TConstant.INSERT_MEDIA_FINISH);
            }
        });
    }

    /**
     * 按类型删除图片信息
     */
    public void deleteMediaByType(String type) {

        // The delete runs directly in SQL without detaching cached entities, so the session clear
        // below is what keeps later loads from returning deleted objects from the identity scope.
        DeleteQuery<TMediaEntity> tableDeleteQuery = mDaoSession.queryBuilder(TMediaEntity.class)
                .where(TMediaEntityDao.Properties.Type.eq(type)).buildDelete();
        tableDeleteQuery.executeDeleteWithoutDetachingEntities();

        // Clearing the session drops cached entities for every DAO in it, so objects loaded
        // earlier are no longer the same instances that later queries return.
        mDaoSession.clear();
    }

    /**
     * 查询所有图片信息
     */
    public List<TMediaEntity> queryAllMediaData() {
        // Newest first by timestamp; returns an empty list when the DAO is missing.
        List<TMediaEntity> tMediaEntities = new ArrayList<TMediaEntity>();
        if (mTMediaEntityDao != null) {
            tMediaEntities = mTMediaEntityDao
                    .queryBuilder()
                    .orderDesc(TMediaEntityDao.Properties.TimeStamp)
                    .list();
        }

        return tMediaEntities;
    }

    /**
     * 按类型查询图片信息
     */
    public List<TMediaEntity> queryMediaDataByType(int type) {
        // Filters on the integer type column and orders newest first, like queryAllMediaData.
        List<TMediaEntity> tMediaEntities = new ArrayList<TMediaEntity>();
        if (mTMediaEntityDao != null) {
            tMediaEntities = mTMediaEntityDao
                    .queryBuilder()
                    .where(TMediaEntityDao.Properties.Type.eq(type))
                    .orderDesc(TMediaEntityDao.Properties.TimeStamp)
                    .list();
        }

        return tMediaEntities;
    }

    /**
     * 查询指定文件下的图片
     */
    public List<TMediaEntity> queryMediaByBucketId(String bucketId) {
        // Media of one bucket, newest first, or an empty list when the DAO is missing.
        List<TMediaEntity> tMediaEntities = new ArrayList<TMediaEntity>();
        if (mTMediaEntityDao != null) {
            tMediaEntities = mTMediaEntityDao
                    .queryBuilder()
                    .where(TMediaEntityDao.Properties.BucketId.eq(bucketId))
                    .orderDesc(TMediaEntityDao.Properties.TimeStamp)
                    .list();
        }

        return tMediaEntities;
    }


    /**
     * 添加所有文件信息
     */
    public void insertAllAlbumData(final ArrayList<TMediaAlbumEntity> tMediaAlbumEntities) {
        // Replaces the album table the same way insertAllMediaData replaces media: a synchronous
        // clear, then asynchronous inserts in one transaction with no completion signal.
        if (tMediaAlbumEntities == null || mTMediaAlbumEntityDao == null)
            return;
        mTMediaAlbumEntityDao.deleteAll();
        mTMediaAlbumEntityDao.getSession().startAsyncSession().runInTx(new Runnable() {
            @Override
            public void run() {
                for (TMediaAlbumEntity tMediaAlbumEntity : tMediaAlbumEntities) {
                    mTMediaAlbumEntityDao.getSession().insertOrReplace(tMediaAlbumEntity);
                }
            }
        });

    }

    /**
     * 获取所有文件信息
     */
    public List<TMediaAlbumEntity> queryAllAlbumData() {
        List<TMediaAlbumEntity> tMediaAlbumEntities = new ArrayList<TMediaAlbumEntity>();

        if (mTMediaAlbumEntityDao != null) {
            // Albums come back in ascending album-name order as the database compares the names.
            tMediaAlbumEntities = mTMediaAlbumEntityDao.queryBuilder().orderAsc(TMediaAlbumEntityDao.Properties.AlbumName).list();
        }

        return tMediaAlbumEntities;
    }

    /**
     * 插入历史纪录
     */
    public void insertHistory(THistoryEntity tHistoryEntity) {

        // Keeps one row per (ObjId, Type) pair: an existing match is deleted and the new entity
        // inserted, so using an object again replaces its old row with the new entity's fields,
        // timestamp included. Only the first match is removed, so a pair that already has several
        // rows keeps the rest.
        if (tHistoryEntity == null || mHistoryEntityDao == null)
            return;

        List<THistoryEntity> list = mHistoryEntityDao.queryBuilder().where(THistoryEntityDao.Properties.ObjId.eq(tHistoryEntity.getObjId()), THistoryEntityDao.Properties.Type.eq(tHistoryEntity.getType())).list();
        if (list != null && list.size() > 0) {
            // Deleting before inserting frees the key when the new entity carries the old row's
            // id, which a plain insert would otherwise reject.
            mHistoryEntityDao.getSession().delete(list.get(0));
            mHistoryEntityDao.getSession().insert(tHistoryEntity);
        } else
            mHistoryEntityDao.getSession().insert(tHistoryEntity);
    }

    /**
     * 查询标记videoId
     */
    public int queryVideoIndexById(String videoId) {
        // Matches on ObjId alone, whatever the history type, and returns the stored index of the
        // first match. It returns 0 when nothing matches or the DAO is missing, so a caller cannot
        // tell an absent record from index 0.
        THistoryEntity tHistoryEntity = null;
        List<THistoryEntity> list = new ArrayList<THistoryEntity>();
        if (mHistoryEntityDao != null) {
            list = mHistoryEntityDao.queryBuilder().where(THistoryEntityDao.Properties.ObjId.eq(videoId)).list();
        }
        if (list != null && list.size() > 0) {
            tHistoryEntity = list.get(0);
        }
        if (tHistoryEntity != null) {
            return tHistoryEntity.getIndex();
        } else {
            return 0;
        }
    }

    /**
     * 查询贴纸历史纪录
     */
    public List<THistoryEntity> queryStickerHistory() {
        List<THistoryEntity> list = new ArrayList<THistoryEntity>();
        if (mHistoryEntityDao != null) {
            // Type 2 history rows, newest first by timestamp.
            list = mHistoryEntityDao.queryBuilder().where(THistoryEntityDao.Properties.Type.eq(2)).orderDesc(THistoryEntityDao.Properties.TimeStamp).list();
        }
        return list;
    }


    /**
     * 查询音乐历史纪录
     */
    public List<THistoryEntity> queryMusicHistory() {
        List<THistoryEntity> list = new ArrayList<THistoryEntity>();
        if (mHistoryEntityDao != null) {
            // Type 3 rows, newest first, queried the same way as the sticker history.
            list = mHistoryEntityDao.queryBuilder().where(THistoryEntityDao.Properties.Type.eq(3)).orderDesc(THistoryEntityDao.Properties.TimeStamp).list();
        }
        return list;
    }

    /**
     * 根据ID查询音乐历史纪录
     */
    public THistoryEntity queryMusicHistoryById(String id) {
        THistoryEntity tHistoryEntity = null;
        List<THistoryEntity> list = new ArrayList<THistoryEntity>();
        if (mHistoryEntityDao != null) {
            // Requires both the id and type 3; returns the first match, or null when none exists
            // or the DAO is missing.
            list = mHistoryEntityDao.queryBuilder().where(THistoryEntityDao.Properties.ObjId.eq(id), THistoryEntityDao.Properties.Type.eq(3)).list();
        }
        if (list != null && list.size() > 0) {
            tHistoryEntity = list.get(0);
        }
        return tHistoryEntity;
    }


    /**
     * 获取上传视频的历史纪录
     */
    public String getTravelVideoHistory() {
        // Builds a comma-terminated list of "objId-timeStamp" entries for type 0 rows whose count
        // equals index + 1, that is, rows whose index has reached the last position. Example: rows
        // (a, index 2, count 3, time 500) and (b, index 0, count 3) give "a-500,", with the
        // trailing comma kept. No rows gives "", and rows that all fail the check also give ""
        // through the empty buffer.
        List<THistoryEntity> tHistoryEntities = new ArrayList<THistoryEntity>();
        StringBuffer stringBuffer = new StringBuffer();
        if (mHistoryEntityDao != null) {
            tHistoryEntities = mHistoryEntityDao.queryBuilder().where(THistoryEntityDao.Properties.Type.eq(0)).list();
        }
        if (tHistoryEntities != null && tHistoryEntities.size() > 0) {
            for (THistoryEntity tHistoryEntity : tHistoryEntities) {
                if (tHistoryEntity.getCount() == tHistoryEntity.getIndex() + 1) {
                    stringBuffer.append(tHistoryEntity.getObjId());
                    stringBuffer.append("-");
                    stringBuffer.append(tHistoryEntity.getTimeStamp());
                    stringBuffer.append(",");
                }
            }
        } else {
            return "";
        }
        return stringBuffer.toString();
    }

    /**
     * 插入游记视频上传数据
     */
    public void insertUploadVideoHistory(TUploadVideoHistortEntity tUploadVideoHistortEntity) {
        if (mTUploadVideoHistortEntityDao != null) {
            // insertOrReplace makes re-adding the same key overwrite the stored record instead of
            // failing.
            mTUploadVideoHistortEntityDao.getSession().insertOrReplace(tUploadVideoHistortEntity);
        }
    }

    /**
     * 删除游记上传数据
     */
    public void deleteUploadVideoHistory(TUploadVideoHistortEntity tUploadVideoHistortEntity) {
        if (mTUploadVideoHistortEntityDao != null) {
            // Removes the stored row with the key of the given entity.
            mTUploadVideoHistortEntityDao.getSession().delete(tUploadVideoHistortEntity);
        }
    }

    /**
     * 查询游记上传数据
     */
    public List<TUploadVideoHistortEntity> queryUploadVideoHistory() {
        List<TUploadVideoHistortEntity> list = new ArrayList<TUploadVideoHistortEntity>();
        if (mTUploadVideoHistortEntityDao != null) {
            // No ordering is requested, so rows come back in whatever order the database returns
            // them.
            list = mTUploadVideoHistortEntityDao.queryBuilder().list();
        }
        return list;
    }

    /**
     * 清除游记上传数据
     */
    public void deleteAllUploadVideoHistory() {
        if (mTUploadVideoHistortEntityDao != null) {
            // Synchronously deletes every upload record.
            mTUploadVideoHistortEntityDao.deleteAll();
        }
    }

    /**
     * 查询游记的浏览历史纪录
     */
    public List<String> queryAllTravelNoteReadHistory() {
        // Loads the whole table and keeps, in Java, the content ids of rows whose content type is
        // 1.
        List<String> hisList = new ArrayList<String>();
        List<TReadHistoryEntity> tReadHistoryEntityList = new ArrayList<TReadHistoryEntity>();
        if (mTReadHistoryEntityDao != null) {
            tReadHistoryEntityList = mTReadHistoryEntityDao.queryBuilder().list();
        }
        if (tReadHistoryEntityList != null && tReadHistoryEntityList.size() > 0) {
            for (TReadHistoryEntity readEntity : tReadHistoryEntityList) {
                if (readEntity.getContentType() == 1) {
                    hisList.add(readEntity.getContentId());
                }
            }
        }
        return hisList;
    }

    /**
     * 查询所有的浏览记录
     */
    public List<String> queryAllReadHistory() {
        // Content ids of every read-history row of any type; insertReadHistory skips ids that are
        // already stored, so rows added through it do not repeat an id.
        List<String> hisList = new ArrayList<String>();
        List<TReadHistoryEntity> tReadHistoryEntityList = new ArrayList<TReadHistoryEntity>();
        if (mTReadHistoryEntityDao != null) {
            tReadHistoryEntityList = mTReadHistoryEntityDao.queryBuilder().list();
        }
        if (tReadHistoryEntityList != null && tReadHistoryEntityList.size() > 0) {
            for (TReadHistoryEntity readEntity : tReadHistoryEntityList) {
                hisList.add(readEntity.getContentId());
            }
        }
        return hisList;
    }

    /**
     * 根据ID查询浏览记录
     */
    public boolean queryReadHistoryById(String id) {
        // A null or empty id returns false without a query; otherwise the result is true when any
        // row, of any content type, has that content id.
        List<TReadHistoryEntity> tReadHistoryEntityList = new ArrayList<TReadHistoryEntity>();
        boolean hasHistory = false;
        if (!TextUtils.isEmpty(id)) {
            if (mTReadHistoryEntityDao != null) {
                tReadHistoryEntityList = mTReadHistoryEntityDao.queryBuilder().where(TReadHistoryEntityDao.Properties.ContentId.eq(id)).list();
            }
            if (tReadHistoryEntityList != null && tReadHistoryEntityList.size() > 0) {
                hasHistory = true;
            }
        }
        return hasHistory;
    }

    /**
     * 插入游记的浏览历史记录
     */
    public void insertReadHistory(String id) {
        // Pruning runs before the duplicate check, so re-reading an id that is already stored can
        // still remove the oldest type-1 row. This overload sets no content type, so the row holds
        // the entity's default value, and the type-1 pruning and queryAllTravelNoteReadHistory
        // include it only if that default is 1.
        if (!TextUtils.isEmpty(id)) {
            List<TReadHistoryEntity> tReadHistoryEntityList = new ArrayList<TReadHistoryEntity>();
            TReadHistoryEntity tReadHistoryEntity = new TReadHistoryEntity();
            tReadHistoryEntity.setContentId(id);
            if (mTReadHistoryEntityDao != null) {
                handleReadHistoryCount();
                tReadHistoryEntityList = mTReadHistoryEntityDao.queryBuilder().where(TReadHistoryEntityDao.Properties.ContentId.eq(id)).list();
                // The duplicate check uses the content id only, so a repeat visit keeps the first
                // row unchanged.
                if (tReadHistoryEntityList == null || tReadHistoryEntityList.size() == 0) {
                    mTReadHistoryEntityDao.insert(tReadHistoryEntity);
                }
            }
        }
    }

    /**
     * 插入游记的浏览历史记录
     */
    public void insertReadHistory(String id, int type) {
        // Typed variant; the pruning and duplicate rules are the same as in
        // insertReadHistory(String).
        if (!TextUtils.isEmpty(id)) {
            List<TReadHistoryEntity> tReadHistoryEntityList = new ArrayList<TReadHistoryEntity>();
            TReadHistoryEntity tReadHistoryEntity = new TReadHistoryEntity();
            tReadHistoryEntity.setContentId(id);
            tReadHistoryEntity.setContentType(type);
            if (mTReadHistoryEntityDao != null) {
                handleReadHistoryCount();
                tReadHistoryEntityList = mTReadHistoryEntityDao.queryBuilder().where(TReadHistoryEntityDao.Properties.ContentId.eq(id)).list();
                // An id already stored under another type is neither re-typed nor duplicated.
                if (tReadHistoryEntityList == null || tReadHistoryEntityList.size() == 0) {
                    mTReadHistoryEntityDao.insert(tReadHistoryEntity);
                }
            }
        }
    }

    /**
     * 删除旧的浏览数据
     */
    private void handleReadHistoryCount() {
        // Removes at most one row per call: the lowest-id type-1 row, which is last in the
        // descending id order, once more than 99 exist. Trace: with 99 rows nothing is deleted and
        // the insert makes 100; the next insert sees 100, deletes the oldest to reach 99, then
        // inserts back to 100, so repeated inserts hold the group at 100.
        if (mTReadHistoryEntityDao != null) {
            List<TReadHistoryEntity> tReadHistoryEntityList = new ArrayList<TReadHistoryEntity>();
            tReadHistoryEntityList = mTReadHistoryEntityDao.queryBuilder().where(TReadHistoryEntityDao.Properties.ContentType.eq(1)).orderDesc(TReadHistoryEntityDao.Properties.Id).list();
            if (tReadHistoryEntityList != null && tReadHistoryEntityList.size() > READ_HISTORY_MAX_COUNT) {
                mTReadHistoryEntityDao.deleteByKey(tReadHistoryEntityList.get(tReadHistoryEntityList.size() - 1).getId());
            }
        }
    }

    /**
     * 添加草稿
     */
    public void insertNewDraft(TourDraftEntity tourDraft) {

        // Stamps the creation time with the current clock, inserts synchronously, then trims the
        // same user's drafts to the cap.
        if (tourDraft == null || mTourDraftEntityDao == null)
            return;

        tourDraft.setCreateTime(System.currentTimeMillis());
        mTourDraftEntityDao.insert(tourDraft);

        deleteDraftOverflow(tourDraft.getUserId());
    }

    /**
     * 更新草稿
     */
    public void updateDraft(TourDraftEntity tourDraft) {
        // Saves by insertOrReplace: a draft with a null id becomes a new row after
        // MessageHelper.insertDraftMessage(1) is called, and a draft with an id overwrites that
        // row. The creation time is not touched here, so a new draft saved this way keeps whatever
        // createTime it already has, and that value decides its place in the cap ordering.
        if (tourDraft == null || mTourDraftEntityDao == null)
            return;

        if (tourDraft.getId() == null){
            MessageHelper.insertDraftMessage(1);
        }
        mTourDraftEntityDao.insertOrReplace(tourDraft);
        // Every update re-runs the overflow trim, including each pass of the loops in
        // updateDraftForChapter and updateDraftForTravel.
        deleteDraftOverflow(tourDraft.getUserId());
    }

    /**
     * 查询所有草稿(按时间降序排序)
     */
    public List<TourDraftEntity> queryAllDraft(int userId) {
        // Drafts of one user, newest creation time first, with rows of object type 18 and travel
        // id 0 dropped after loading; the cap in deleteDraftOverflow counts only what this method
        // returns.
        List<TourDraftEntity> tourDraftEntities = new ArrayList<TourDraftEntity>();
        if (mTourDraftEntityDao != null) {
            tourDraftEntities = mTourDraftEntityDao
                    .queryBuilder()
                    .where(TourDraftEntityDao.Properties.UserId.eq(userId))
                    .orderDesc(TourDraftEntityDao.Properties.CreateTime)
                    .list();
        }

        Iterator<TourDraftEntity> iterator = tourDraftEntities.iterator();
        while (iterator.hasNext()) {
            TourDraftEntity next = iterator.next();
            // Removal goes through the iterator so entries can be dropped while the list is being
            // walked.
            if (next != null && next.getObjType() == 18 && next.getTravelId() == 0) {
                iterator.remove();
            }
        }

        return tourDraftEntities;
    }

    /**
     * 按ID查询草稿
     */
    public TourDraftEntity queryDraft(Long id) {

        TourDraftEntity tourDraftEntity = null;

        if (mTourDraftEntityDao != null) {
            // Looks the draft up by its key column; returns null when no row has that id or the
            // DAO is missing.
            tourDraftEntity = mTourDraftEntityDao.queryBuilder().where(TourDraftEntityDao.Properties.Id.eq(id)).unique();
        }

        return tourDraftEntity;

    }

    /**
     * 按章节ID查询草稿
     */
    public List<TourDraftEntity> queryDraftForChapterId(String chapterId) {
        // Unlike the other queries, this one returns null rather than an empty list when the DAO
        // is missing, so callers must check for null as updateDraftForChapter does.
        List<TourDraftEntity> tourDrafts = null;
        if (mTourDraftEntityDao != null) {
            tourDrafts = mTourDraftEntityDao.queryBuilder().where(TourDraftEntityDao.Properties.ChapterId.eq(chapterId)).list();
        }
        return tourDrafts;
    }

    /**
     * 按游记ID查询草稿
     */
    public List<TourDraftEntity> queryAllDraftForTravel(int travelId) {
        // All drafts linked to a travel id, across users, unordered and without the type-18 filter
        // used by queryAllDraft.
        List<TourDraftEntity> tourDraftEntities = new ArrayList<TourDraftEntity>();

        if (mTourDraftEntityDao != null) {
            tourDraftEntities = mTourDraftEntityDao
                    .queryBuilder()
                    .where(TourDraftEntityDao.Properties.TravelId.eq(travelId))
                    .list();
        }

        return tourDraftEntities;
    }

    /**
     * 删除草稿
     */
    public void deleteDraft(final Long id) {

        // The delete is queued on an async session, so the row still exists when this method
        // returns; a null id returns without doing anything.
        if (id == null || mTourDraftEntityDao == null)
            return;

        mTourDraftEntityDao.getSession().startAsyncSession().runInTx(new Runnable() {
            @Override
            public void run() {
                mTourDraftEntityDao.deleteByKeyInTx(new Long[]{id});
            }
        });
    }

    /**
     * 按id删除碎片草稿
     */
    public void deleteDraftFragment(final Long id) {

        // Same async single-key delete as deleteDraft, with the key passed as a varargs argument.
        if (id == null || mTourDraftEntityDao == null) {
            return;
        }

        mTourDraftEntityDao.getSession().startAsyncSession().runInTx(new Runnable() {
            @Override
            public void run() {
                mTourDraftEntityDao.deleteByKeyInTx(id);
            }
        });
    }

    /**
     * 删除多个草稿
     */
    public void deleteDraftList(final List<Long> ids) {

        // A null or empty list returns at once; otherwise all the keys are deleted in one async
        // transaction.
        if (ids == null || ids.size() == 0 || mTourDraftEntityDao == null)
            return;

        mTourDraftEntityDao.getSession().startAsyncSession().runInTx(new Runnable() {
            @Override
            public void run() {
                mTourDraftEntityDao.deleteByKeyInTx(ids);
            }
        });
    }

    /**
     * 删除所有草稿
     */
    public void deleteDraftAll() {

        // Asynchronously clears the drafts of every user, not only the current one.
        if (mTourDraftEntityDao == null)
            return;

        mTourDraftEntityDao.getSession().startAsyncSession().runInTx(new Runnable() {
            @Override
            public void run() {
                mTourDraftEntityDao.deleteAll();
            }
        });
    }

    /**
     * 设置关联该章节的草稿ChapterId为null
     */
    public void updateDraftForChapter(String chapterIds) {
        // Takes one chapter id and detaches each draft that points to it by setting its chapter id
        // to null and saving it through updateDraft.
        if (TextUtils.isEmpty(chapterIds)) return;
        List<TourDraftEntity> mDrafts = queryDraftForChapterId(chapterIds);
        if (mDrafts != null && mDrafts.size() > 0) {
            for (int i = 0; i < mDrafts.size(); i++) {
                TourDraftEntity mTourDraftEntity = mDrafts.get(i);
                if (mTourDraftEntity != null) {
                    mTourDraftEntity.setChapterId(null);
                    updateDraft(mTourDraftEntity);
                }
            }
        }
    }

    /**
     * 当草稿对应的游记被删除时,把草稿的TravelID设置为0
     */
    public void updateDraftForTravel(int travelId) {
        // Setting the travel id to 0 hides drafts of object type 18 from queryAllDraft and from
        // the JSON export, because that query drops type 18 rows whose travel id is 0.
        List<TourDraftEntity> mDrafts = queryAllDraftForTravel(travelId);
        if (mDrafts != null && mDrafts.size() > 0) {
            for (int i = 0; i < mDrafts.size(); i++) {
                TourDraftEntity mTourDraftEntity = mDrafts.get(i);
                if (mTourDraftEntity != null) {
                    mTourDraftEntity.setTravelId(0);
                    updateDraft(mTourDraftEntity);
                }
            }
        }
    }

    /**
     * 当草稿超过100条时,清除最老的草稿
     */
    private void deleteDraftOverflow(int userId) {
        // Keeps the 100 newest drafts that queryAllDraft returns and deletes the rest
        // asynchronously. Example: with 103 drafts, the ones at positions 100, 101 and 102, the
        // three oldest by creation time, are queued for deletion; with exactly 100 nothing
        // happens. Drafts hidden by queryAllDraft's filter are neither counted nor deleted.
        List<TourDraftEntity> drafts = queryAllDraft(userId);
        List<Long> draftIds = new ArrayList<Long>();
        if (drafts != null && drafts.size() > 100) {
            for (int i = 100; i < drafts.size(); i++) {
                draftIds.add(drafts.get(i).getId());
            }

            deleteDraftList(draftIds);
        }
    }

    /**
     * 将草稿箱中的游记，图集，文章转为Json
     */
    public String queryDraftForJson() {
        // With no logged-in user the list stays empty and the output is
        // {"returncode":0,"message":"","result":{}}.
        List<TourDraftEntity> tourDraftEntities = new ArrayList<TourDraftEntity>();
        if (UserHelper.getUser() != null) {
            tourDraftEntities.addAll(queryAllDraft(UserHelper.getUser().getUserId()));
        }
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("returncode", 0);
            jsonObject.put("message", "");
            JSONArray listArray = new JSONArray();
            JSONObject result = new JSONObject();
            JSONObject object = null;
            // Only object types 17, 18 and 19 are exported; each entry carries the type, the local
            // row id as contentid, the formatted creation time and the title.
            for (int i = 0; i < tourDraftEntities.size(); i++) {
                object = new JSONObject();
                TourDraftEntity tourDraftEntity = tourDraftEntities.get(i);
                if (tourDraftEntity.getObjType() == 17 ||
                        tourDraftEntity.getObjType() == 18 ||
                        tourDraftEntity.getObjType() == 19) {
                    object.put("typeid", tourDraftEntity.getObjType());
                    object.put("contentid", tourDraftEntity.getId());
                    object.put("timestamp", TNumberFormatUtils.FormatDateFromMillisecond(tourDraftEntity.getCreateTime()));
                    object.put("title", tourDraftEntity.getTitle());
                    listArray.put(object);
                }
            }
            // When no draft qualifies, the "list" key is left out instead of being written as an
            // empty array.
            if (listArray.length() > 0) {
                result.put("list", listArray);
            }
            jsonObject.put("result", result);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject.toString();
    }

    /**
     * 删除草稿
     */
    public String delete(Uri uri, Context context) {
        JSONObject jsonObject = new JSONObject();
        int returncode;
        String message;
        // Reads contentid from the Uri; a missing or empty value gets returncode -1 and the
        // failure text.
        if (TextUtils.isEmpty(uri.getQueryParameter("contentid"))) {
            returncode = -1;
            message = context.getString(R.string.text_delete_fail_tip);
        } else {
            // The value has to be a decimal long, such as a contentid from queryDraftForJson;
            // other text makes Long.parseLong throw NumberFormatException out of this method.
            long mKey = Long.parseLong(uri.getQueryParameter("contentid"));
            // Success is reported as soon as the delete is queued, and the row is removed later on
            // the async session; an id that matches no row still gets returncode 0.
            deleteDraft(mKey);
            returncode = 0;
            message = context.getString(R.string.text_delete_success);
        }
        try {
            jsonObject.put("returncode", returncode);
            jsonObject.put("message", message);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject.toString();
    }

    /**
     * 删除所有草稿
     */
    public String deleteAll(Context context){
        JSONObject jsonObject = new JSONObject();
        try {
            // Queues the deletion of every draft and reports success without waiting for it; if an
            // exception is thrown here, the object returned may lack the returncode and message
            // keys.
            deleteDraftAll();
            jsonObject.put("returncode", 0);
            jsonObject.put("message", context.getString(R.string.text_delete_success));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jsonObject.toString();
    }
}
