/*
 * Lets the user write a new chapter or revise one inside a travel note passed in the launching
 * intent, and returns the updated note as the activity result. onCreate reads the intent, builds
 * the views, attaches text watchers, fills the fields from the chapter being revised and keeps a
 * JSON snapshot of them, so later edits can be compared with it. Edits, picked images and a chosen
 * place call startCacheThread, which starts a timer that saves the whole note as a draft every 30
 * seconds once the content differs. Image uploads start and finish through a main-thread Handler,
 * and taps on publish are ignored while an upload runs.
 */
package com.calbedor.plugin.tour.activitys;

import android.Manifest;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calbedor.business.permission.AHPermission;
import com.calbedor.commonlib.view.alert.AHCustomDialog;
import com.calbedor.commontools.android.ScreenUtils;
import com.calbedor.mainlib.business.analysis.UmsAnalytics;
import com.calbedor.mainlib.common.user.UserHelper;
import com.calbedor.mainlib.core.BaseActivity;
import com.calbedor.net.core.EDataFrom;
import com.calbedor.net.core.ResponseListener;
import com.calbedor.net.error.AHError;
import com.calbedor.plugin.tour.R;
import com.calbedor.plugin.tour.adapter.TDragImagesAdapter;
import com.calbedor.plugin.tour.constant.TConstant;
import com.calbedor.plugin.tour.constant.TPVUtil;
import com.calbedor.plugin.tour.db.TourDBHelper;
import com.calbedor.plugin.tour.entity.DraftCacheEntity;
import com.calbedor.plugin.tour.entity.TChapterEntity;
import com.calbedor.plugin.tour.entity.TCoverEntity;
import com.calbedor.plugin.tour.entity.TImageEntity;
import com.calbedor.plugin.tour.entity.TLocationEntity;
import com.calbedor.plugin.tour.data.TPopularEntity;
import com.calbedor.plugin.tour.entity.TourDraftEntity;
import com.calbedor.plugin.tour.entity.TravelNoteEditEntity;
import com.calbedor.plugin.tour.servant.TRecommendedBitServant;
import com.calbedor.plugin.tour.util.TDataParseUtils;
import com.calbedor.plugin.tour.util.TEmojiFilter;
import com.calbedor.plugin.tour.util.TFileUtils;
import com.calbedor.plugin.tour.util.TNumberFormatUtils;
import com.calbedor.plugin.tour.util.TPermissionUtils;
import com.calbedor.plugin.tour.util.TPluginUtils;
import com.calbedor.plugin.tour.util.TSPCacheUtils;
import com.calbedor.plugin.tour.util.TUploadImageUtils;
import com.calbedor.plugin.tour.util.TourismUmsParams;
import com.calbedor.plugin.tour.view.TDragGridView;
import com.calbedor.plugin.tour.view.TitleLayout;
import com.miravex.autohome.ahlogreportsystem.template.TemplateReport;
import com.google.gson.Gson;

import java.io.File;
import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 创建，修改章节
 *
 */
public class TWriteChapterActivity extends BaseActivity implements View.OnClickListener, TDragImagesAdapter.OnClickCallBack, AdapterView.OnItemClickListener {
    /**
     * Images shown in the drag grid and passed to the picker, editor and uploader; it is refilled
     * in place with clear and addAll, followed by notifyDataSetChanged, rather than being
     * replaced.
     */
    private ArrayList<TImageEntity> mImageList;
    /**
     * Draft row id from the intent, or -1 when none was passed, in which case no draft is loaded.
     */
    private Long mTourDraftId;
    /**
     * Draft record for this note, loaded in getIntentData or created on the first saveDraft, then
     * reused so later saves pass the same entity to updateDraft. Its id goes back with the result,
     * and the back dialog deletes it.
     */
    private TourDraftEntity mTourDraftEntity;
    private EditText mTitleEdit;
    private EditText mContentEdit;
    /**
     * Counter of title characters against the 32 limit, rewritten by the title watcher.
     */
    private TextView mTitleNum;
    private TextView mContentNum;
    /**
     * 新建或修改
     */
    private int mType;
    /**
     * Thumbnail grid whose height initPhotos sets from the image count by replacing its layout
     * params.
     */
    private TDragGridView mTDragGridView;
    private TDragImagesAdapter mTDragImagesAdapter;
    /**
     * 目的地
     */
    private TextView mDestination;
    /**
     * 发布
     */
    private TextView mPublish;
    /**
     * 推荐位
     */
    private TRecommendedBitServant mTRecommendedBitServant;
    /**
     * Title bar; its right text view shows the recommended entry once the request returns.
     */
    private TitleLayout mTitleLayout;
    /**
     * Chosen place; null until a loaded chapter has a location or a place search returns, and
     * while null no address or coordinates are written into the chapter.
     */
    private TLocationEntity mTLocationEntity;
    /**
     * 草稿缓存时间ms
     */
    private long timeout = 30 * 1000;
    /**
     * Guards startCacheThread: set during showContent so the watchers fired by setText do not
     * start the timer before firstData exists, and left set once the timer starts, so at most one
     * timer runs.
     */
    private boolean isStart; // 是否在保存缓存中
    private Timer timer;
    /**
     * JSON of the chapter right after the fields were filled; isSave compares the current JSON
     * with it to tell whether anything changed.
     */
    private String firstData;

    /**
     * Note being edited; a new chapter is appended to its journey list, a revised one replaces an
     * entry, and the note is then returned. Never null after getIntentData.
     */
    private TravelNoteEditEntity mTravelNoteEditEntity; //列表编辑转过来的
    /**
     * Original chapter in revise mode; used to prefill the fields and to keep its id.
     */
    private TChapterEntity mTChapterEntity; //修改章节用
    /**
     * Index in the journey list of the chapter being revised; 0 when the extra is absent.
     */
    private int mPosition; // 第几章
    /**
     * Divider shown when there are no images; the tip is shown instead once any exist.
     */
    private View mImageDividing;
    private TextView mImageTip;
    private ImageView mIvGuideKnow;
    /**
     * First-run guide overlay, hidden when its button is tapped.
     */
    private RelativeLayout mRlGuide;
    /**
     * Reads the launch extras: chapter_type 0 means create and 1 means revise. In revise mode the
     * chapter at the given position is taken from the note's journey list, so that position must
     * be inside the list. A draft is read from the database only when draft_id is not -1.
     */
    private void getIntentData(){
        mType =getIntent().getIntExtra("chapter_type",0);
        mTravelNoteEditEntity = getIntent().getParcelableExtra("travel_entity");
        if(mTravelNoteEditEntity == null){
            mTravelNoteEditEntity = new TravelNoteEditEntity();
        }
        mPosition = getIntent().getIntExtra(TConstant.POSITION,0);
        if(mType == 1 && mTravelNoteEditEntity.getJourneyList() != null){
            mTChapterEntity = mTravelNoteEditEntity.getJourneyList().get(mPosition);
        }
        mTourDraftId = getIntent().getLongExtra("draft_id", -1);
        if (mTourDraftId != -1) {
            mTourDraftEntity = TourDBHelper.newInstance(this).queryDraft(mTourDraftId);
        }
    }
    /**
     * Binds the views and sets them up by mode: the title text follows mType, and publish starts
     * disabled and reads as a confirm in revise mode.
     */
    private void initView(){
        mTitleLayout = (TitleLayout) findViewById(R.id.create_chapter_title_layout);
        mTitleLayout.setLayoutBackGround(ContextCompat.getColor(this,R.color.color_ffffff));
        mTitleLayout.hideLine();
        mTitleLayout.getBackIcon().setOnClickListener(this);
        mTitleLayout.getRightIcon().setVisibility(View.GONE);
        switch (mType){
            case 0:
                mTitleLayout.setTitleText(R.string.ahtm_chapter_create_title);
                break;
            case 1:
                mTitleLayout.setTitleText(R.string.ahtm_chapter_revise_title);
                break;
            default:
                break;
        }
        mTitleEdit = (EditText) findViewById(R.id.create_chapter_title_edit);
        // Filters apply in array order, so the 32-character cap is measured on what the emoji
        // filter lets through.
        mTitleEdit.setFilters(new InputFilter[]{new TEmojiFilter(), new InputFilter.LengthFilter(32)});
        mTitleNum = (TextView) findViewById(R.id.create_chapter_title_num);
        // Starts at zero; the title watcher rewrites it on each change.
        mTitleNum.setText(String.format(getString(R.string.text_replace_32), 0));
        mContentEdit = (EditText) findViewById(R.id.create_chapter_content_edit);
        mContentEdit.setFilters(new InputFilter[]{new TEmojiFilter(), new InputFilter.LengthFilter(2000)});
        mContentNum = (TextView) findViewById(R.id.create_chapter_content_num);
        mContentNum.setText(String.format(getString(R.string.text_replace_2000), 0));
        mTDragGridView = (TDragGridView) findViewById(R.id.create_chapter_images);
        mTDragGridView.setOnItemClickListener(this);
        mImageDividing = findViewById(R.id.create_chapter_images_dividing);
        mImageTip = (TextView) findViewById(R.id.create_chapter_images_tip);
        mDestination = (TextView) findViewById(R.id.create_chapter_destination);
        mDestination.setOnClickListener(this);
        mPublish = (TextView) findViewById(R.id.create_chapter_publish);
        mPublish.setOnClickListener(this);
        // Stays disabled until the title watcher sees a non-empty title.
        mPublish.setEnabled(false);

        if (mType == 1){
            mPublish.setText(getString(R.string.text_comfirm_edit));
        }
        // Created here if still null so the adapter and later clear and addAll calls always work
        // on a real list.
        if (mImageList == null) {
            mImageList = new ArrayList<>();
        }
        mTDragImagesAdapter = new TDragImagesAdapter(this, mImageList, this);
        mTDragGridView.setAdapter(mTDragImagesAdapter);
        // 初始化(根据图片个数)
        initPhotos();

        mRlGuide = (RelativeLayout) findViewById(R.id.write_chapter_guide);
        mIvGuideKnow = (ImageView) findViewById(R.id.write_chapter_guide_know);
        mIvGuideKnow.setOnClickListener(this);
        // The guide shows only on the first visit: the flag is written as soon as it is shown, so
        // later launches skip it.
        if (!TSPCacheUtils.getBooleanValue(this,"write_chatper_guide")){
            mRlGuide.setVisibility(View.VISIBLE);
            TSPCacheUtils.setBooleanValue(this,"write_chatper_guide",true);
        }
    }


    /**
     * Keeps the counters, the publish button and the autosave in step with typing, and adds a
     * touch listener for scrolling the content box.
     */
    private void initEdit(){
        mTitleEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Example: typing "Day 1" gives 5, so the counter shows 5 against 32 and publish
                // is enabled; deleting back to empty disables it again.
                int num = editable.toString().length();
                mTitleNum.setText(String.format(getString(R.string.text_replace_32), num));
                if (num > 0) {
                    mPublish.setEnabled(true);
                } else {
                    mPublish.setEnabled(false);
                }
                // Each edit may start the autosave; startCacheThread ignores calls when nothing
                // changed or a timer already runs.
                startCacheThread();
            }
        });
        mContentEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                int num = editable.toString().length();
                mContentNum.setText(String.format(getString(R.string.text_replace_2000), num));
                startCacheThread();
            }
        });
        mContentEdit.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (v.getId()) {
                    case R.id.create_chapter_content_edit:
                        // While the text can scroll, the parent is told not to take the gesture,
                        // so a drag moves the text rather than the page; on ACTION_UP the parent
                        // gets it back. Returning false lets the EditText still handle the touch.
                        if (canVerticalScroll(mContentEdit)) {
                            v.getParent().requestDisallowInterceptTouchEvent(true);
                            if (event.getAction() == MotionEvent.ACTION_UP) {
                                v.getParent().requestDisallowInterceptTouchEvent(false);
                            }
                        }
                        break;
                }
                return false;
            }
        });
    }
    /**
     * The snapshot is taken after showContent, so the loaded chapter counts as unchanged; in
     * create mode it holds the empty fields.
     */
    private void initData(){
        showContent(mTChapterEntity);
        firstData = new Gson().toJson(initChapterEntity());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters: getIntentData runs first because initView reads mType, and initEdit runs
        // before initData so loading a title triggers the watchers, which set the counters and
        // enable publish.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_layout_write_chapter);
        // 拿传递过来的数据
        getIntentData();
        // 初始化view
        initView();
        // 初始化EditText
        initEdit();
        // 数据填充
        initData();
        // 初始化推荐位数据
        initRecommendDate();
        // pvParam
        writeChapterPVParams();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling the timer and clearing the handler's queue stops saveDraft and upload
        // messages from running after the screen is gone.
        if (timer != null) {
            timer.cancel();
        }
        if (mHandler != null){
            mHandler.removeCallbacksAndMessages(null);
        }

        // Deletes the files in the folder given by TFileUtils.getImage().
        TFileUtils.deleteAllFiles(new File(TFileUtils.getImage()));
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The screen width can change with the configuration, so the grid height is worked out
        // again.
        initPhotos();
    }

    /**
     * Tells whether the text is taller than its box and can still scroll. The range is the
     * laid-out text height and the extent is the visible height less padding. Example: text 800 px
     * tall in a 500 px box gives 300, and at scrollY 0 the result is true since 0 < 299. When the
     * text fits, the difference is zero or negative and scrollY 0 gives false.
     */
    private boolean canVerticalScroll(EditText editText) {
        int scrollY = editText.getScrollY();
        int scrollRange = editText.getLayout().getHeight();
        int scrollExtent = editText.getHeight() - editText.getCompoundPaddingTop() - editText.getCompoundPaddingBottom();
        int scrollDifference = scrollRange - scrollExtent;
        if (scrollDifference == 0) {
            return false;
        }
        return (scrollY > 0) || (scrollY < scrollDifference - 1);
    }

    /**
     * Fills the fields from a chapter; a null chapter, as in create mode, leaves them empty.
     */
    private void showContent(TChapterEntity chapterEntity) {
        if (chapterEntity != null) {
            isStart = true;
            if (!TextUtils.isEmpty(chapterEntity.getTitle())) {
                mTitleEdit.setText(chapterEntity.getTitle());
            }
            if (!TextUtils.isEmpty(chapterEntity.getContent())) {
                mContentEdit.setText(chapterEntity.getContent());
            }
            // Loaded images are marked by whether they already have a url: state 1 with one, state
            // 2 without; the grid is then resized for the new count.
            if (chapterEntity.getImages() != null) {
                mImageList.clear();
                mImageList.addAll(chapterEntity.getImages());
                for (int i = 0; i < mImageList.size(); i++) {
                    if (mImageList.get(i) != null) {
                        if (TextUtils.isEmpty(mImageList.get(i).getUrl())) {
                            mImageList.get(i).setUploadState(2);
                        } else {
                            mImageList.get(i).setUploadState(1);
                        }
                    }
                }
                mTDragImagesAdapter.notifyDataSetChanged();
                initPhotos();
            }
            // A stored location rebuilds mTLocationEntity so publishing writes the same address
            // and coordinates back; the chapter keeps latitude and longitude as strings, parsed to
            // doubles here.
            if (!TextUtils.isEmpty(chapterEntity.getLocation())) {
                mDestination.setText(chapterEntity.getLocation());
                mTLocationEntity = new TLocationEntity();
                mTLocationEntity.setAddressJson(chapterEntity.getAddressJson());
                mTLocationEntity.setName(chapterEntity.getLocation());
                mTLocationEntity.setLat(TDataParseUtils.parseDouble(chapterEntity.getLatitude()));
                mTLocationEntity.setLon(TDataParseUtils.parseDouble(chapterEntity.getLongitude()));
            }
            // Cleared only after every setText above, so none of the watchers they fired could
            // start the timer.
            isStart = false;
        }
    }

    /**
     * Shows the divider or the tip by image count and sets the grid height to fit one, two or
     * three rows of cells.
     */
    private void initPhotos() {
        int length = mImageList.size();
        if (length == 0){
            //没有图片的时候，显示分割线
            mImageDividing.setVisibility(View.VISIBLE);
            mImageTip.setVisibility(View.GONE);
        }else{
            //有图片的时候，展示提示
            mImageDividing.setVisibility(View.GONE);
            mImageTip.setVisibility(View.VISIBLE);
        }
        // Cell width is a quarter of the screen width less 36 dp. Example: on a 1080 px screen
        // where 36 dp is 108 px and 2 dp is 6 px, a cell is (1080 - 108) / 4 = 243 px, so up to 3
        // images give 243 px, 4 to 7 give 2 * 243 + 6 = 492 px, and 8 or more give 3 * 243 + 12 =
        // 741 px.
        int ivWidth = (ScreenUtils.getScreenWidth(this) - ScreenUtils.dpToPxInt(this, 36)) / 4;
        int margins = ScreenUtils.dpToPxInt(this, 2);
        int gridviewHeight = 0;
        if (length <= 3) {
            gridviewHeight = ivWidth;
        } else if (length > 3 && length <= 7) {
            gridviewHeight = ivWidth * 2 + margins;
        } else if (length > 7) {
            gridviewHeight = ivWidth * 3 + margins * 2;
        }
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
            gridviewHeight);
        mTDragGridView.setLayoutParams(layoutParams);
        mTDragImagesAdapter.notifyDataSetChanged();
    }
    /**
     * Requests the recommended entry; its title shows in the title bar's right text only when
     * topicId is 1, the title is not empty and the type is not 4, otherwise that view is hidden.
     */
    private void initRecommendDate() {
        mTRecommendedBitServant = new TRecommendedBitServant(this);
        mTRecommendedBitServant.requestData(new ResponseListener<TPopularEntity>() {
            @Override
            public void onReceiveData(final TPopularEntity tPopularEntity, EDataFrom eDataFrom, Object o) {
                if (tPopularEntity != null) {
                    if (tPopularEntity.getTopicId() ==1 && !TextUtils.isEmpty(tPopularEntity.getTitle()) && tPopularEntity.getType()!= 4) {
                        mTitleLayout.getRightTextView().setVisibility(View.VISIBLE);
                        mTitleLayout.getRightTextView().setText(tPopularEntity.getTitle());
                    } else {
                        mTitleLayout.getRightTextView().setVisibility(View.GONE);
                    }
                    // The listener is set whenever data arrives, even if the view was hidden. Type
                    // 0 opens the note detail with tid as a string, type 2 opens an article
                    // through a URI carrying tid and newstype 0, type 3 opens topicUrl in the
                    // in-app browser, and other types do nothing.
                    mTitleLayout.getRightTextView().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // pvParam
                            TPVUtil.travelCreateParaReferrerClick();
                            switch (tPopularEntity.getType()) {
                                case 0: // 游记详情
                                    Intent intent = new Intent(TWriteChapterActivity.this,TDetailActivity.class);
                                    intent.putExtra("travelid",String.valueOf(tPopularEntity.getTid()));
                                    startActivity(intent);
                                    break;
                                case 2: // 文章
                                    String str = "autohome://article/articledetail?newsid=" + tPopularEntity.getTid() + "&newstype=" + 0 + "#pvareaid=";
                                    TPluginUtils.launchArticlePlugin(TWriteChapterActivity.this,str);
                                    break;
                                case 3: // H5
                                    TPluginUtils.launchInnerBrowser(TWriteChapterActivity.this,tPopularEntity.getTopicUrl());
                                    break;
                                default:
                                    break;
                            }
                        }
                    });
                }
            }

            @Override
            public void onFailure(AHError ahError, Object o) {
                super.onFailure(ahError, o);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_back: //返回
                onBackPressed();
                break;
            case R.id.create_chapter_destination:// 目的地
                TPVUtil.recordPvParamsForTravelCreateParaPlaceClick();
                Intent intent = new Intent(this, TPoiSearchActivity.class);
                // Request code 66 is the same value as the 0x42 case in onActivityResult.
                startActivityForResult(intent, 66);
                break;
            case R.id.create_chapter_publish: //发布
                // isUploadState is 0 from the start message until the complete message, and the
                // button shows the wait text during that time.
                if (isUploadState == 0){
                    //上传中，不处理
                    return;
                }
                TPVUtil.recordPvParamsForTravelCreateParaConfirmClick();
                // Built fresh from the fields. Images without a url are left out of a new list, so
                // failed uploads stay in the grid but are not published.
                TChapterEntity chapterEntity = initChapterEntity();
                // 处理上传失败的图片数据
                if(chapterEntity != null && chapterEntity.getImages() != null){
                    ArrayList<TImageEntity> imgList = new ArrayList<>();
                    for (int i = 0; i < chapterEntity.getImages().size(); i++) {
                        TImageEntity img = chapterEntity.getImages().get(i);
                        // 只保留已上传的图片
                        if(img != null && !TextUtils.isEmpty(img.getUrl())){
                            imgList.add(img);
                        }
                    }
                    chapterEntity.setImages(imgList);
                }
                // A missing journey list is created so the add below has a list to work on.
                if(mTravelNoteEditEntity.getJourneyList() == null){
                    ArrayList<TChapterEntity> list = new ArrayList<>();
                    mTravelNoteEditEntity.setJourneyList(list);
                }
                //设置章节信息
                if(mType == 0){
                    // Create appends at the end: a note with 3 chapters gets the new one at index
                    // 3.
                    mTravelNoteEditEntity.getJourneyList().add(mTravelNoteEditEntity.getJourneyList().size(),chapterEntity);
                }else{
                    //修改章节信息
                    if(mTChapterEntity != null){
                        chapterEntity.setId(mTChapterEntity.getId());
                    }
                    // Revise replaces the entry at mPosition, and the original chapter id kept
                    // above means the note still points to the same chapter.
                    mTravelNoteEditEntity.getJourneyList().remove(mPosition);
                    mTravelNoteEditEntity.getJourneyList().add(mPosition,chapterEntity);
                }
                Intent mIntent = new Intent();
                // The note goes back under key_entity; draft_id is added only when a draft record
                // exists.
                mIntent.putExtra("key_entity" , mTravelNoteEditEntity);
                if(mTourDraftEntity != null){
                    mIntent.putExtra("draft_id", mTourDraftEntity.getId());
                }
                setResult(RESULT_OK,mIntent);
                finish();
                break;
            case R.id.write_chapter_guide_know:
                mRlGuide.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    /**
     * Opens the picker with the current images and a limit of 9 when read access is granted;
     * otherwise it asks for storage permissions and the user has to tap again.
     */
    @Override
    public void onAddPhotosClick() {
        if(AHPermission.hasPermissions(this,new String[]{Manifest.permission.READ_EXTERNAL_STORAGE})) {
            Intent intent = new Intent(TWriteChapterActivity.this, TPhotosActivity.class);
            intent.putParcelableArrayListExtra("images", mImageList);
            intent.putExtra("maxSize", 9);
            startActivityForResult(intent, IMAGE_REQUEST_CODE);
        }else{
            checkPermission();
        }
    }

    /**
     * Opens the image editor at the tapped cell; the edited list comes back under request code
     * 1004.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(this, TEditPicturesActivity.class);
        intent.putParcelableArrayListExtra("images", mImageList);
        intent.putExtra(TConstant.POSITION, position);
        startActivityForResult(intent, 1004);
    }

    /**
     * Retries one image: it is set to state 0 and an upload is started, unless one is already
     * running.
     */
    @Override
    public void onUpload(int position) {
        if (mImageList != null && mImageList.get(position) != null) {
            mImageList.get(position).setUploadState(0);
            mTDragImagesAdapter.notifyDataSetChanged();
            startUpload();
        }
    }

    /**
     * Removing an image resizes the grid and may start the autosave, since the content now
     * differs.
     */
    @Override
    public void onDelete(int position) {
        mImageList.remove(position);
        mTDragImagesAdapter.notifyDataSetChanged();
        initPhotos();
        startCacheThread();
    }

    /**
     * Builds a chapter from the current title, content, images and destination text, with address
     * and coordinates only when mTLocationEntity is set. Used for the snapshot, the change check,
     * publishing and drafts.
     */
    private TChapterEntity initChapterEntity() {
        TChapterEntity chapterEntity = new TChapterEntity();
        chapterEntity.setTitle(mTitleEdit.getText().toString());
        chapterEntity.setContent(mContentEdit.getText().toString());
        if (mImageList.size() >= 0) {
            chapterEntity.setImages(mImageList);
        }
        chapterEntity.setLocation(mDestination.getText().toString());
        if (mTLocationEntity != null) {
            chapterEntity.setAddressJson(mTLocationEntity.getAddressJson());
            chapterEntity.setLatitude(TDataParseUtils.parseString(mTLocationEntity.getLat()));
            chapterEntity.setLongitude(TDataParseUtils.parseString(mTLocationEntity.getLon()));
        }
        return chapterEntity;
    }


    /**
     * Example: firstData holds an empty chapter; typing a title changes the title in the JSON, so
     * the strings differ and this returns true, and undoing the typing makes them equal again.
     */
    private boolean isSave() {
        TChapterEntity chapterEntity = initChapterEntity();
        String nowData = new Gson().toJson(chapterEntity);
        return !TextUtils.equals(firstData, nowData);
    }

    /**
     * When something changed, a dialog asks before leaving: confirming deletes the stored draft,
     * if any, and closes, while cancelling keeps the screen open. With no change the screen closes
     * at once.
     */
    @Override
    public void onBackPressed() {
        if (isSave()) {
            AHCustomDialog ahCustomDialog = new AHCustomDialog(this);
            ahCustomDialog.setMessage(getString(R.string.ahtm_chapter_cache_tip));
            ahCustomDialog.applyTitleStyleToMessage();
            ahCustomDialog.setOkBtnOnClickListener(getString( R.string.text_back_confirm), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mTourDraftEntity != null) {
                        TourDBHelper.newInstance(TWriteChapterActivity.this).deleteDraft(mTourDraftEntity.getId());
                    }
                    //删除草稿后直接关闭当前页面
                    finish();
                }
            });
            ahCustomDialog.setCancelBtnOnClickListener(getString(R.string.text_cancel), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
            ahCustomDialog.show();
        } else {
            finish();
        }
    }


    /**
     * Message codes handled by mHandler's callback below.
     */
    private static final int HANDLER_UPLOAD_IMAGE_START = 1001; //上传开始
    private static final int HANDLER_UPLOAD_IMAGE_COMPLETE = 1002; //上传完成
    /**
     * Built while the activity is created, so its callback runs on the main thread; upload start
     * and completion both go through it, so isUploadState and the button text change only there.
     */
    private Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case HANDLER_UPLOAD_IMAGE_START:
                    // Skipped when the activity is finishing, so no upload starts for a closing
                    // screen.
                    if (!isFinishing()) {
                        isUploadState = 0;
                        mPublish.setText(getString(R.string.text_image_upload_ing_please_wait));
                        TUploadImageUtils uploadImageUtils = new TUploadImageUtils(TWriteChapterActivity.this);
                        // The listener is registered before addTask hands over the whole image
                        // list, so the uploader reports progress and completion to it.
                        uploadImageUtils.setNeedCompress(false);
                        uploadImageUtils.setUploadImageListener(new TUploadImageUtils.UploadImageListener() {
                            @Override
                            public void onComplete(ArrayList<TImageEntity> list) {
                                // Completion is posted as a message rather than handled here, so
                                // the state change runs in the handler callback.
                                mHandler.sendEmptyMessage(HANDLER_UPLOAD_IMAGE_COMPLETE);
                            }

                            @Override
                            public void onProgress(String key, double progress) {
                                // Progress is matched by image name, and only the first image with
                                // that name is updated before returning.
                                if (mImageList != null) {
                                    // 按图片名找到对应图片更新进度
                                    for (int i = 0; i < mImageList.size(); i++) {
                                        if (mImageList.get(i) != null && TextUtils.equals(mImageList.get(i).getImageName(), key)) {
                                            mImageList.get(i).setProgress(progress);
                                            mTDragImagesAdapter.notifyDataSetChanged();
                                            return;
                                        }
                                    }
                                }
                            }
                        });
                        uploadImageUtils.addTask(mImageList);
                    }
                    break;
                case HANDLER_UPLOAD_IMAGE_COMPLETE:
                    // The batch counts as a success only when every non-null image has a url; one
                    // missing url makes it a failure. Success and failure are logged with
                    // different codes.
                    boolean isSuccess = true;
                    isUploadState = 1;
                    mPublish.setText(getString(R.string.text_done));
                    if (mImageList != null) {
                        for (int i = 0; i < mImageList.size(); i++) {
                            if (mImageList.get(i) != null && TextUtils.isEmpty(mImageList.get(i).getUrl())) {
                                isSuccess = false;
                            }
                        }
                        mTDragImagesAdapter.notifyDataSetChanged();
                        if (isSuccess) {
                            TemplateReport.generalTempReportLog(190000, 190003, getString(R.string.text_error_log_image_upload_success), null);
                        } else {
                            TemplateReport.generalTempReportLog(190000, 190004, getString(R.string.text_error_log_image_upload_fail), null);
                        }
                    }
                    break;
                default:
                    break;
            }
            return false;
        }
    });
    /**
     * Starts at -1, so the first startUpload always sends the start message, and onClick ignores
     * publish while it is 0.
     */
    private int isUploadState = -1; // -1 默认，0 上传中，1上传完成
    /**
     * Sends the start message only when no upload is running; a call during an upload does
     * nothing.
     */
    private void startUpload() {
        if (isUploadState != 0) {
            mHandler.sendEmptyMessage(HANDLER_UPLOAD_IMAGE_START);
        }
    }

    /**
     * Starts the autosave once the content differs from firstData and no timer has been started.
     */
    private void startCacheThread() {
        if (isSave() && !isStart) {
            isStart = true;
            // With timeout at 30000 ms the first save comes 30 seconds after the first change,
            // then one every 30 seconds.
            timer = new Timer();
            TimerTask task = new TimerTask() {
                public void run() {
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            saveDraft();
                        }
                    });
                }
            };
            // Each tick posts saveDraft to the main thread, where the views and mImageList are
            // changed. The timer is cancelled, and a posted tick dropped, in onDestroy.
            timer.schedule(task, timeout, timeout);
        }
    }

    /**
     * Saves the whole note, with this chapter merged in, as a draft record.
     */
    private void saveDraft() {
        if (mTourDraftEntity == null) {
            mTourDraftEntity = new TourDraftEntity();
        }
        // The cover falls back to an empty entity so the title check needs no null test; the draft
        // title is the cover title, or a placeholder when that is empty.
        TCoverEntity tCoverEntity = mTravelNoteEditEntity.getCoverInfo();
        if(tCoverEntity == null){
            tCoverEntity = new TCoverEntity();
        }
        TChapterEntity chapterEntity = initChapterEntity();
        // 处理上传失败的图片数据
        if(chapterEntity != null && chapterEntity.getImages() != null){
            // Same filtering as publishing: only images with a url go into the draft.
            ArrayList<TImageEntity> imgList = new ArrayList<>();
            for (int i = 0; i < chapterEntity.getImages().size(); i++) {
                TImageEntity img = chapterEntity.getImages().get(i);
                // 只保留已上传的图片
                if(img != null && !TextUtils.isEmpty(img.getUrl())){
                    imgList.add(img);
                }
            }
            chapterEntity.setImages(imgList);
        }
        DraftCacheEntity cacheEntity = new DraftCacheEntity();
        mTourDraftEntity.setObjType(17); //创建、修改使用同一类型
        if (TextUtils.isEmpty(tCoverEntity.getTitle())) {
            mTourDraftEntity.setTitle(getString(R.string.ahtm_draft_title_tip));
        } else {
            mTourDraftEntity.setTitle(tCoverEntity.getTitle());
        }
        // The travel id is parsed from the note's id.
        mTourDraftEntity.setTravelId(TDataParseUtils.parseInt(mTravelNoteEditEntity.getId()));

        // The journey list is copied, so merging the chapter here leaves mTravelNoteEditEntity
        // unchanged; create appends to the copy and revise replaces the entry at mPosition.
        ArrayList<TChapterEntity> chapterList = new ArrayList<TChapterEntity>();
        if(mTravelNoteEditEntity.getJourneyList() != null){
            chapterList.addAll(mTravelNoteEditEntity.getJourneyList());
        }
        //设置章节信息
        if(mType == 0){
            chapterList.add(chapterList.size(),chapterEntity);
        }else{
            //修改章节信息
            if(mTChapterEntity != null){
                chapterEntity.setId(mTChapterEntity.getId());
            }
            chapterList.remove(mPosition);
            chapterList.add(mPosition,chapterEntity);
        }
        cacheEntity.setCoverEntity(tCoverEntity);
        cacheEntity.setChapterList(chapterList);
        // The time is refreshed on each save, and the content is the cover plus the chapter list
        // serialized with Gson.
        mTourDraftEntity.setCreateTime(System.currentTimeMillis());
        mTourDraftEntity.setContentJson(new Gson().toJson(cacheEntity));
        mTourDraftEntity.setUserId(UserHelper.getUser().getUserId());
        TourDBHelper.newInstance(this).updateDraft(mTourDraftEntity);
    }


    /**
     * Builds a draft holding only the cover and this chapter: object type 18 for create and 19 for
     * revise, titled with the chapter title or the placeholder, plus the note title, travel id and
     * original chapter id when present.
     */
    private void saveTestDraft() {
        if (mTourDraftEntity == null) {
            mTourDraftEntity = new TourDraftEntity();
        }

        TCoverEntity tCoverEntity = mTravelNoteEditEntity.getCoverInfo();
        TChapterEntity chapterEntity = initChapterEntity();

        DraftCacheEntity cacheEntity = new DraftCacheEntity();
        switch (mType) {
            case 0:
                mTourDraftEntity.setObjType(18);
                if (TextUtils.isEmpty(chapterEntity.getTitle())) {
                    mTourDraftEntity.setTitle(getString(R.string.ahtm_draft_title_tip));
                } else {
                    mTourDraftEntity.setTitle(chapterEntity.getTitle());
                }
                break;
            case 1:
                mTourDraftEntity.setObjType(19);
                if (TextUtils.isEmpty(chapterEntity.getTitle())) {
                    mTourDraftEntity.setTitle(getString(R.string.ahtm_draft_title_tip));
                } else {
                    mTourDraftEntity.setTitle(chapterEntity.getTitle());
                }
                break;
            default:
                break;
        }
        //游记信息
        if (tCoverEntity != null && !TextUtils.isEmpty(tCoverEntity.getTitle())) {
            mTourDraftEntity.setTravelTitle(tCoverEntity.getTitle());
        }
        if (tCoverEntity != null ) {
            mTourDraftEntity.setTravelId(tCoverEntity.getTravelId()); //最新游记id保持为最新
        }
        //章节信息
        if(mTChapterEntity != null){
            mTourDraftEntity.setChapterId(mTChapterEntity.getId());
        }
        //相关数据
        cacheEntity.setCoverEntity(tCoverEntity);
        cacheEntity.setChapterEntity(chapterEntity);
        mTourDraftEntity.setCreateTime(System.currentTimeMillis());
        mTourDraftEntity.setContentJson(new Gson().toJson(cacheEntity));
        mTourDraftEntity.setUserId(UserHelper.getUser().getUserId());
        TourDBHelper.newInstance(this).updateDraft(mTourDraftEntity);
    }

    /**
     * Request code for the picker; it is the 0x04 case in onActivityResult.
     */
    private final int IMAGE_REQUEST_CODE = 0x04;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // Picker result: a missing or empty list is ignored and the current images stay. Dates
            // arrive as millisecond strings and are replaced with formatted dates before the list
            // is swapped in, the grid resized, the upload started and the autosave checked.
            case 0x04:
                if (resultCode == RESULT_OK && data != null) {
                    ArrayList<TImageEntity> list = data.getParcelableArrayListExtra("images");
                    if(list != null && list.size() > 0){
                        for (int i = 0; i < list.size(); i++) {
                            TImageEntity imgEntity = list.get(i);
                            //将毫秒时间转为日期格式
                            if (!TextUtils.isEmpty(imgEntity.getDate())) {
                                long time = TDataParseUtils.parseLong(imgEntity.getDate());
                                imgEntity.setDate(TNumberFormatUtils.FormatDateFromMillisecond(time));
                            }
                        }
                        mImageList.clear();
                        mImageList.addAll(list);
                        initPhotos();
                        startUpload();
                        startCacheThread();
                    }
                }
                break;
            // Place search result, launched with request code 66.
            case 0x42:
                if (resultCode == RESULT_OK && data != null) {
                    mTLocationEntity = data.getParcelableExtra("poi_search_entity");
                    if (mTLocationEntity != null) {
                        mDestination.setText(mTLocationEntity.getName());
                    }
                    startCacheThread();
                }
                break;
            case 1004:
                // The editor answers with result code 1004 rather than RESULT_OK; an empty list is
                // accepted here and clears all images.
                if (resultCode == 1004 && data != null) {
                    ArrayList<TImageEntity> list = data.getParcelableArrayListExtra("images");
                    if (list != null) {
                        mImageList.clear();
                        mImageList.addAll(list);
                        mTDragImagesAdapter.notifyDataSetChanged();
                        startCacheThread();
                    }
                }
                break;
            default:
                break;
        }
    }

    public void onSkinChangedActivity() {

    }

    /**
     * Page-view params: the user id and note id at positions 1 and 2, stored in mPvParams before
     * setPvLabel is called.
     */
    private void writeChapterPVParams() {
        TourismUmsParams pvParams = new TourismUmsParams();
        // userid
        pvParams.put("userid",String.valueOf(UmsAnalytics.getUserId()),1);
        // objectid
        pvParams.put("objectid",String.valueOf(mTravelNoteEditEntity.getId()),2);
        mPvParams = pvParams;
        // 发送pv
        setPvLabel("travel_edit_pare");
    }

    /**
     * 检查存储和读取权限
     */
    private void checkPermission() {
        // Asks for write and read storage access; both callbacks are empty, so nothing follows a
        // grant or a denial here.
        TPermissionUtils.permissionCheck(this, new TPermissionUtils.OnPermissionCheckedCallback() {
            @Override
            public void onGranted() {

            }

            @Override
            public void onDenied() {

            }
        }, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
    }
}
