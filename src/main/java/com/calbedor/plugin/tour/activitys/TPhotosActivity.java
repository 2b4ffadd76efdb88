/*
 * Lets the user pick images from the device's albums and returns the chosen ones to the caller.
 * Once storage permission is granted, a worker thread scans images through TImagesCursor, which
 * hands the result to handleImageDone. That result is posted to mHandler, saved to the database,
 * and after an INSERT_MEDIA_FINISH message the access helper loads it back into the album list and
 * photo grid through the two result callbacks. The selected list images is shared by the grid
 * adapter, the preview screens and the title counters. When maxSize is 1, any selection change
 * finishes the screen and routes the single image through the crop screen.
 */
package com.calbedor.plugin.tour.activitys;

import android.Manifest;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calbedor.commontools.android.ScreenUtils;
import com.calbedor.mainlib.common.view.AHErrorLayout;
import com.calbedor.mainlib.core.BaseActivity;
import com.calbedor.plugin.tour.R;
import com.calbedor.plugin.tour.adapter.AlbumDirAdapter;
import com.calbedor.plugin.tour.adapter.TPhotosAdapter;
import com.calbedor.plugin.tour.constant.TConstant;
import com.calbedor.plugin.tour.db.TourDBHelper;
import com.calbedor.plugin.tour.entity.AlbumDirInfo;
import com.calbedor.plugin.tour.entity.AlbumItemInfo;
import com.calbedor.plugin.tour.entity.TImageEntity;
import com.calbedor.plugin.tour.entity.TMediaAlbumEntity;
import com.calbedor.plugin.tour.entity.TMediaEntity;
import com.calbedor.plugin.tour.helper.TMediaAccessHelper;
import com.calbedor.plugin.tour.interfaces.THandleMediaCallBack;
import com.calbedor.plugin.tour.media.TImagesCursor;
import com.calbedor.plugin.tour.observer.TImageObserver;
import com.calbedor.plugin.tour.observer.TVideoObserver;
import com.calbedor.plugin.tour.util.TPermissionUtils;
import com.calbedor.plugin.tour.view.TitleLayout;
import com.calbedor.plugin.tour.view.itemdecoration.TPhotosItemDecoration;

import java.util.ArrayList;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 选择图片界面
 */

public class TPhotosActivity extends BaseActivity implements View.OnClickListener, TPhotosAdapter.OnCheckCallBack, TMediaAccessHelper.TMediaResultCallback, AlbumDirAdapter.AlbumCallback, THandleMediaCallBack, AHErrorLayout.LoadActionListener {

    private TitleLayout mTitleLayout;
    /**相册目录列表**/
    private RecyclerView rv_album_dir;
    /**相册目录父布局**/
    private LinearLayout ll_album_dir;
    /**相册目录阴影布局**/
    private View albums_shadow;
    /**媒资访问帮助类**/
    private TMediaAccessHelper mTMediaAccessHelper;
    /**图片网格列表**/
    private RecyclerView rec_photos;
    /**
     * Created on the first onMediaEntityResultFound; later results reset its data instead of
     * replacing the adapter.
     */
    private TPhotosAdapter adapter;
    private View layoutPublish;
    /** 已选择的张数 */
    private TextView rightBtn;
    /** 预览按钮**/
    private TextView previewBtn;
    /** 相册标题**/
    private TextView titleBtn;
    /**顶部箭头**/
    private ImageView ivUp;
    /**
     * Shown in initView and dismissed when the first media result arrives; its fail action re-runs
     * the permission check and scan.
     */
    private AHErrorLayout layout_page_loading;

    /**已选择要上传的图片**/
    private ArrayList<TImageEntity> images;
    /**
     * Items of the album currently shown in the grid; onPreview hands it to the preview screen
     * through TConstant.ALL_PIC.
     */
    private ArrayList<AlbumItemInfo> currentAlbumInfos;
    private AlbumDirAdapter mAlbumDirAdapter;
    private TVideoObserver tVideoObserver;
    private TImageObserver tImageObserver;
    /**
     * Message codes handled by mHandler: scan finished, and media store changed.
     */
    private final int HANDLER_IMAGE_DONE = 2003;
    private final int HANDLER_IMAGE_CHANGE = 14;
    /**
     * The intent extra overwrites this with a default of 9; a value of 1 switches to single-pick
     * mode, where onChanged finishes at once and onFinish opens the crop screen.
     */
    private int maxSize = 1;
    /**
     * Shared by the grid layout manager and the item decoration so the spacing matches the column
     * count.
     */
    private final int columns = 4;
    /** Color */
    private int colorFinished;
    /**
     * Text colours for the counters: colorFinished when at least one image is selected,
     * colorUnFinished when none are.
     */
    private int colorPreviewFinished;
    private int colorUnFinished;
    private boolean notUpload;
    /**
     * Set by a HANDLER_IMAGE_CHANGE message so the next onResume rescans the media store.
     */
    private boolean isNeedRefresh;
    /**
     * Filled from the worker's scan result in the HANDLER_IMAGE_DONE case before both lists are
     * written to the database.
     */
    private ArrayList<TMediaAlbumEntity> mMediaAlbumEntities=new ArrayList<>();
    private ArrayList<TMediaEntity> mMediaEntities=new ArrayList<>();

    /**
     * Views are built before the observers are registered and the permission is checked, because
     * the callbacks that follow touch the adapters and text views.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_photo);
        getWindow().setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.color_ffffff)));
        colorFinished = getResources().getColor(R.color.color_2873ff);
        colorUnFinished = getResources().getColor(R.color.color_cccccc);
        colorPreviewFinished = getResources().getColor(R.color.color_333333);

        images = getIntent().getParcelableArrayListExtra("images");
        maxSize = getIntent().getIntExtra("maxSize", 9);
        notUpload = getIntent().getBooleanExtra(TConstant.KEY_NOT_UPLOAD,false);
        // A missing extra becomes an empty list, so every later images.size() check can run
        // without a null test.
        if (images == null) {
            images = new ArrayList<>();
        }

        initTitleBar();
        // initTitleBar must run first, because initView ends with initFinishedTv, which writes to
        // rightBtn.
        initView();
        //注册媒体库监听
        registerContentObserver();
        checkStoragePermission();
    }

    private void initTitleBar() {
        mTitleLayout = (TitleLayout) findViewById(R.id.choose_photo_title);
        mTitleLayout.getBackIcon().setOnClickListener(this);
        mTitleLayout.hideRightIcon();
        rightBtn = mTitleLayout.getRightTextView();
        rightBtn.setVisibility(View.VISIBLE);
        rightBtn.setOnClickListener(this);
    }

    private void initView() {
        ll_album_dir = (LinearLayout) findViewById(R.id.ll_album_dir);
        rv_album_dir = (RecyclerView) findViewById(R.id.rv_album_dir);
        albums_shadow = findViewById(R.id.albums_shadow);
        albums_shadow.setOnClickListener(this);
        ll_album_dir.setVisibility(View.GONE);
        ll_album_dir.setOnClickListener(this);
        mTMediaAccessHelper = new TMediaAccessHelper(this, this);

        LinearLayoutManager albumLayoutMg = new LinearLayoutManager(this);
        albumLayoutMg.setOrientation(LinearLayoutManager.VERTICAL);
        rv_album_dir.setLayoutManager(albumLayoutMg);
        mAlbumDirAdapter = new AlbumDirAdapter(TPhotosActivity.this, this);
        rv_album_dir.setAdapter(mAlbumDirAdapter);
        layoutPublish = findViewById(R.id.layout_publish);
        TextView textView = ((TextView) findViewById(R.id.publishing_tv));
        textView.setText(getResources().getString(R.string.ahtm_chapter_photo_compressor_tip));
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, columns);
        rec_photos = (RecyclerView) this.findViewById(R.id.rec_photos);
        rec_photos.setLayoutManager(gridLayoutManager);
        // Gives 5dp spacing across the 4-column grid.
        rec_photos.addItemDecoration(new TPhotosItemDecoration(ScreenUtils.dpToPxInt(this, 5), 0, columns));
        titleBtn = (TextView) findViewById(R.id.title_btn);
        titleBtn.setOnClickListener(this);
        ivUp = (ImageView) findViewById(R.id.iv_up);
        ivUp.setOnClickListener(this);
        previewBtn = (TextView) findViewById(R.id.preview_btn);
        previewBtn.setOnClickListener(this);
        initFinishedTv();

        layout_page_loading = (AHErrorLayout) findViewById(R.id.layout_page_loading);
        layout_page_loading.setActionListener(this);
        layout_page_loading.show();
    }

    /**
     * Each observer is created only once, so a second registration reuses the same instance; true
     * also reports changes under descendant URIs.
     */
    private void registerContentObserver() {
        // 监听图片
        if (tImageObserver == null) {
            tImageObserver = new TImageObserver(mHandler);
        }
        // 监听视频
        if (tVideoObserver == null) {
            tVideoObserver = new TVideoObserver(mHandler);
        }
        getContentResolver().registerContentObserver(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, true, tImageObserver);
        getContentResolver().registerContentObserver(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, true, tVideoObserver);
    }

    /**
     * Called from onCreate, onResume and the error layout's retry. A grant starts a fresh scan; a
     * denial closes the screen.
     */
    private void checkStoragePermission() {
        //检查存储卡读写权限
        TPermissionUtils.permissionCheck(TPhotosActivity.this, new TPermissionUtils.OnPermissionCheckedCallback() {
            @Override
            public void onGranted() {
                handleMediaData();
            }

            @Override
            public void onDenied() {
                finish();
            }
        }, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    /**
     * The cursor scan runs off the main thread; its callback handleImageDone is therefore invoked
     * on this worker thread.
     */
    private void handleMediaData() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                TImagesCursor.handleImages(TPhotosActivity.this, TPhotosActivity.this);
            }
        }).start();
    }

    /**
     * Results come back through onAlbumResultFound and onMediaEntityResultFound.
     */
    private void initData() {
        mTMediaAccessHelper.loadMediaDate(TConstant.TYPE_IMAGE, false, false);
    }

    /**
     * Worked example: with 3 selected and maxSize 9, the button reads "3/9" plus the done text in
     * colorFinished, and the preview button gets "( 3 )". With none selected, both are grey and
     * the final branch replaces the plain done text with "0/9" plus the done text.
     */
    private void initFinishedTv() {
        String showText;
        if (images.size() == 0) {
            showText = getResources().getString(R.string.text_done);
        } else {
            showText = images.size() + "/" + maxSize + " " + getResources().getString(R.string.text_done);
        }
        rightBtn.setText(showText);
        rightBtn.setTextColor(images.size() > 0 ? colorFinished : colorUnFinished);
        String count = images.size() > 0 ? "( " + images.size() + " )" : "";
        previewBtn.setText(getResources().getString(R.string.choose_photos_preview) + count);
        previewBtn.setTextColor(images.size() > 0 ? colorFinished : colorUnFinished);
        //数据清理后
        if (images.size() == 0) {
            rightBtn.setText("0" + "/" + maxSize + " " + getResources().getString(R.string.text_done));
        }
    }

    /**
     * The title and arrow both toggle the album panel, while the shadow only closes it.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.txt_right:
                onFinish();
                break;
            case R.id.title_btn:
            case R.id.iv_up:
                if (ll_album_dir.isShown()) {
                    hideAlbums();
                } else {
                    showAlbums();
                }
                break;
            case R.id.preview_btn:
                onPreviewChecked();
                break;
            case R.id.albums_shadow:
                if (ll_album_dir.isShown()) {
                    hideAlbums();
                }
                break;
            default:
                break;
        }
    }

    /**
     * The adapter passes its current selection; in single-pick mode the first pick immediately
     * proceeds to onFinish.
     */
    @Override
    public void onChanged(ArrayList<TImageEntity> images) {
        this.images = images;
        initFinishedTv();
        if (maxSize == 1) onFinish();
    }

    /**
     * The full album list is passed through a static field and only the selection travels in the
     * intent; position indexes into currentAlbumInfos.
     */
    @Override
    public void onPreview(int position) {
        Intent intent = new Intent(TPhotosActivity.this, TPhotosPreviewActivity.class);
        TConstant.ALL_PIC = currentAlbumInfos;
        intent.putParcelableArrayListExtra("images", this.images);
        intent.putExtra("maxSize", maxSize);
        intent.putExtra("position", position);
        startActivityForResult(intent, TConstant.CHOOSE_PHOTOS_PREVIEW);
    }

    /**
     * Does nothing when nothing is selected, which matches the grey preview button.
     */
    public void onPreviewChecked() {
        if (images.size() == 0) {
            return;
        }

        Intent intent = new Intent(this, TPhotosCheckedPreviewActivity.class);
        intent.putParcelableArrayListExtra("images", this.images);
        intent.putExtra("maxSize", maxSize);
        startActivityForResult(intent, TConstant.CHOOSE_PHOTOS_PREVIEW_CHECKED);
    }

    /**
     * The screen closes even when the panel is open; hideAlbums only starts its animation before
     * finish.
     */
    @Override
    public void onBackPressed() {
        if (ll_album_dir.isShown()) {
            hideAlbums();
        }
        finish();
    }


    /**
     * The panel keeps its visibility until the 200 ms fade ends, so isShown stays true during the
     * animation and a quick second tap starts another hide.
     */
    private void hideAlbums() {
        rv_album_dir.startAnimation(AnimationUtils.loadAnimation(this, R.anim.push_up_out));
        AlphaAnimation animation = new AlphaAnimation(1.0f, 0);
        animation.setDuration(200l);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                albums_shadow.setVisibility(View.GONE);
                ll_album_dir.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        ll_album_dir.startAnimation(animation);
        ivUp.setImageResource(R.drawable.icon_arrow_down);
    }

    /**
     * Unlike hide, the panel becomes visible before the fade starts, and the shadow appears only
     * when the fade-in ends.
     */
    private void showAlbums() {
        ll_album_dir.setVisibility(View.VISIBLE);
        AlphaAnimation animation = new AlphaAnimation(0, 1.0f);
        animation.setDuration(200l);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                albums_shadow.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        ll_album_dir.startAnimation(animation);
        rv_album_dir.startAnimation(AnimationUtils.loadAnimation(this, R.anim.push_down_in));
        ivUp.setImageResource(R.drawable.icon_arrow_up);
    }

    /**
     * The copy-on-write list from the helper is copied into a plain ArrayList for the adapter.
     */
    @Override
    public void onAlbumResultFound(CopyOnWriteArrayList<AlbumDirInfo> albumList) {
        mAlbumDirAdapter.setAlbumDirList(new ArrayList<>(albumList));
        mAlbumDirAdapter.notifyDataSetChanged();
    }

    /**
     * The adapter receives the helper's list itself, while currentAlbumInfos keeps a separate copy
     * for preview.
     */
    @Override
    public void onMediaEntityResultFound(CopyOnWriteArrayList<AlbumItemInfo> albumItemInfos) {
        // 刷新现有的数据
        currentAlbumInfos = new ArrayList<>(albumItemInfos);
        if (adapter == null) {
            adapter = new TPhotosAdapter(rec_photos, albumItemInfos, this.images, TPhotosActivity.this, maxSize, this);
            rec_photos.setAdapter(adapter);
        } else {
            adapter.resetData(albumItemInfos);
        }
        adapter.notifyDataSetChanged();
        layout_page_loading.dismiss();
    }

    /**
     * The flag is cleared right after the rescan starts, so one burst of media changes causes one
     * rescan.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (isNeedRefresh) {
            checkStoragePermission();
            isNeedRefresh = false;
        }
    }

    /**
     * Replaces the grid contents with the chosen album's items; the selection in images is kept
     * across albums.
     */
    @Override
    public void onAlbumSelected(AlbumDirInfo selectedDir) {
        //筛选当前专辑下的图片
        currentAlbumInfos = mTMediaAccessHelper.getAlbumItemInfoList(selectedDir.getBucketId(),false);
        adapter.resetData(currentAlbumInfos);
        adapter.notifyDataSetChanged();
        titleBtn.setText(selectedDir.getAlbumTitle());
        hideAlbums();
        mAlbumDirAdapter.notifyDataSetChanged();
    }

    /**
     * The switch is on resultCode: the preview screens return their own request codes as result
     * codes, while the crop screen returns RESULT_OK.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (resultCode) {
            //预览选中图片的删除和完成
            case TConstant.CHOOSE_PHOTOS_PREVIEW:
            case TConstant.CHOOSE_PHOTOS_PREVIEW_CHECKED:
                // The returned list is applied only when "isback" is absent or differs from "lg".
                // The screen then either finishes, or refreshes the counters and the adapter's
                // selection.
                if (data != null && (TextUtils.isEmpty(data.getStringExtra("isback")) || !TextUtils.equals(data.getStringExtra("isback"), "lg"))) {
                    images = data.getParcelableArrayListExtra("images");
                    if (data.getBooleanExtra("isFinished", false)) {
                        onFinish();
                    } else {
                        initFinishedTv();
                        adapter.resetImages(images);
                    }
                }
                break;
            case RESULT_OK:
                // The crop result is forwarded unchanged to this screen's caller.
                if (requestCode == TConstant.CUT_PHOTOS_SINGLE) {
                    setResult(RESULT_OK, data);
                    finish();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Does nothing with an empty selection. For several images it returns the list directly; for a
     * single image it starts the crop screen and waits for CUT_PHOTOS_SINGLE in onActivityResult.
     */
    private void onFinish() {
        if (images.size() == 0) {
            return;
        }
        if (maxSize != 1) {
            Intent intent = new Intent();
            intent.putParcelableArrayListExtra("images", images);
            setResult(RESULT_OK, intent);
            finish();
        } else {
            Intent intent = new Intent(this, TClipImageActivity.class);
            intent.putExtra("images", images.get(0));
            startActivityForResult(intent, TConstant.CUT_PHOTOS_SINGLE);
        }
    }

    public void onSkinChangedActivity() {

    }

    //图片处理完成后交给主线程存储
    @Override
    public void handleImageDone(ArrayList<Object> images) {
        Message message = Message.obtain();
        message.what = HANDLER_IMAGE_DONE;
        message.obj = images;
        mHandler.sendMessage(message);
    }

    @Override
    public void handleVideoDone(ArrayList<Object> videos) {

    }

    /**
     * Built in a field initializer during construction, so it is bound to the main thread's
     * looper; returning false leaves messages unclaimed by this callback.
     */
    private Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case HANDLER_IMAGE_DONE:
                    if (msg.obj instanceof ArrayList) {
                        ArrayList<Object> imgs = (ArrayList<Object>) msg.obj;
                        mMediaAlbumEntities = new ArrayList<>();
                        mMediaEntities = new ArrayList<>();
                        // The scan result is expected as albums at index 0 and media at index 1; a
                        // shorter list leaves both empty, so empty data is stored.
                        if (imgs!=null&&imgs.size()>=2){
                            mMediaAlbumEntities = (ArrayList<TMediaAlbumEntity>)imgs.get(0);
                            mMediaEntities = (ArrayList<TMediaEntity>)imgs.get(1);
                        }
                        //存储专辑和专辑下的图片数据
                        TourDBHelper.newInstance(TPhotosActivity.this).insertAllAlbumData(mMediaAlbumEntities);
                        // The handler is passed so the insert can report back; INSERT_MEDIA_FINISH
                        // arriving here triggers initData.
                        TourDBHelper.newInstance(TPhotosActivity.this).insertAllMediaData(mMediaEntities,mHandler);
                    }
                    break;
                case HANDLER_IMAGE_CHANGE:
                    isNeedRefresh = true;
                    break;
                // When INSERT_MEDIA_FINISH arrives on this handler, images are loaded through the access
                // helper.
                case TConstant.INSERT_MEDIA_FINISH:
                    initData();
                    break;
                default:
                    break;
            }
            return false;
        }
    });

    public void onFailStatusAction(View v) {
        checkStoragePermission();
    }

    public void onNoDataStatusAction(View v) {

    }

    /**
     * Pending messages are dropped so no database or UI work runs after destroy; observers are
     * released and then unregistered from the content resolver.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
        if (tVideoObserver != null) {
            tVideoObserver.release();
        }
        if (tImageObserver != null) {
            tImageObserver.release();
        }
        if (tImageObserver != null) {
            getContentResolver().unregisterContentObserver(tImageObserver);
        }
        if (tVideoObserver != null) {
            getContentResolver().unregisterContentObserver(tVideoObserver);
        }
    }
}
