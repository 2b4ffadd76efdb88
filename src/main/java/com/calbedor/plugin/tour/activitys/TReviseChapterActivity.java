/*
 * Works as a screen with no layout that reads its start intent, launches the travel-note editor
 * and finishes at once. A URI with a host is treated as a draft reference: its contentid parameter
 * is looked up in the local draft database, and the stored JSON decides what the editor receives.
 * Without such a URI a travelId extra is forwarded to the editor under "travelid"; with neither,
 * nothing is started.
 */
package com.calbedor.plugin.tour.activitys;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import com.calbedor.mainlib.core.BaseActivity;
import com.calbedor.plugin.tour.db.TourDBHelper;
import com.calbedor.plugin.tour.entity.DraftCacheEntity;
import com.calbedor.plugin.tour.entity.TChapterEntity;
import com.calbedor.plugin.tour.entity.TourDraftEntity;
import com.calbedor.plugin.tour.entity.TravelNoteEditEntity;
import com.calbedor.plugin.tour.util.TDataParseUtils;
import com.google.gson.Gson;

import java.util.ArrayList;

/**
 * 修改章节, scheme跳转
 */
public class TReviseChapterActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        handleScheme();
        // finish runs right after handleScheme, so this activity closes immediately and the
        // started editor is what remains on screen.
        finish();
    }

    @Override
    public void onSkinChangedActivity() {

    }

    /**
     * 处理schem参数, 获取对应数据,跳转到编辑页
     */
    private void handleScheme() {
        //参数为: contentid
        Intent intent = getIntent();
        Uri uri = intent.getData();
        // A URI without a host falls through to the travelId branch, so the two sources are never
        // handled together.
        if ((uri != null) && (uri.getHost() != null)) {
            handleData(uri.getQueryParameter("contentid")); //id草稿箱表中的id
        } else if (intent.getStringExtra("travelId") != null) {
            // Started by class from the legacy chapter list: the editor loads the note by its id,
            // its chapters are revised there and the note is published again.
            startActivity(new Intent(this, TEditTravelActivity.class).putExtra("travelid", intent.getStringExtra("travelId")));
        }
    }

    /**
     * 处理获取到的值,跳转到编辑页
     */
    private void handleData(String draftId) {
        Intent intent = new Intent(this, TEditTravelActivity.class);
        // draft_id is always sent, and the editor is started even when no draft row matches the
        // id, in which case draft_id is its only extra.
        intent.putExtra("draft_id", draftId);
        TourDBHelper draftDBHelper = TourDBHelper.newInstance(this);
        TourDraftEntity tourDraftEntity = draftDBHelper.queryDraft(TDataParseUtils.parseLong(draftId));
        if (tourDraftEntity != null) {
            Log.i("tourdraft", "travelId===" + tourDraftEntity.getTravelId());
            Log.i("tourdraft", "chapterId===" + tourDraftEntity.getChapterId());
            Log.i("tourdraft", "objType===" + tourDraftEntity.getObjType());
            Log.i("tourdraft", "content===" + tourDraftEntity.getContentJson());

            // A null parse result skips the extra data, so the editor again gets only draft_id.
            DraftCacheEntity cacheEntity = new Gson().fromJson(tourDraftEntity.getContentJson(), DraftCacheEntity.class);
            if (cacheEntity != null) {
                // For objType 17 the full note (id, cover, chapter list) is rebuilt from the
                // cached JSON; any other type passes just the travel id as "travelid", the same
                // extra the non-URI branch uses.
                if (tourDraftEntity.getObjType() == 17) { //如果修改的是所有的章节，则需要把数据传送到编辑页面
                    TravelNoteEditEntity travelNoteEditEntity = new TravelNoteEditEntity();
                    travelNoteEditEntity.setId(TDataParseUtils.parseString(tourDraftEntity.getTravelId()));
                    travelNoteEditEntity.setCoverInfo(cacheEntity.getCoverEntity());
                    travelNoteEditEntity.setJourneyList(handleChapterList(cacheEntity));
                    intent.putExtra("travel_entity", travelNoteEditEntity);
                } else {
                    intent.putExtra("travelid", TDataParseUtils.parseString(Integer.valueOf(tourDraftEntity.getTravelId())));
                }

            }

        }
        startActivity(intent);
    }

    /**
     * 处理要编辑的 章节列表
     */
    private ArrayList<TChapterEntity> handleChapterList(DraftCacheEntity cacheEntity) {
        ArrayList<TChapterEntity> imgList = cacheEntity.getChapterList();
        // Example: a cache with a list of three chapters returns that list as is; with no list but
        // a single chapter entity it returns a one-item list; with neither it returns an empty
        // list, never null.
        if (imgList == null) {
            imgList = new ArrayList<TChapterEntity>();
            if (cacheEntity.getChapterEntity() != null) {
                imgList.add(cacheEntity.getChapterEntity()); //只需要把章节加进去即可
            }
        }
        return imgList;
    }


}
