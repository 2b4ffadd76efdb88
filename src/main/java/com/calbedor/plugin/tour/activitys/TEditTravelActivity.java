/*
 * Presents a travel note as a cover header plus a draggable list of chapters, and lets the user
 * change the cover, add, edit, delete or reorder chapters, save a local draft, or publish. Intent
 * extras build mTravelNoteEditEntity and may load a draft row through TourDBHelper. initData then
 * either renders that data at once or fetches the chapters by travel id, and refreshUI draws the
 * header and list. The cover and chapter screens report back through onActivityResult, which
 * replaces part or all of the entity and refreshes only the affected section. mFirstData holds a
 * JSON snapshot that onBackPressed compares against to decide whether to offer saving a draft.
 */
package com.calbedor.plugin.tour.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.calbedor.ahcrashanalysis.tracer.VisitPathTracer;
import com.calbedor.aheventbus.AHEventBus;
import com.calbedor.commonlib.view.alert.AHCustomDialog;
import com.calbedor.commonlib.view.alert.AHToastUtil;
import com.calbedor.commontools.android.BackgroundUtils;
import com.calbedor.mainlib.business.analysis.UmsAnalytics;
import com.calbedor.mainlib.common.user.UserHelper;
import com.calbedor.mainlib.common.view.AHErrorLayout;
import com.calbedor.mainlib.core.BaseActivity;
import com.calbedor.net.core.EDataFrom;
import com.calbedor.net.core.ResponseListener;
import com.calbedor.net.error.AHError;
import com.calbedor.plugin.tour.R;
import com.calbedor.plugin.tour.constant.TConstant;
import com.calbedor.plugin.tour.constant.TPVUtil;
import com.calbedor.plugin.tour.constant.TUrlConstants;
import com.calbedor.plugin.tour.db.TourDBHelper;
import com.calbedor.plugin.tour.entity.DraftCacheEntity;
import com.calbedor.plugin.tour.entity.TChapterEntity;
import com.calbedor.plugin.tour.entity.TCoverEntity;
import com.calbedor.plugin.tour.entity.TEventMessageEntity;
import com.calbedor.plugin.tour.entity.TourDraftEntity;
import com.calbedor.plugin.tour.entity.TravelNoteEditEntity;
import com.calbedor.plugin.tour.servant.TPublishServant;
import com.calbedor.plugin.tour.servant.TTourAllServant;
import com.calbedor.plugin.tour.util.TDataParseUtils;
import com.calbedor.plugin.tour.util.TDialogUtils;
import com.calbedor.plugin.tour.util.TImageDisplayUtils;
import com.calbedor.plugin.tour.util.TNetworkUtils;
import com.calbedor.plugin.tour.util.TSPCacheUtils;
import com.calbedor.plugin.tour.util.TourismUmsParams;
import com.calbedor.plugin.tour.view.DragListView;
import com.calbedor.plugin.tour.view.TCardImageView;
import com.calbedor.plugin.tour.view.TitleLayout;
import com.miravex.autohome.ahlogreportsystem.template.TemplateReport;
import com.google.gson.Gson;

import java.util.ArrayList;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * 游记卡片化编辑界面
 */

public class TEditTravelActivity extends BaseActivity implements View.OnClickListener, TEditTravelAdapter.OnClickCallBack {
    /**
     * Codes are chained by increment, giving CREATE_TRAVEL=0, MODIFY_TRAVEL=1,
     * MODIFY_COVER_REQUEST=2 and CHAPTER_REQUEST=3. Here only the last two are used, as request
     * codes that onActivityResult switches on.
     */
    public static final int CREATE_TRAVEL = 0;
    public static final int MODIFY_TRAVEL = CREATE_TRAVEL + 1;
    public static final int MODIFY_COVER_REQUEST = MODIFY_TRAVEL + 1;
    public static final int CHAPTER_REQUEST = MODIFY_COVER_REQUEST + 1;
    /**
     * The inflated header holds the cover, title, change-cover link and empty-list indication. It
     * is attached as a list header, and onFinish detaches and reattaches it.
     */
    private View mHeadView;
    private TitleLayout mTitleLayout;
    private TCardImageView mIVCover;
    private TextView mTvTitle;
    private TextView mTvChangeCover;
    private DragListView mDragListView;
    private TEditTravelAdapter mAdapter;
    private TextView mTvDragTip;
    private AHErrorLayout mAHErrorLayout;//加载状态显示
    private AHErrorLayout mIndicationIcon;
    private TextView mTvAddPart;
    private TextView mTvPublish;
    private ImageView mIvIndication;
    private View mLoadingView;
    private TextView mTvDeleteTip;
    private RelativeLayout mRlGuide;
    private ImageView mIvGuideBtn;
    private TPublishServant mTPublishServant;
    private int mType;
    /**
     * The travel being edited. The network response or a chapter-screen result can replace it
     * outright, so every method reads it through this field rather than keeping an older
     * reference.
     */
    private TravelNoteEditEntity mTravelNoteEditEntity;
    private TTourAllServant mTTourAllServant;
    private TextView mTvPlusFine;
    /**
     * JSON of the entity taken after a full refresh or a draft save. It is the baseline for change
     * detection on back.
     */
    private String mFirstData;
    /**
     * The draft row this screen was opened with, loaded after a chapter result, or created by
     * saveDraft. It is null when there is none. It decides whether the network fetch is skipped,
     * whether draft chapters are merged, and which row is deleted on publish or on discard.
     */
    private TourDraftEntity mTourDraftEntity;
    /**
     * Holds the new travel id when publishing succeeded while the app was in the background. A
     * non-empty value makes onResume open the detail screen.
     */
    private String mSaveTravelId;
    /**
     * Static join-point descriptors, built once in the static block. Each lifecycle method pairs
     * its descriptor with this instance and hands it to VisitPathTracer before calling super.
     */
    private static final JoinPoint.StaticPart onCreateStaticPart;
    private static final JoinPoint.StaticPart onResumeStaticPart;
    private static final JoinPoint.StaticPart onDestroyStaticPart;

    static {
        // Each makeMethodSig call describes one lifecycle method by modifiers, name, declaring
        // class, parameter types and names, exceptions and return type.
        Factory factory = new Factory("TEditTravelActivity.java", TEditTravelActivity.class);
        onCreateStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("4", "onCreate", "com.calbedor.plugin.tour.activitys.TEditTravelActivity", "android.os.Bundle", "savedInstanceState", "", "void"), 92);
        onResumeStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onResume", "com.calbedor.plugin.tour.activitys.TEditTravelActivity", "", "", "", "void"), 101);
        onDestroyStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("4", "onDestroy", "com.calbedor.plugin.tour.activitys.TEditTravelActivity", "", "", "", "void"), 113);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        JoinPoint makeJP = Factory.makeJP(onCreateStaticPart, this, this, savedInstanceState);
        // The tracer is told about the visit before super.onCreate, so the path is recorded ahead
        // of any base-class work.
        VisitPathTracer.aspectOf().onActivityCreateBefore(makeJP);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_travel);
        // The order matters. The entity and draft must exist and the views must be found before
        // initData, because initData and refreshUI use both.
        getIntentData();
        initView();
        initData();
        pVParams();
    }

    @Override
    public void onResume() {
        JoinPoint makeJP = Factory.makeJP(onResumeStaticPart, this, this);
        VisitPathTracer.aspectOf().onActivityResumeBefore(makeJP);
        super.onResume();
        // Completes a publish that finished in the background. It opens the detail screen with the
        // same extras as the foreground branch in publish, then closes this editor.
        if (!TextUtils.isEmpty(mSaveTravelId)) {
            Intent intent = new Intent(this, TDetailActivity.class);
            intent.putExtra("travelid", mSaveTravelId);
            intent.putExtra("update", true);
            intent.putExtra("goToTravel", true);
            startActivity(intent);
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        JoinPoint makeJP = Factory.makeJP(onDestroyStaticPart, this, this);
        VisitPathTracer.aspectOf().onActivityDestroyBefore(makeJP);
        super.onDestroy();
        // Cancels the chapter request started in initData. The field stays null when initData took
        // the local path.
        if (mTTourAllServant != null) {
            mTTourAllServant.cancel();
        }
    }

    /**
     * 获取前一页面数据
     */
    private void getIntentData() {
        //编辑页面传过来的数据
        mTravelNoteEditEntity = getIntent().getParcelableExtra("travel_entity");
        // With no travel_entity extra this is a new travel. The empty entity has no id, so
        // initData will not hit the network.
        if (mTravelNoteEditEntity == null) {
            //新建编辑页实体类
            mTravelNoteEditEntity = new TravelNoteEditEntity();
        }
        //封面
        TCoverEntity coverEntity = getIntent().getParcelableExtra("cover_entity");
        //写入封面数据
        if (coverEntity != null) {
            // A cover_entity extra takes the place of any cover already carried by the travel
            // entity.
            mTravelNoteEditEntity.setCoverInfo(coverEntity);
        }


        //有游记id时，其余数据需按该id获取
        String travelId = getIntent().getStringExtra("travelid");
        // Setting the id sends initData to the network fetch, unless a type-17 draft is loaded.
        if (!TextUtils.isEmpty(travelId)) {
            //写入游记id
            mTravelNoteEditEntity.setId(travelId);
        }

        //草稿箱存储的数据
        String id = getIntent().getStringExtra("draft_id");
        if (!TextUtils.isEmpty(id)) {
            // The draft id arrives as a string and is parsed to a long for the lookup. If no row
            // is found, the field stays null and the screen behaves as if it had no draft.
            mTourDraftEntity = TourDBHelper.newInstance(this).queryDraft(TDataParseUtils.parseLong(id));
        }
    }

    /**
     * 初始化控件
     */
    private void initView() {
        mTitleLayout = findViewById(R.id.edit_travel_title_layout);
        mTitleLayout.setTitleText(R.string.text_edit_travel);
        mTitleLayout.getBackIcon().setOnClickListener(this);
        mTitleLayout.hideRightIcon();
        //右边文字
        mTitleLayout.getRightTextView().setText(R.string.text_save_draft);
        mTitleLayout.getRightTextView().setVisibility(View.VISIBLE);
        mTitleLayout.getRightTextView().setOnClickListener(this);

        //提示
        mTvDragTip = findViewById(R.id.edit_travel_drag_tip);
        // The header is inflated on its own and added to the list, so it scrolls together with the
        // chapters.
        mHeadView = getLayoutInflater().inflate(R.layout.edit_travel_head, null);
        mIVCover = mHeadView.findViewById(R.id.edit_travel_cover);
        mIVCover.setRatio(0.56F);
        //设置加精标签
        mTvPlusFine = mHeadView.findViewById(R.id.edit_travel_plus_fine);
        mTvPlusFine.setOnClickListener(this);
        mTvTitle = mHeadView.findViewById(R.id.edit_travel_title);
        mTvChangeCover = mHeadView.findViewById(R.id.edit_travel_change_cover);
        mTvChangeCover.setOnClickListener(this);


        mDragListView = findViewById(R.id.edit_travel_list);
        mDragListView.addHeaderView(mHeadView);
        mAHErrorLayout = findViewById(R.id.edit_travel_error_layout);
        // Retry reruns initData. When the travel has an id, that creates a fresh servant and
        // request.
        mAHErrorLayout.setActionListener(new AHErrorLayout.LoadActionListener() {
            @Override
            public void onFailStatusAction(View view) {
                //加载失败的重试按钮
                initData();
            }

            @Override
            public void onNoDataStatusAction(View view) {
            }
        });

        mIndicationIcon = mHeadView.findViewById(R.id.edit_travel_indication_icon);
        //设置图片样式
        mIndicationIcon.setErrorType(3);
        // This indication carries the empty-chapters prompt. refreshUI shows it when the list is
        // empty and dismisses it otherwise.
        mIndicationIcon.setNoDataContent(getString(R.string.text_add_part_share_travel));
        mIndicationIcon.setLoadReultAssistContent("");

        mIvIndication = mHeadView.findViewById(R.id.edit_travel_indication);
        //添加分段
        mTvAddPart = findViewById(R.id.edit_travel_add_part);
        mTvAddPart.setOnClickListener(this);

        //发布游记
        mTvPublish = findViewById(R.id.edit_travel_publish_travel);
        mTvPublish.setOnClickListener(this);
        // Publishing stays disabled until refreshUI finds at least one chapter.
        mTvPublish.setEnabled(false);
        mLoadingView = findViewById(R.id.layout_publish);
        mTvDeleteTip = findViewById(R.id.publishing_tv);
        //新手引导箭头
        mRlGuide = findViewById(R.id.edit_travel_guide);
        mIvGuideBtn = findViewById(R.id.edit_travel_guide_btn);
        mIvGuideBtn.setOnClickListener(this);

        //持久化引导箭头显示标识
        if (!TSPCacheUtils.getBooleanValue(this, "edit_travel_guide")) {
            mRlGuide.setVisibility(View.VISIBLE);
            //写入引导箭头已显示
            TSPCacheUtils.setBooleanValue(this, "edit_travel_guide", true);
        }
    }

    /**
     * 初始化数据
     */
    private void initData() {
        //获取数据
        if ((mTourDraftEntity != null && mTourDraftEntity.getObjType() == 17) || TextUtils.isEmpty(mTravelNoteEditEntity.getId())) {
            //表示只需要传过来的游记实体类数据，草稿箱数据，直接展示不做请求
            refreshUI(0);
            // This is the local path, taken for a type-17 draft or an entity without id. Nothing
            // is requested, and the error layout is dismissed right away.
            mAHErrorLayout.dismiss();
        } else {
            //表示这个游记的其他数据需要从网络获取
            mTTourAllServant = new TTourAllServant(this, mTravelNoteEditEntity.getId());
            mTTourAllServant.requestChaptersData(new ResponseListener<TravelNoteEditEntity>() {
                @Override
                public void onReceiveData(TravelNoteEditEntity o, EDataFrom eDataFrom, Object o2) {
                    // A null payload is handled like a failure. A non-null response replaces the
                    // whole entity, including any cover set from the cover_entity extra.
                    if (o != null) {
                        mTravelNoteEditEntity = o;
                        refreshUI(0);
                        mAHErrorLayout.dismiss();
                    } else {
                        //加载失败
                        mAHErrorLayout.setErrorType(1);
                    }
                }

                @Override
                public void onFailure(AHError error, Object data) {
                    super.onFailure(error, data);
                    //加载失败
                    mAHErrorLayout.setErrorType(1);
                }
            });
        }
    }

    /**
     * 更新数据
     *
     * @param type 0 更新全部数据
     *             1 更新封面数据
     *             2 更新分段数据
     */
    private void refreshUI(int type) {
        // chapters is captured once up front. For type 0 the draft merge below may create a new
        // list and store it on the entity, and that same list then reaches the adapter.
        if (mTravelNoteEditEntity != null) {
            TCoverEntity coverEntity = mTravelNoteEditEntity.getCoverInfo();
            ArrayList<TChapterEntity> chapters = mTravelNoteEditEntity.getJourneyList();

            // Only a full refresh merges draft chapters and resets mFirstData. The snapshot is
            // taken after the merge, so a merged draft chapter counts as the baseline and leaving
            // without further edits shows no prompt.
            if (type == 0) {
                //如果是从草稿箱进入的,并且草稿只保存了单个分段
                if (mTourDraftEntity != null) {
                    // Types 18 and 19 store one chapter inside a DraftCacheEntity. With a chapter
                    // id it replaces the matching chapter in place; with ids [a, b, c] and
                    // chapterId b, index 1 is removed and the draft chapter is inserted at 1,
                    // giving [a, new, c]. With no match the list is left unchanged. Without a
                    // chapter id the draft chapter is appended.
                    if ((mTourDraftEntity.getObjType() == 18) || (mTourDraftEntity.getObjType() == 19)) {
                        DraftCacheEntity cacheEntity = new Gson().fromJson(mTourDraftEntity.getContentJson(), DraftCacheEntity.class);
                        // The new list is stored on the entity so that later getJourneyList calls
                        // and the adapter share one list.
                        if (chapters == null) {
                            chapters = new ArrayList<>();
                            mTravelNoteEditEntity.setJourneyList(chapters);
                        }

                        if (cacheEntity != null && cacheEntity.getChapterEntity() != null) {
                            if (!TextUtils.isEmpty(mTourDraftEntity.getChapterId())) {
                                for (int i = 0; i < chapters.size(); i++) {
                                    if (TextUtils.equals(chapters.get(i).getId(), mTourDraftEntity.getChapterId())) {
                                        //移除原来的
                                        chapters.remove(i);
                                        //更新成新的
                                        chapters.add(i, cacheEntity.getChapterEntity());
                                        // Only the first chapter with a matching id is replaced.
                                        break;
                                    }
                                }
                            } else {
                                //添加分段
                                chapters.add(cacheEntity.getChapterEntity());
                            }
                        }
                    }
                }

                //设置第一次获取到的其他信息
                mFirstData = new Gson().toJson(mTravelNoteEditEntity);
            }

            if (type == 0 || type == 1) {
                //封面
                if (coverEntity != null) {
                    // When there is no cover, the previous image and title are left as they were.
                    TImageDisplayUtils.displayImage(this, mIVCover, coverEntity.getCoverUrl(), 720, 0);
                    //标题
                    mTvTitle.setText(coverEntity.getTitle());
                }
            }

            if (type == 0 || type == 2) {
                //分段列表，添加前指引页
                if (chapters != null && chapters.size() > 0) {
                    mIndicationIcon.dismiss();
                    mIvIndication.setVisibility(View.GONE);
                    mTvPublish.setEnabled(true);
                } else {
                    mIndicationIcon.show();
                    mIvIndication.setVisibility(View.VISIBLE);
                    mTvPublish.setEnabled(false);
                }

                // The first call creates the adapter and registers it twice, as the list adapter
                // and through addAdapter for dragging. Later calls pass the current list, because
                // onActivityResult may have swapped the entity.
                if (mAdapter == null) {
                    mAdapter = new TEditTravelAdapter(this, mTravelNoteEditEntity.getId(), chapters, this);
                    mDragListView.setAdapter(mAdapter);
                    mDragListView.addAdapter(mAdapter);
                } else {
                    mAdapter.updateData(chapters);
                }

            }
        }
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            // The title layout's back icon and right-hand text share this listener with the
            // screen's own buttons.
            case R.id.img_back:
                onBackPressed();
                break;
            case R.id.txt_right:
                //保存草稿
                saveDraft();
                break;
            case R.id.edit_travel_add_part://添加分段
                TPVUtil.recordPvParamsForTravelEditParaAddClick();
                // chapter_type 0 opens an empty chapter, while onEditClick uses 1. The whole
                // entity is sent, and the result comes back as key_entity in onActivityResult.
                intent = new Intent(this, TWriteChapterActivity.class);
                intent.putExtra("travel_entity", mTravelNoteEditEntity);
                intent.putExtra("chapter_type", 0);
                // The draft id is passed on so the chapter screen can link to the same draft.
                // onActivityResult reads a draft_id back as a long.
                if (mTourDraftEntity != null) {
                    //写入草稿箱的id
                    intent.putExtra("draft_id", mTourDraftEntity.getId());
                }
                startActivityForResult(intent, CHAPTER_REQUEST);
                break;
            case R.id.edit_travel_publish_travel://发布
                TPVUtil.recordPvParamsForTravelEditConfirmClick();
                publish();
                break;
            case R.id.edit_travel_guide_btn://关闭引导箭头
                mRlGuide.setVisibility(View.GONE);
                break;
            case R.id.edit_travel_plus_fine:
                intent = new Intent(this, TDetailActivity.class);
                // Opens the detail screen for a fixed travel id, not for the travel being edited.
                intent.putExtra("travelid", "46118");
                startActivity(intent);
                break;
            case R.id.edit_travel_change_cover://修改封面
                TPVUtil.recordPvParamsForTravelCreateEditTravel();
                intent = new Intent(this, TWriteCoverActivity.class);
                // For a new travel the cover extra may be null.
                intent.putExtra("cover_entity", mTravelNoteEditEntity.getCoverInfo());
                startActivityForResult(intent, MODIFY_COVER_REQUEST);
                break;
            default:
                break;
        }
    }

    @Override
    public void onEditClick(int position) {
        TPVUtil.recordPvParamsForTravelCreateEditPara();
        //点击了修改到分段编辑页面
        Intent intent = new Intent(this, TWriteChapterActivity.class);
        // position indexes into the entity's journey list, and chapter_type 1 marks an edit of
        // that chapter.
        intent.putExtra(TConstant.POSITION, position);
        intent.putExtra("travel_entity", mTravelNoteEditEntity);
        intent.putExtra("chapter_type", 1);
        startActivityForResult(intent, CHAPTER_REQUEST);
    }

    @Override
    public void onDeleteClick(int position) {
        TPVUtil.recordPvParamsForTravelMeDeleteStroke();
        //删除的点击事件
        delete(position);
    }

    /**
     * 更新数据
     *
     * @param fromPosition 起始位置
     * @param topPosition  终点位置
     */
    @Override
    public void onFinish(int fromPosition, int topPosition) {
        //先删掉所有已有的控件
        if (mDragListView.getHeaderViewsCount() != 0) {
            // After a drag, the header and adapter are rebuilt from the entity's current list. The
            // header is removed before the adapter is cleared and re-added before the new adapter
            // is set, because ListView expects header views to be added before setAdapter.
            mDragListView.removeHeaderView(mHeadView);
        }
        mDragListView.setAdapter(null);

        //重新添加已加的
        mAdapter = new TEditTravelAdapter(this, mTravelNoteEditEntity.getId(), mTravelNoteEditEntity.getJourneyList(), this);
        mDragListView.addHeaderView(mHeadView);
        mDragListView.setAdapter(mAdapter);
        mDragListView.addAdapter(mAdapter);
    }

    @Override
    public void onBackPressed() {
        // Any difference in the serialized entity counts as a change. For example, a cover that
        // was replaced and then set back to identical values yields equal JSON and leaves without
        // a prompt.
        String endData = new Gson().toJson(mTravelNoteEditEntity);
        if (TextUtils.equals(mFirstData, endData)) {
            //没有改变
            finish();
        } else {
            //改变了数据
            //提示对话框
            final AHCustomDialog dialog = new AHCustomDialog(this);
            dialog.setMessage(getString(R.string.text_whether_save_draft), 1);
            dialog.applyTitleStyleToMessage();
            dialog.setOkBtnOnClickListener(getString(R.string.ahtm_chapter_cache_save), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    saveDraft();
                    // saveDraft refuses to save without a cover and shows a failure toast instead,
                    // so in that case the activity stays open.
                    if (mTravelNoteEditEntity.getCoverInfo() != null) {
                        finish();
                    }
                }
            });
            dialog.setCancelBtnOnClickListener(getString(R.string.text_no_save), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Choosing not to save deletes the draft row this screen was working on, so
                    // discarding also removes the earlier saved version.
                    if (mTourDraftEntity != null) {
                        //删除草稿箱数据
                        TourDBHelper.newInstance(TEditTravelActivity.this).deleteDraft(mTourDraftEntity.getId());
                    }
                    finish();
                }
            });
            dialog.show();
        }
    }

    /**
     * 发布游记
     */
    private void publish() {
        //封面为空
        if (mTravelNoteEditEntity.getCoverInfo() == null) {
            // The cover is checked first and then the chapters, so a travel missing both reports
            // only the missing cover.
            AHToastUtil.makeText(this, 2, getString(R.string.text_please_add_cover)).show();
        } else if (mTravelNoteEditEntity.getJourneyList() == null || mTravelNoteEditEntity.getJourneyList().size() == 0) {
            //分段为空，至少有一条分段
            AHToastUtil.makeText(this, 2, getString(R.string.text_please_add_chapter)).show();
        } else {
            //发布游记
            mLoadingView.setVisibility(View.VISIBLE);
            mTvDeleteTip.setText(getString(R.string.text_publish_ing));
            mTPublishServant = new TPublishServant(this, mTravelNoteEditEntity);
            mTPublishServant.publishTourismData(new ResponseListener<String>() {
                @Override
                public void onReceiveData(String travelId, EDataFrom eDataFrom, Object o) {
                    mLoadingView.setVisibility(View.GONE);
                    //成功日志
                    TemplateReport.generalTempReportLog(TUrlConstants.getPublishUrl(TEditTravelActivity.this), 190000, 190005, getString(R.string.text_error_log_publish_success), null);
                    AHEventBus.getDefault().post(new TEventMessageEntity(4003, null));

                    // Once published, the draft is no longer needed and its row is deleted.
                    if (mTourDraftEntity != null) {
                        //删除草稿箱数据
                        TourDBHelper.newInstance(TEditTravelActivity.this).deleteDraft(mTourDraftEntity.getId());
                    }
                    // Navigation happens only while the app is in the foreground. Otherwise the id
                    // is parked in mSaveTravelId for onResume.
                    if (BackgroundUtils.isForeground(TEditTravelActivity.this, getPackageName())) {
                        AHToastUtil.makeText(TEditTravelActivity.this, 1,
                                getString(R.string.t_dialog_success_tip), Toast.LENGTH_SHORT).show();
                        Intent intent = new Intent(TEditTravelActivity.this, TDetailActivity.class);
                        intent.putExtra("travelid", travelId);
                        intent.putExtra("update", true);
                        intent.putExtra("goToTravel", true);
                        startActivity(intent);
                        finish();
                    } else {
                        //在后台的情况，回到前台时在跳转
                        mSaveTravelId = travelId;
                    }
                }

                @Override
                public void onFailure(AHError error, Object data) {
                    super.onFailure(error, data);
                    mLoadingView.setVisibility(View.GONE);
                    TemplateReport.generalTempReportLog(TUrlConstants.getPublishUrl(TEditTravelActivity.this), 190000, 190006, getString(R.string.text_error_log_publish_fail), null);
                    // Error codes are only told apart while a network connection exists. Offline
                    // failures get the network toast and do not record the failure page-view.
                    if (TNetworkUtils.isNetworkAvailable(TEditTravelActivity.this)) {
                        if (error.errorcode == 1) {
                            showOneDialog(getString(R.string.t_dialog_word_error_tip));
                        } else if (error.errorcode == -100) {
                            //弹出登录对话框
                            new TDialogUtils(TEditTravelActivity.this).showLoginDialog();
                        } else {
                            AHToastUtil.makeText(TEditTravelActivity.this, 2,
                                    getString(R.string.t_dialog_send_fail_tip), Toast.LENGTH_SHORT).show();
                        }
                        TPVUtil.recordPvParamsForTravelCreateParaPublishFailed(0);
                    } else {
                        AHToastUtil.makeText(TEditTravelActivity.this, 2,
                                getString(R.string.t_dialog_network_fail_tip), Toast.LENGTH_SHORT).show();
                    }
                }
            });
        }
    }

    /**
     * 提示框，单个按钮
     *
     * @param message 提示内容
     */
    private void showOneDialog(String message) {
        // A dialog with a single OK button whose listener is null, used for the publish failure
        // with error code 1.
        AHCustomDialog ahCustomDialog = new AHCustomDialog(this);
        ahCustomDialog.setMessage(message);
        ahCustomDialog.applyTitleStyleToMessage();
        ahCustomDialog.setOkBtnOnClickListener(getString(R.string.text_confirm), null);
        ahCustomDialog.show();
    }


    /**
     * 删除分段
     *
     * @param position 第几段
     */
    private void delete(final int position) {
        // Removal happens only after the user confirms in this dialog. The cancel listener does
        // nothing.
        final AHCustomDialog dialog = new AHCustomDialog(this);
        dialog.setMessage(getString(R.string.text_delete_stroke_tip));
        dialog.applyTitleStyleToMessage();
        dialog.setCancelBtnOnClickListener(getString(R.string.text_no), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        dialog.setOkBtnOnClickListener(getString(R.string.text_yes), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The size check skips positions that no longer exist in the list. refreshUI(2)
                // then rebinds the adapter to the same, shortened list.
                if (mTravelNoteEditEntity.getJourneyList().size() > position) {
                    TemplateReport.generalTempReportLog(TUrlConstants.deleteStrokeUrl(TEditTravelActivity.this), 190000, 190009, getString(R.string.text_error_log_delete_success), null);

                    //删除选择的分段
                    mTravelNoteEditEntity.getJourneyList().remove(position);
                    refreshUI(2);
                }
            }
        });
        dialog.show();

    }

    /**
     * 保存草稿
     */
    private void saveDraft() {
        // A cover is required to save. Without one, a failure toast is shown and nothing is
        // stored.
        if (mTravelNoteEditEntity != null && mTravelNoteEditEntity.getCoverInfo() != null) {
            // An existing draft object is reused, so the row keeps its id and updateDraft writes
            // to it.
            if (mTourDraftEntity == null) {
                //新建
                mTourDraftEntity = new TourDraftEntity();
            }
            // Every save uses type 17 with the cover and the full chapter list. A draft opened as
            // a single-chapter type 18 or 19 therefore becomes a whole-travel draft.
            TCoverEntity tCoverEntity = mTravelNoteEditEntity.getCoverInfo();
            ArrayList<TChapterEntity> chapterList = mTravelNoteEditEntity.getJourneyList();
            DraftCacheEntity cacheEntity = new DraftCacheEntity();

            //草稿箱类型
            mTourDraftEntity.setObjType(17);
            // An empty title falls back to a placeholder string, so the draft always has a title.
            if (TextUtils.isEmpty(tCoverEntity.getTitle())) {
                //如果标题是空
                mTourDraftEntity.setTitle(getString(R.string.ahtm_draft_title_tip));
            } else {
                mTourDraftEntity.setTitle(tCoverEntity.getTitle());
            }
            //游记id
            mTourDraftEntity.setTravelId(TDataParseUtils.parseInt(mTravelNoteEditEntity.getId()));

            //存储数据
            cacheEntity.setCoverEntity(tCoverEntity);
            cacheEntity.setChapterList(chapterList);
            // The creation time is refreshed on every save.
            mTourDraftEntity.setCreateTime(System.currentTimeMillis());
            mTourDraftEntity.setContentJson(new Gson().toJson(cacheEntity));
            mTourDraftEntity.setUserId(UserHelper.getUser().getUserId());
            // The draft content is the JSON of a DraftCacheEntity holding both cover and chapters.
            TourDBHelper.newInstance(this).updateDraft(mTourDraftEntity);
            AHToastUtil.makeText(this, 0, getString(R.string.text_draft_save_success_tip)).show();

            //改变第一次获取的数据
            mFirstData = new Gson().toJson(mTravelNoteEditEntity);
        } else {
            AHToastUtil.makeText(this, 0, getString(R.string.text_save_fail)).show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results that are cancelled or otherwise not OK are ignored, and the entity stays as it
        // was.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case MODIFY_COVER_REQUEST:
                    //修改的封面数据
                    if (data != null) {
                        //封面类
                        TCoverEntity coverEntity = data.getParcelableExtra("cover_entity");
                        if (coverEntity != null) {
                            // Only the cover section is refreshed. mFirstData is not touched, so a
                            // new cover makes back prompt.
                            mTravelNoteEditEntity.setCoverInfo(coverEntity);
                            refreshUI(1);
                        }
                    }
                    break;
                case CHAPTER_REQUEST:
                    //修改的分段
                    if (data != null && data.getParcelableExtra("key_entity") != null) {
                        // The chapter screen returns the whole entity, which replaces the current
                        // one. refreshUI(2) leaves the snapshot alone, so chapter edits count as
                        // changes on back.
                        mTravelNoteEditEntity = data.getParcelableExtra("key_entity");
                        refreshUI(2);
                        //获取到草稿箱id，判断点击是否为草稿
                        long draftId = data.getLongExtra("draft_id", -1);
                        // -1 is the default when no draft id was returned. A returned id is loaded
                        // only if no draft is held yet, so the draft the screen already has is
                        // kept.
                        if (draftId != -1 && mTourDraftEntity == null) {
                            //如果不存在，获取草稿箱数据
                            mTourDraftEntity = TourDBHelper.newInstance(this).queryDraft(draftId);
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    }

    public void onSkinChangedActivity() {
    }

    private void pVParams() {
        TourismUmsParams params = new TourismUmsParams();
        // The user id is stored as a string page-view parameter and assigned to the inherited
        // mPvParams, with this screen's page label.
        params.put("userid", String.valueOf(UmsAnalytics.getUserId()), 1);
        this.mPvParams = params;
        setPvLabel("travel_edit_long");
    }

}
