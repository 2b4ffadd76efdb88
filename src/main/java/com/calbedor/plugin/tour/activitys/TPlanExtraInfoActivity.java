/*
 * Collects the extra details of one travel plan (service tags, adult and child counts, travel
 * dates, departure, budget, remarks, free text and images) and submits them for the plan id passed
 * in the launching intent. Images taken with the camera or picked from the album are
 * rotation-checked and compressed, then uploaded in the background as soon as they are chosen,
 * before any commit. The main-thread handler runs a small state machine over a tag queue and
 * imageUploadState, so a commit waits until the last queued upload pass has finished. The commit
 * sends only those images whose paths match a successful upload. The result page opens at once if
 * the app is in the foreground; otherwise the outcome is stored in status and replayed in
 * onResume.
 */
package com.calbedor.plugin.tour.activitys;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.SparseArray;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.calbedor.aheventbus.AHEventBus;
import com.calbedor.aheventbus.Subscribe;
import com.calbedor.aheventbus.ThreadMode;
import com.calbedor.business.permission.FileProvider;
import com.calbedor.commonlib.view.alert.AHToastUtil;
import com.calbedor.commonlib.view.tabbar.AHViewPagerTabBar;
import com.calbedor.commontools.android.BackgroundUtils;
import com.calbedor.commontools.android.ScreenUtils;
import com.calbedor.mainlib.business.analysis.UmsAnalytics;
import com.calbedor.mainlib.common.location.LocationHelper;
import com.calbedor.mainlib.common.util.FontsUtil;
import com.calbedor.mainlib.common.view.AHScrollView;
import com.calbedor.mainlib.core.BaseActivity;
import com.calbedor.net.core.EDataFrom;
import com.calbedor.net.core.ResponseListener;
import com.calbedor.net.error.AHError;
import com.calbedor.plugin.tour.R;
import com.calbedor.plugin.tour.adapter.TFragmentPagerAdapter;
import com.calbedor.plugin.tour.adapter.TPlanServiceAdapter;
import com.calbedor.plugin.tour.constant.TConstant;
import com.calbedor.plugin.tour.constant.TPVUtil;
import com.calbedor.plugin.tour.entity.TCalendarDateEntity;
import com.calbedor.plugin.tour.entity.TDestinationElementEntity;
import com.calbedor.plugin.tour.entity.TEventMessageEntity;
import com.calbedor.plugin.tour.entity.TImageEntity;
import com.calbedor.plugin.tour.entity.TPlanExtraInfoEntity;
import com.calbedor.plugin.tour.entity.TPlanServiceEntity;
import com.calbedor.plugin.tour.servant.TCommitPlanExtraInfoServant;
import com.calbedor.plugin.tour.util.AnimUtils;
import com.calbedor.plugin.tour.util.TBitmapCompressor;
import com.calbedor.plugin.tour.util.TCalendarUtils;
import com.calbedor.plugin.tour.util.TDataParseUtils;
import com.calbedor.plugin.tour.util.TFileUtils;
import com.calbedor.plugin.tour.util.TImageCheckUtils;
import com.calbedor.plugin.tour.util.TPermissionUtils;
import com.calbedor.plugin.tour.util.TUIUtils;
import com.calbedor.plugin.tour.util.TUploadImageUtils;
import com.calbedor.plugin.tour.util.TourismUmsParams;
import com.calbedor.plugin.tour.view.CustomTypefaceSpan;
import com.calbedor.plugin.tour.view.TPeopleCountPop;
import com.calbedor.plugin.tour.view.TPlanDateSelectView;
import com.calbedor.plugin.tour.view.TScrollViewPager;
import com.calbedor.plugin.tour.view.TitleLayout;
import com.calbedor.plugin.tour.view.itemdecoration.TGuidePlanServiceDecoration;
import com.google.gson.Gson;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.Queue;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own click listener, people-count popup callback and date-picker callback. Each of
 * these writes into fields that commitExtraInfo reads when the user presses commit.
 */
public class TPlanExtraInfoActivity extends BaseActivity implements View.OnClickListener, TPeopleCountPop.OnPeopleCountPopCallback, TPlanDateSelectView.OnSureClickListener {

    /**
     * Request codes for the camera and album results. They and REQ_SELECT_DEPARTURE (1001) must
     * stay distinct, because onActivityResult tells the three results apart by code alone.
     */
    private static final int CAMERA_REQUEST_CODE = 100;
    private static final int IMAGE_REQUEST_CODE = 101;

    private RelativeLayout rl_root;
    private TitleLayout titleLayout;
    private AHScrollView sv_content;
    private TextView tv_service_title;
    private RecyclerView rv_service;
    private TPlanServiceAdapter serviceAdapter;
    /**
     * Built once in initServiceData and handed to the adapter. The commit reads the selections
     * back through serviceAdapter.getTabList(), not from this field.
     */
    private ArrayList<TPlanServiceEntity> serviceEntityList;
    private TextView tv_info_title;
    //人数
    private RelativeLayout rl_people_num;
    private TextView tv_people_num;
    //出发日期
    private TextView tv_travel_date;
    //出发地
    private TextView tv_departure;
    private final int REQ_SELECT_DEPARTURE = 1001;
    /**
     * Departure name, code and type start from LocationHelper in initData and are replaced by the
     * destination picker result; commitExtraInfo serializes all three.
     */
    private String departureName;
    private String departureCode;
    private int departureType;
    //预算
    private EditText et_budget;
    private TextView tv_remarks_title;
    private EditText et_remarks;

    private AHViewPagerTabBar vptb_bottom;
    private TScrollViewPager vp_content;
    private TPlanExtraImageFragment imageFragment;
    private TPlanExtraTextFragment textFragment;
    private ArrayList<Fragment> fragmentList;
    private ArrayList<String> mTitleList;
    private RelativeLayout rl_image_window_root;
    private View v_mask;
    private LinearLayout ll_buttons;
    private RelativeLayout rl_take_photo;
    private RelativeLayout rl_album;
    private RelativeLayout rl_cancel;

    private TextView tv_plan_commit;
    private LinearLayout layout_publish;
    private TextView publishing_tv;

    /**
     * Images currently shown in the image page. The camera appends to it, an album result replaces
     * it entirely, and event 5003 removes by index. Every upload pass sends the whole list.
     */
    private ArrayList<TImageEntity> imageList;
    /**
     * Stays 0 when the launching intent has no "key_plan_id" extra.
     */
    private int planId;
    /**
     * True from the commit click until the commit finishes or fails. It blocks a second commit
     * click and tells upload-completion messages to continue into the commit.
     */
    private boolean isCommiting;

    /**
     * Both set in getPicFromCamera and read in getImageResult after the camera returns, so they
     * must hold the same capture target across that round trip.
     */
    private File tempFile;
    private Uri contentUri;
    /**
     * Message codes for the handler state machine below; each must be unique within the handler.
     */
    private  final int IMAGE_UPLOAD_START = 102;
    private  final int IMAGE_UPLOAD_SUCCESS = 103;
    private final int IMAGE_UPLOAD_FAIL = 104;
    private  final int COMMIT_START = 105;
    private  final int COMMIT_WAITING = 106;
    private  final int COMMIT_ERROR = 107;
    private Handler handler;
    // -1：未上传，0：上传中，1：上传成功，2：上传失败
    private int imageUploadState = -1;
    private ArrayList<TImageEntity> uploadedImageList;
    /**
     * Holds one tag per requested upload pass. A tag is offered for each camera or album result
     * and polled once when a pass completes, so a non-empty queue means another pass is still
     * owed.
     */
    private Queue<String> queue = new LinkedList<>();
    private final static String QUEUE_IMAGE_HANDLE_TAG = "imageHandleTag";
    //出发日期控件
    private TPlanDateSelectView planDateSelectView;
    /**
     * The date picker yields either a concrete start and end date or a festival string with a day
     * count. commitExtraInfo uses the dates only when both are non-null, otherwise the festival
     * values.
     */
    private TCalendarDateEntity startDate;
    private TCalendarDateEntity endDate;
    private String festivalStr;
    private String festivalDayCount;

    /**
     * -1 means nothing to replay, 0 a failed commit and 1 a successful one, each finished while
     * the page was in the background.
     */
    private int status = -1;
    private TCommitPlanExtraInfoServant infoServant;
    private TPlanExtraInfoEntity extraInfoEntity;

    /**
     * The last confirmed counts, used only to reopen the popup with its previous values. The
     * commit reads the counts from countPop itself.
     */
    private int adultCount;
    private int childCount;
    private TPeopleCountPop countPop;

    public TPlanExtraInfoActivity() {

        // Handler(Callback) binds to the Looper of the thread running the constructor, so every
        // message below runs on that thread. Example flow: album images arrive, IMAGE_UPLOAD_START
        // uploads them, completion polls the tag and sends IMAGE_UPLOAD_SUCCESS, and nothing more
        // happens while isCommiting is false; a later commit click sends COMMIT_WAITING, which
        // finds an empty queue and state 1 and goes to COMMIT_START.
        handler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                switch (msg.what) {
                    case IMAGE_UPLOAD_START:
                        // With no images the start message is dropped and no upload runs.
                        if (imageList != null && imageList.size() > 0) {
                            uploadImages();
                        }
                        break;
                    case IMAGE_UPLOAD_SUCCESS:
                        // A tag still queued means images changed during the pass just finished,
                        // so a new pass starts. Only when the queue is drained, and the user has
                        // already pressed commit, does the commit go ahead.
                        if (queue != null && !queue.isEmpty()) {
                            handler.sendEmptyMessage(IMAGE_UPLOAD_START);
                        } else if (isCommiting) {
                                handler.sendEmptyMessage(COMMIT_START);
                        }
                        break;
                    case IMAGE_UPLOAD_FAIL:
                        // A failure followed by queued tags still starts the next pass, since that
                        // pass resends every image. With nothing queued while committing, the
                        // commit is abandoned with an error toast instead of being sent.
                        if (queue != null && !queue.isEmpty()) {
                            handler.sendEmptyMessage(IMAGE_UPLOAD_START);
                        } else if (isCommiting) {
                                handler.sendEmptyMessage(COMMIT_ERROR);
                        }
                        break;
                    case COMMIT_START:
                        commitExtraInfo();
                        break;
                    // While a pass is still queued this case does nothing. The running pass's
                    // success or failure message picks up the commit, because startCommit has
                    // already set isCommiting.
                    case COMMIT_WAITING:
                        // Acts only once no pass is queued. State 1 or -1, or no image left, means
                        // nothing is left to upload, so the commit goes ahead. State 2 re-queues a
                        // pass and retries the upload first.
                        if (queue != null && queue.isEmpty()) {
                            if (imageUploadState == 1 || imageUploadState == -1 || imageList.isEmpty()) {
                                //重复发布时，无新增照片
                                handler.sendEmptyMessage(COMMIT_START);
                            } else if (imageUploadState == 2) {
                                //重复发布时，图片上传失败
                                queue.offer(QUEUE_IMAGE_HANDLE_TAG);
                                handler.sendEmptyMessage(IMAGE_UPLOAD_START);
                            }
                        }
                        break;
                    case COMMIT_ERROR:
                        // Clears the flag so the commit button works again, and hides the progress
                        // overlay shown by startCommit.
                        isCommiting = false;
                        layout_publish.setVisibility(View.GONE);
                        AHToastUtil.makeText(
                                TPlanExtraInfoActivity.this,
                                2,
                                getResources().getString(R.string.text_image_upload_fail),
                                Toast.LENGTH_SHORT).show();
                        break;
                }
                // Returning false also lets Handler.handleMessage run after this callback.
                return false;
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_plan_extra_info);
        initReceiveData();
        initView();
        initData();
        pvParams();
        // Guarded so that a second registration of the same subscriber is not attempted.
        if (!AHEventBus.getDefault().isRegistered(this)) {
            AHEventBus.getDefault().register(this);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Replays a result that jumpToResultPage could not show while the page was in the
        // background. Unlike the foreground path, both branches here attach the plan entity.
        if (status == 0) {
            //提交失败
            Intent intent = new Intent(TPlanExtraInfoActivity.this, TPlanResultActivity.class);
            intent.putExtra("key_plan_extra_info", extraInfoEntity);
            intent.putExtra("key_is_success", false);
            startActivity(intent);
            // Reset so a later resume does not open the result page again.
            status = -1;
        } else if (status == 1) {
            //提交成功
            Intent intent = new Intent(TPlanExtraInfoActivity.this, TPlanResultActivity.class);
            intent.putExtra("key_plan_extra_info", extraInfoEntity);
            intent.putExtra("key_is_success", true);
            startActivity(intent);
            status = -1;
        }
    }

    private void initReceiveData() {
        if (getIntent() != null) {
            planId = getIntent().getIntExtra("key_plan_id", 0);
        }
    }

    private void initData() {
        departureName = LocationHelper.getInstance().getChoseCityName();
        departureCode = LocationHelper.getInstance().getChoseCityId();
        // Falls back to the current city only when the chosen city has an empty name and its id
        // equals "0".
        if (TextUtils.isEmpty(departureName) && TextUtils.equals(departureCode, "0")) {
            departureName = LocationHelper.getInstance().getCurrentCityName();
            departureCode = LocationHelper.getInstance().getCurrentCityId();
        }
        departureType = 11;
        tv_departure.setText(departureName);
        initServiceData();
    }

    private void initServiceData() {
        serviceEntityList = new ArrayList<>();
        String[] serviceArray = getResources().getStringArray(R.array.planService);
        // Codes follow array order starting at 1. For example, the third string in the array
        // becomes a service with code "3".
        int code = 1;
        for (String str : serviceArray) {
            TPlanServiceEntity serviceEntity = new TPlanServiceEntity();
            serviceEntity.setServiceName(str);
            serviceEntity.setCode(TDataParseUtils.parseString(code));
            serviceEntityList.add(serviceEntity);
            code++;
        }
        serviceAdapter.setTabList(serviceEntityList);
    }

    private void initView() {
        // Created before any view setup, because event and activity-result handlers read and
        // mutate these lists.
        imageList = new ArrayList<>();
        uploadedImageList = new ArrayList<>();
        // The popup gets this activity both as its context and as the callback that receives
        // onPeopleCountSureClick.
        countPop = new TPeopleCountPop(this, this);

        rl_root = (RelativeLayout) findViewById(R.id.rl_root);
        titleLayout = (TitleLayout) findViewById(R.id.title_layout);
        titleLayout.getRightIcon().setVisibility(View.GONE);
        titleLayout.setTitleText(getResources().getString(R.string.text_improve_demand));
        titleLayout.getBackIcon().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        sv_content = (AHScrollView) findViewById(R.id.sv_content);
        //服务要求
        tv_service_title = (TextView) findViewById(R.id.tv_service_title);
        tv_service_title.getPaint().setFakeBoldText(true);
        rv_service = (RecyclerView) findViewById(R.id.rv_service);
        // Service tags are laid out three per row.
        GridLayoutManager serviceManager = new GridLayoutManager(this, 3);
        rv_service.setLayoutManager(serviceManager);
        TGuidePlanServiceDecoration decoration = new TGuidePlanServiceDecoration(this);
        rv_service.addItemDecoration(decoration);
        serviceAdapter = new TPlanServiceAdapter(this);
        rv_service.setAdapter(serviceAdapter);

        //信息
        tv_info_title = (TextView) findViewById(R.id.tv_info_title);
        tv_info_title.getPaint().setFakeBoldText(true);
        //人数
        rl_people_num = (RelativeLayout) findViewById(R.id.rl_people_num);
        rl_people_num.setOnClickListener(this);
        tv_people_num = (TextView) findViewById(R.id.tv_people_num);
        //出发日期
        tv_travel_date = (TextView) findViewById(R.id.tv_travel_date);
        tv_travel_date.setOnClickListener(this);

        tv_departure = (TextView) findViewById(R.id.tv_departure);
        tv_departure.setOnClickListener(this);
        et_budget = (EditText) findViewById(R.id.et_budget);
        et_budget.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // An empty budget restores the default typeface; any entered text switches to the
                // alternate bold font.
                String budget = et_budget.getText().toString();
                if (TextUtils.isEmpty(budget)) {
                    et_budget.setTypeface(null);
                } else {
                    et_budget.setTypeface(FontsUtil.getAlternateBoldFont());
                }

            }
        });
        tv_remarks_title = (TextView) findViewById(R.id.tv_remarks_title);
        tv_remarks_title.getPaint().setFakeBoldText(true);
        et_remarks = (EditText) findViewById(R.id.et_remarks);
        vptb_bottom = (AHViewPagerTabBar) findViewById(R.id.vptb_bottom);

        // 设置样式
        vptb_bottom.setStyle(1);
        // 设置字体大小
        vptb_bottom.setTextSize(getResources().getInteger(R.integer.first_class_tabbar_textsize_normal));
        // 设置字体放大倍数
        vptb_bottom.enableTextSizeZoom(getResources().getInteger(R.integer.first_class_tabbar_textsize_zoom));
        // 设置第一个标签的margin值--左侧距离其父布局边距
        vptb_bottom.setFirstTabMarginLeft(ScreenUtils.dpToPxInt(this, 30));
        // 设置标签之间的间距
        vptb_bottom.setTabHorizontalMargin(getResources().getDimensionPixelSize(R.dimen.ahtm_view_16px));
        // Switching tabs hides the soft keyboard, which may still be open from the text page or
        // the budget field.
        vptb_bottom.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                TUIUtils.hideSoftInput(vptb_bottom, TPlanExtraInfoActivity.this);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        // The pager must exist before initViewPager, which attaches the adapter and wires the tab
        // bar to it.
        vp_content = (TScrollViewPager) findViewById(R.id.vp_content);
        initViewPager();

        //添加图片弹出框
        rl_image_window_root = (RelativeLayout) findViewById(R.id.rl_image_window_root);
        v_mask = findViewById(R.id.v_mask);
        v_mask.setOnClickListener(this);
        ll_buttons = (LinearLayout) findViewById(R.id.ll_buttons);
        rl_take_photo = (RelativeLayout) findViewById(R.id.rl_take_photo);
        rl_take_photo.setOnClickListener(this);
        rl_album = (RelativeLayout) findViewById(R.id.rl_album);
        rl_album.setOnClickListener(this);
        rl_cancel = (RelativeLayout) findViewById(R.id.rl_cancel);
        rl_cancel.setOnClickListener(this);
        tv_plan_commit = (TextView) findViewById(R.id.tv_plan_commit);
        tv_plan_commit.setOnClickListener(this);

        layout_publish = (LinearLayout) findViewById(R.id.layout_publish);
        publishing_tv = (TextView) findViewById(R.id.publishing_tv);
        publishing_tv.setText(getResources().getString(R.string.text_commiting));

        planDateSelectView = (TPlanDateSelectView) findViewById(R.id.tdsv_select_date);
        planDateSelectView.setOnSureClickListener(this);
        // Puts the date view in its select type 1 before it is first shown from the travel-date
        // click.
        planDateSelectView.setSelectType(1);
    }

    /**
     * Page 0 is the text fragment and page 1 the image fragment, and mTitleList must list the
     * titles in that same order. commitExtraInfo reads textFragment directly.
     */
    private void initViewPager() {
        // 初始化标题
        mTitleList = new ArrayList<>();
        mTitleList.add(getResources().getString(R.string.text_travel_plan));
        mTitleList.add(getResources().getString(R.string.text_upload_image));
        fragmentList = new ArrayList<>();

        textFragment = new TPlanExtraTextFragment();
        Bundle bundle = new Bundle();
        textFragment.setArguments(bundle);
        fragmentList.add(textFragment);

        imageFragment = new TPlanExtraImageFragment();
        fragmentList.add(imageFragment);

        TFragmentPagerAdapter adapter = new TFragmentPagerAdapter(getSupportFragmentManager(), fragmentList, mTitleList);
        vp_content.setAdapter(adapter);
        // 设置ViewPager
        vptb_bottom.setViewPager(vp_content);
        initViewPagerListener();

    }

    /**
     * Returns the pager created in initView; it is null before initView runs.
     */
    public TScrollViewPager getVp_content() {
        return vp_content;
    }

    private void initViewPagerListener() {
        vp_content.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Resizes the pager to the selected page's content, then scrolls the outer scroll
                // view so the resized page is visible.
                vp_content.resetHeight(position);
                // 滚动底部
                scrollToBottom();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // 初始化ViewPager的高度
        vp_content.resetHeight(0);
    }

    /**
     * Runs on the main thread. Event 5001 opens the add-image sheet, 5003 carries an index into
     * imageList to remove, and 5004 closes the page.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(final TEventMessageEntity item) {
        switch (item.getEventId()) {
            case 5001:
                //拍照弹框显示
                showImageUploadBtn();
                //图片显示之后，键盘隐藏
                TUIUtils.hideSoftInput(vptb_bottom, this);
                break;
            case 5003:
                // An index at or past the end is ignored. Removing an image does not touch
                // uploadedImageList; commitExtraInfo drops the stale upload by path matching.
                int index = (int)item.getData();
                if (index < imageList.size()) {
                    imageList.remove(index);
                }
                break;
            case 5004:
                finish();
                break;
        }
    }

    private void scrollToBottom() {
        // Posting defers the scroll until after the current main-thread message, so it uses the
        // height the pager has just been given.
        handler.post(new Runnable() {
            @Override
            public void run() {
                sv_content.fullScroll(View.FOCUS_DOWN);
            }
        });
    }

    private void showImageUploadBtn() {
        //显示上传弹框
        if (rl_image_window_root != null) {
            rl_image_window_root.setVisibility(View.VISIBLE);
            // Slides the button panel up from 150dp below into place over 300ms while the mask
            // fades in.
            AnimUtils.translateY(ll_buttons, ScreenUtils.dpToPx(this, 150), 0, 300);
            AnimUtils.alpha(v_mask, 0f, 1f, 300);
        }

    }

    public void onSkinChangedActivity() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_people_num:
                // Reopens the popup with the last confirmed counts; 0 and 0 before the first
                // confirmation.
                countPop.show(rl_root, adultCount, childCount);
                TUIUtils.hideSoftInput(v, this);
                break;
            case R.id.tv_travel_date:
                // Passes back the previous selection, which may be null on first open.
                planDateSelectView.show(startDate, endDate, festivalStr, festivalDayCount);
                break;
            case R.id.tv_departure:
                // The picker result comes back under REQ_SELECT_DEPARTURE and is read in
                // onActivityResult.
                Intent departure = new Intent(this, TSelectDestinationActivity.class);
                departure.putExtra(TConstant.VERSION, "v3");
                departure.putExtra(TConstant.KEY_ADD, true);
                departure.putExtra(TConstant.TITLE, getString(R.string.text_departure_hint));
                startActivityForResult(departure, REQ_SELECT_DEPARTURE);
                break;
            case R.id.tv_plan_commit:
                // Ignores clicks while a commit is in progress, so only one commit runs at a time.
                if (!isCommiting) {
                    startCommit();
                    TPVUtil.customEdit2SubClick();
                }
                break;
            case R.id.v_mask:
                rl_image_window_root.setVisibility(View.GONE);
                break;
            case R.id.rl_take_photo:
                // Asks for camera and storage permission first; on denial nothing happens. The
                // sheet is hidden at once, whatever the outcome.
                TPermissionUtils.permissionCheck(this, new TPermissionUtils.OnPermissionCheckedCallback() {
                    @Override
                    public void onGranted() {
                        getPicFromCamera();
                    }

                    @Override
                    public void onDenied() {

                    }
                }, Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                rl_image_window_root.setVisibility(View.GONE);
                break;
            case R.id.rl_album:
                Intent intent = new Intent(TPlanExtraInfoActivity.this, TPhotosActivity.class);
                // Hands the current selection to the picker, capped at nine images. The returned
                // list replaces imageList in handleAlbumImageData.
                intent.putParcelableArrayListExtra("images", imageList);
                intent.putExtra("maxSize", 9);
                intent.putExtra(TConstant.KEY_NOT_UPLOAD, true);
                startActivityForResult(intent, IMAGE_REQUEST_CODE);
                rl_image_window_root.setVisibility(View.GONE);
                break;
            case R.id.rl_cancel:
                rl_image_window_root.setVisibility(View.GONE);
                break;
        }
    }

     /*开始发布*/
    private void startCommit() {
        // The flag is set before COMMIT_WAITING is sent, so an upload pass that completes in the
        // meantime already routes into the commit.
        isCommiting = true;
        layout_publish.setVisibility(View.VISIBLE);
        handler.sendEmptyMessage(COMMIT_WAITING);
    }

    /*提交需求*/
    private void commitExtraInfo() {
        // A fresh entity on every commit. It is kept in a field so the result page and onResume
        // can attach it.
        extraInfoEntity = new TPlanExtraInfoEntity();
        extraInfoEntity.setPlanId(planId);
        // 用户标签
        if (serviceAdapter.getTabList() != null && serviceAdapter.getTabList().size() > 0) {
            ArrayList<TPlanServiceEntity> planServiceList = new ArrayList<>();
            for (TPlanServiceEntity entity : serviceAdapter.getTabList()) {
                if (entity.isSelected()) {
                    planServiceList.add(entity);
                }
            }
            extraInfoEntity.setPlanService(planServiceList);
        }
        extraInfoEntity.setPeopleNum(countPop.getAdultNum());
        extraInfoEntity.setChildrenNum(countPop.getChildNum());
        // The budget text is parsed as an integer through TDataParseUtils.
        extraInfoEntity.setPerCapita(TDataParseUtils.parseInt(et_budget.getText().toString()));
        // Concrete dates set begin and end times and a day count derived from them. Otherwise the
        // festival string and its day count are sent as the start date and days.
        if (startDate != null && endDate != null) {
            extraInfoEntity.setBeginTime(startDate.getDateStr());
            extraInfoEntity.setEndTime(endDate.getDateStr());
            extraInfoEntity.setDays(TDataParseUtils.parseString(TCalendarUtils.daysBetween(startDate.getDateStr(), endDate.getDateStr())));
        } else {
            extraInfoEntity.setStartDate(festivalStr);
            extraInfoEntity.setDays(festivalDayCount);
        }

        TDestinationElementEntity tDestinationElementEntity = new TDestinationElementEntity();
        tDestinationElementEntity.setCode(departureCode);
        tDestinationElementEntity.setTitle(departureName);
        tDestinationElementEntity.setType(departureType);
        // The departure is sent as a JSON string of code, title and type, not as a nested object.
        String departure = new Gson().toJson(tDestinationElementEntity);

        extraInfoEntity.setDeparture(departure);
        extraInfoEntity.setRemarks(et_remarks.getText().toString());
        extraInfoEntity.setPlanText(textFragment.getContent());

        // Walks imageList in display order and adds each uploaded entity whose path equals a
        // displayed image's path. For example, with displayed paths [a, b] and uploads for [a, b,
        // c], where c was removed through event 5003, the request gets the uploaded entries for a
        // and b only. A displayed image with no successful upload is omitted.
        ArrayList<TImageEntity> requestImageList = new ArrayList<>();
        for (TImageEntity imageEntity : imageList) {
            for (TImageEntity uploadImageEntity : uploadedImageList) {
                if (TextUtils.equals(uploadImageEntity.getPath(), imageEntity.getPath())) {
                    requestImageList.add(uploadImageEntity);
                }
            }
        }
        extraInfoEntity.setPlanImgs(requestImageList);
        // Kept in a field so onDestroy can cancel the request.
        infoServant = new TCommitPlanExtraInfoServant(this, extraInfoEntity);
        infoServant.requestData(new ResponseListener<String>() {
            @Override
            public void onReceiveData(String s, EDataFrom eDataFrom, Object o) {
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    // optInt returns 0 when "returncode" is absent, so such a response counts as
                    // success here.
                    int returnCode = jsonObject.optInt("returncode");
                    if (returnCode == 0) {
                        jumpToResultPage(true);
                    } else {
                        jumpToResultPage(false);
                    }
                    isCommiting = false;
                    layout_publish.setVisibility(View.GONE);
                } catch (JSONException e) {
                    isCommiting = false;
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(AHError error, Object tag) {
                super.onFailure(error, tag);
                isCommiting = false;
                layout_publish.setVisibility(View.GONE);
                jumpToResultPage(false);
            }
        });
    }

    /**
     * Clears the rotation cache directory after every commit outcome, success or failure, since
     * the rotated album copies are no longer needed.
     */
    private void jumpToResultPage(boolean isSuccess) {
        //删除图片
        TFileUtils.deleteAllFiles(new File(TConstant.IMAGE_ROTATE_SAVE_PATH));
        // When the check reports the app in the foreground, the result page opens now; otherwise
        // the outcome waits in status for onResume.
        boolean isForbackground = BackgroundUtils.isForeground(this, getPackageName());
        //页面在前台
        if (isForbackground) {
            Intent intent = new Intent(TPlanExtraInfoActivity.this, TPlanResultActivity.class);
            // On success the entity is not attached; on failure it is, together with the flag.
            if (!isSuccess) {
                intent.putExtra("key_plan_extra_info", extraInfoEntity);
            }
            intent.putExtra("key_is_success", isSuccess);
            startActivity(intent);
        } else {
            //页面在后台时，记录结果，回到前台时再跳转至结果页
            if (!isSuccess) {
                status = 0;
            } else {
                status = 1;
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled results are ignored for all three request codes, so the state from earlier
        // picks stays as it was.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case CAMERA_REQUEST_CODE:
                    getImageResult();
                    break;
                case IMAGE_REQUEST_CODE:
                    handleAlbumImageData(data);
                    break;
                case REQ_SELECT_DEPARTURE:
                    if (data != null) {
                        departureCode = data.getStringExtra("itemDestinationId");
                        departureName = data.getStringExtra("itemDestinationTitle");
                        // Falls back to type 11 when the picker result has no type extra, matching
                        // the default set in initData.
                        departureType = data.getIntExtra("itemDestinationType", 11);
                        tv_departure.setText(departureName);
                    }

                    break;
                default:
                    break;
            }
        }

    }

    /**
    * 描述： 调起相机
    */
    private void getPicFromCamera() {
        TFileUtils.createSDDir(TConstant.IMAGE_COMPRESS_SAVE_PATH);
        // The capture target is a millisecond-timestamp .jpg in the compress directory, created
        // first if it is absent.
        tempFile = new File(TConstant.IMAGE_COMPRESS_SAVE_PATH, System.currentTimeMillis() + ".jpg");
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent. setFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            contentUri = FileProvider.getUriForFile(getApplicationContext(), "com.miravex.autohome.file.path.share", tempFile);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, contentUri);
        } else {
            contentUri = Uri.fromFile(tempFile);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, contentUri);
        }
        startActivityForResult(intent, CAMERA_REQUEST_CODE);
    }

    /**
    * 描述： 处理相机图片数据
    */
    private void getImageResult() {
        try {
            // The overlay text switches to the image-handling message while processing and is
            // restored to the commit message on both the success and error paths.
            publishing_tv.setText(getResources().getString(R.string.text_image_handle));
            layout_publish.setVisibility(View.VISIBLE);
            Bitmap bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), contentUri);
            Bitmap resultBitmap = TImageCheckUtils.imageCheck(tempFile.getAbsolutePath(), bitmap);
            // The checked bitmap is saved asynchronously over the same tempFile path; the callback
            // then runs the rest of the flow.
            TBitmapCompressor.saveCacheAsync(resultBitmap, tempFile.getAbsolutePath(), new TBitmapCompressor.CompressCallback() {
                @Override
                public void onCompressSuccess(String path) {
                    TImageEntity imageEntity = new TImageEntity();
                    imageEntity.setPath(path);
                    // A camera photo is appended, unlike an album result, which replaces the list.
                    imageList.add(imageEntity);
                    //刷新界面
                    AHEventBus.getDefault().post(new TEventMessageEntity(5002, imageList));
                    publishing_tv.setText(getResources().getString(R.string.text_commiting));
                    layout_publish.setVisibility(View.GONE);
                    //滚动到最底部
                    scrollToBottom();
                    // Each new photo queues another pass. uploadImages resends the whole
                    // imageList, so earlier images are uploaded again along with the new one.
                    queue.offer(QUEUE_IMAGE_HANDLE_TAG);
                    handler.sendEmptyMessage(IMAGE_UPLOAD_START);
                }
            }, true);
        } catch (IOException e) {
            e.printStackTrace();
            publishing_tv.setText(getResources().getString(R.string.text_commiting));
            layout_publish.setVisibility(View.GONE);
        }
    }

    /**
    * 描述： 相册图片处理
    */
    private void handleAlbumImageData(final Intent data) {
        // The album result replaces the list. The picker was given the current list, so kept
        // images come back in its result.
        imageList.clear();
        if (data != null) {
            if (data.getParcelableArrayListExtra("images") != null) {
                publishing_tv.setText(getResources().getString(R.string.text_image_handle));
                layout_publish.setVisibility(View.VISIBLE);
                final ArrayList<TImageEntity> imageEntities = data.getParcelableArrayListExtra("images");
                // Keyed by each image's index in the picker result, so asynchronous saves still
                // land in selection order.
                final SparseArray<TImageEntity> rotateImageArray = new SparseArray<>();
                for (int i = 0; i < imageEntities.size(); i++) {
                    final int imageIndex = i;
                    TImageEntity imageEntity = imageEntities.get(i);
                    int degree = TBitmapCompressor.getPhotoDegree(imageEntity.getPath());
                    // Images with rotation 0 are used as they are. Others are decoded, checked and
                    // saved to a new UUID-named file in the rotation cache. If that fails with an
                    // IOException, the original entry is kept.
                    if (degree == 0) {
                        //无需处理
                        rotateImageArray.put(imageIndex, imageEntity);
                    } else {
                        try {
                            Uri imageUri = Uri.fromFile(new File(imageEntity.getPath()));
                            //获取到bitmap
                            Bitmap bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), imageUri);
                            Bitmap resultBitmap = TImageCheckUtils.imageCheck(imageEntity.getPath(), bitmap);
                            //创建旋转缓存文件夹
                            TFileUtils.createSDDir(TConstant.IMAGE_ROTATE_SAVE_PATH);
                            File rotateFile = new File(TConstant.IMAGE_ROTATE_SAVE_PATH, UUID.randomUUID() + ".jpg");
                            TBitmapCompressor.saveCacheAsync(resultBitmap, rotateFile.getAbsolutePath(), new TBitmapCompressor.CompressCallback() {
                                @Override
                                public void onCompressSuccess(String path) {
                                    TImageEntity imageEntity = new TImageEntity();
                                    imageEntity.setPath(path);
                                    rotateImageArray.put(imageIndex, imageEntity);
                                    checkAlbumImageHandleFinish(rotateImageArray, imageEntities);
                                }
                            }, false);
                        } catch (IOException e) {
                            e.printStackTrace();
                            rotateImageArray.put(imageIndex, imageEntity);
                        }
                    }

                }
                // This check completes the batch when no asynchronous save is pending. When saves
                // are pending, the last callback's check completes it instead. For example, with
                // three images and one rotated, the loop stores two, this check sees 2 of 3, and
                // the callback stores the third and sees 3 of 3.
                checkAlbumImageHandleFinish(rotateImageArray, imageEntities);
            }
        }
    }

     /*检查相册选择图片的处理回调*/
    private void checkAlbumImageHandleFinish(SparseArray<TImageEntity> rotateImageArray, ArrayList<TImageEntity> imageEntities) {
        // Completion is decided by count, and the copy loop reads keys 0 to n-1, which relies on
        // keys being exactly the result indices.
        if (rotateImageArray.size() == imageEntities.size()) {
            for (int j = 0; j < rotateImageArray.size(); j++) {
                imageList.add(rotateImageArray.get(j));
            }
            //刷新界面
            AHEventBus.getDefault().post(new TEventMessageEntity(5002, imageList));
            publishing_tv.setText(getResources().getString(R.string.text_commiting));
            layout_publish.setVisibility(View.GONE);
            //滚动到最底部
            scrollToBottom();
            // One tag per finished album batch, followed by an upload pass over the whole new
            // list.
            queue.offer(QUEUE_IMAGE_HANDLE_TAG);
            handler.sendEmptyMessage(IMAGE_UPLOAD_START);
            layout_publish.setVisibility(View.GONE);
        }
    }

    private void uploadImages() {
        // Only one pass runs at a time. When a call returns here, its tag stays queued, so the
        // running pass's completion message sees a non-empty queue and starts another pass.
        if (imageUploadState == 0) {
            return;
        }
        imageUploadState = 0;
        TUploadImageUtils uploadImageUtils = new TUploadImageUtils(this);
        uploadImageUtils.setUploadImageListener(new TUploadImageUtils.UploadImageListener() {
            @Override
            public void onProgress(String key, double progress) {

            }

            @Override
            public void onComplete(ArrayList<TImageEntity> uploadedList) {
                boolean uploadSuccess = true;
                // A single entry with upload state 2 marks the whole pass as failed.
                for (TImageEntity imageEntity : uploadedList) {
                    if (imageEntity.getUploadState() == 2) {
                        uploadSuccess = false;
                        break;
                    }
                }
                // One tag is removed per finished pass, before the result message is sent, so the
                // handler sees how many passes are still owed.
                queue.poll();
                if (uploadSuccess) {
                    imageUploadState = 1;
                    // The uploaded list is replaced only after a fully successful pass; after a
                    // failure the previous list stays.
                    uploadedImageList = uploadedList;
                    handler.sendEmptyMessage(IMAGE_UPLOAD_SUCCESS);
                } else {
                    imageUploadState = 2;
                    handler.sendEmptyMessage(IMAGE_UPLOAD_FAIL);
                }
            }
        });
        // Every image is reset to state 0 before the pass. The task gets a shallow copy of the
        // list, so later additions to or removals from imageList do not change this pass.
        for (TImageEntity imageEntity : imageList) {
            imageEntity.setUploadState(0);
        }
        uploadImageUtils.addTask(new ArrayList<>(imageList));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (AHEventBus.getDefault().isRegistered(this)) {
            AHEventBus.getDefault().unregister(this);
        }

        // Cancels an in-flight commit so its callbacks do not act on a destroyed page.
        if (infoServant != null) {
            infoServant.cancel();
        }

        if (handler != null) {
            // A null token removes every pending message and posted runnable, so no queued upload
            // or commit step runs after destruction.
            handler.removeCallbacksAndMessages(null);
        }
        if (planDateSelectView != null) {
            planDateSelectView.cancelServant();
        }
    }

    @Override
    public void onPeopleCountSureClick(int adultNum, int childNum) {
        adultCount = adultNum;
        childCount = childNum;
        // Zero or negative counts for both clear the text and the custom typeface.
        if (adultNum <= 0 && childNum <= 0) {
            tv_people_num.setText("");
            tv_people_num.setTypeface(null);
        } else {
            String str = String.format(getResources().getString(R.string.text_people_count), adultNum, childNum);
            SpannableStringBuilder spanBuilder = new SpannableStringBuilder();
            if (TextUtils.isEmpty(str)) {
                tv_people_num.setText("");
                tv_people_num.setTypeface(null);
            } else {
                // Splits the formatted text on the full-width comma and applies the bold alternate
                // font to all but the last two characters of each piece. For example, a
                // five-character piece gets the span over characters 0 to 3. Pieces of two
                // characters or fewer stay plain, and the comma is appended again after the first
                // piece only.
                String[] strs = str.split("，");
                for (int i = 0; i < strs.length; i++) {
                    SpannableStringBuilder sb = new SpannableStringBuilder(strs[i]);
                    CustomTypefaceSpan span = new CustomTypefaceSpan("", FontsUtil.getAlternateBoldFont());
                    if (strs[i].length() > 2) {
                        sb.setSpan(span, 0, strs[i].length() - 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                    spanBuilder.append(sb);
                    if (i == 0) {
                        spanBuilder.append("，");
                    }
                }
                tv_people_num.setText(spanBuilder);
            }

        }
    }

     /*ums*/
    private void pvParams() {
        TourismUmsParams params = new TourismUmsParams();
        // The page-view parameters carry the user id as a string.
        params.put("userid", String.valueOf(UmsAnalytics.getUserId()), 1);
        mPvParams = params;
        setPvLabel("travel_shop_custom_edit2");
    }

    /**
     * Stores all four values even when some are null, because commitExtraInfo picks dates or
     * festival values by checking the dates for null. The info text is shown as given.
     */
    @Override
    public void onSureClick(TCalendarDateEntity startDate, TCalendarDateEntity endDate, String festival, String festivalDayCount, String info) {
        this.startDate = startDate;
        this.endDate = endDate;
        this.festivalStr = festival;
        this.festivalDayCount = festivalDayCount;
        tv_travel_date.setText(info);
    }
}
