/*
 * Runs the screen where a user writes and publishes a review of a commodity or an attraction, with
 * a star rating, up to 500 characters of text and a reorderable grid of picked images. Launch
 * parameters from the intent extras, or from the data URI's query parameters, fill a shared
 * TPublishReviewEntity and pick the labels and validation rules for the review type. Picked images
 * come back from TPhotosActivity, replace the list and start an upload; publishing is blocked
 * while the upload state is 0. On publish, the form values are copied into the entity and sent
 * through TPublishReviewServant, whose result leads to a dialog for commodities or a toast for
 * attractions.
 */
package com.calbedor.plugin.tour.activitys;

import android.app.Service;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calbedor.commonlib.view.alert.AHCustomDialog;
import com.calbedor.commonlib.view.alert.AHCustomProgressDialog;
import com.calbedor.commonlib.view.alert.AHToastUtil;
import com.calbedor.mainlib.business.analysis.UmsAnalytics;
import com.calbedor.mainlib.common.user.UserHelper;
import com.calbedor.mainlib.core.BaseActivity;
import com.calbedor.net.core.EDataFrom;
import com.calbedor.net.core.ResponseListener;
import com.calbedor.net.error.AHError;
import com.calbedor.plugin.tour.R;
import com.calbedor.plugin.tour.adapter.TPublishReviewAdapter;
import com.calbedor.plugin.tour.constant.TConstant;
import com.calbedor.plugin.tour.constant.TUrlConstants;
import com.calbedor.plugin.tour.entity.TImageEntity;
import com.calbedor.plugin.tour.entity.TPublishReviewEntity;
import com.calbedor.plugin.tour.servant.TPublishReviewServant;
import com.calbedor.plugin.tour.util.TDataParseUtils;
import com.calbedor.plugin.tour.util.TEmojiFilter;
import com.calbedor.plugin.tour.util.TFontUtils;
import com.calbedor.plugin.tour.util.TPluginUtils;
import com.calbedor.plugin.tour.util.TUploadImageUtils;
import com.calbedor.plugin.tour.util.TourismUmsParams;
import com.calbedor.plugin.tour.view.TStarBarView;
import com.calbedor.plugin.tour.view.TitleLayout;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Serves as the click listener for the back icon and publish button, and as the adapter's callback
 * for adding, long-pressing and deleting images.
 */
public class TPublishReviewActivity extends BaseActivity implements View.OnClickListener, TPublishReviewAdapter.PublishCallback {
    public static final int REVIEW_COMMODITY = 1;
    public static final int REVIEW_ATTRACTIONS = 2;

    private TitleLayout mTitleLayout;
    private LinearLayout mStarLayout;
    private EditText mEtContent;
    private TextView mTvContentNum, mTvContentTotal, mTvDragTip, mTvPublish, mTvStarName;
    private TStarBarView mTStarBarView;
    private RecyclerView mRlImage;
    private TPublishReviewAdapter mAdapter;
    private ArrayList<TImageEntity> mImageList;
    private TPublishReviewServant mTPublishReviewServant;
    private AHCustomProgressDialog mAHCustomProgressDialog;
    private ItemTouchHelper mItemTouchHelper;
    private Vibrator mVibrator;

    private TPublishReviewEntity mPublishEntity;
    private int mType;
    /**
     * When 1, publishResult opens the user comment page after an attraction review succeeds.
     */
    private int isOpen;

    /**
     * Request code tying the TPhotosActivity launch in onAdd to its result in onActivityResult.
     */
    private final int IMAGE_REQUEST_CODE = 4;
    /**
     * Starts at -1 before any upload, becomes 0 in startUpload and 1 in the handler once the
     * upload completes.
     */
    private int isUploadState = -1;  //0上传中    1上传完毕
    /**
     * Set when images are picked again while an upload is running, so exactly one follow-up upload
     * runs after it, however many picks arrived meanwhile.
     */
    private boolean isUploadPending = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_publish_review);
        // Must come before initView, which reads the add flag and review type from the entity and
        // mType to hide the star row and choose labels.
        handleIntent();
        initView();
        initData();
        // Runs after initView because it attaches to mRlImage and its drag logic reads mAdapter.
        initItemHelper();

        mVibrator = (Vibrator) getSystemService(Service.VIBRATOR_SERVICE);
        // Needs mType from handleIntent to decide whether to set the page label.
        pVParams();
    }


    private void handleIntent() {
        // The entity is created even when there is no intent, so later calls such as getAddTo
        // never run on a null entity.
        mPublishEntity = new TPublishReviewEntity();
        if (getIntent() != null){
            String objectId = getIntent().getStringExtra(TConstant.KEY_OBJECT_ID);
            mType = getIntent().getIntExtra(TConstant.KEY_TYPE, 0);
            int isAdd = getIntent().getIntExtra(TConstant.KEY_ADD, 0);
            String objectName = getIntent().getStringExtra(TConstant.KEY_OBJECT_NAME);
            int orderId = getIntent().getIntExtra(TConstant.KEY_ORDER_ID, 0);
            int parentId = getIntent().getIntExtra(TConstant.KEY_PARENT_ID, 0);
            isOpen = getIntent().getIntExtra(TConstant.KEY_OPEN, 0);
            Uri uri = getIntent().getData();
            // When a data URI is present, every value is re-read from its query string and the
            // extras read above are replaced, not merged.
            if (uri != null) {
                objectId = uri.getQueryParameter(TConstant.KEY_OBJECT_ID);
                objectName = uri.getQueryParameter(TConstant.KEY_OBJECT_NAME);
                mType = TDataParseUtils.parseInt(uri.getQueryParameter(TConstant.KEY_TYPE));
                isAdd = TDataParseUtils.parseInt(uri.getQueryParameter(TConstant.KEY_ADD));
                orderId = TDataParseUtils.parseInt(uri.getQueryParameter(TConstant.KEY_ORDER_ID));
                parentId = TDataParseUtils.parseInt(uri.getQueryParameter(TConstant.KEY_PARENT_ID));
                isOpen = TDataParseUtils.parseInt(uri.getQueryParameter(TConstant.KEY_OPEN));
            }
            mPublishEntity.setObjectId(objectId);
            mPublishEntity.setObjectType(mType);
            mPublishEntity.setAddTo(isAdd);
            mPublishEntity.setObjectName(objectName);
            mPublishEntity.setOrderId(orderId);
            mPublishEntity.setParentId(parentId);
        }
    }

    private void initView() {
        mTitleLayout = (TitleLayout) findViewById(R.id.publish_review_title);
        mTitleLayout.setTitleText(R.string.text_publish_review);
        mTitleLayout.getBackIcon().setOnClickListener(this);
        mTitleLayout.hideRightIcon();
        mStarLayout = (LinearLayout) findViewById(R.id.publish_review_star_layout);
        // An add flag of 1 hides the rating row; publish then skips the rating check for this
        // case.
        if (mPublishEntity.getAddTo() == 1){
            mStarLayout.setVisibility(View.GONE);
        }
        mTvStarName = (TextView) findViewById(R.id.publish_review_star_name);
        mTStarBarView = (TStarBarView) findViewById(R.id.publish_review_star);

        mEtContent = (EditText) findViewById(R.id.publish_review_content);
        // The emoji filter runs first, then the length filter caps the text at 500 characters.
        mEtContent.setFilters(new InputFilter[]{new TEmojiFilter(), new InputFilter.LengthFilter(500)});
        mEtContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                int length = s.toString().length();
                // Shows the current length, counted as Java string length; the listener fires only
                // on text changes, after mTvContentNum has been assigned a few lines below.
                mTvContentNum.setText(TDataParseUtils.parseString(length));
            }
        });
        mTvContentNum = (TextView) findViewById(R.id.publish_review_content_num);
        TFontUtils.setNumberFontType(this, mTvContentNum);
        mTvContentTotal = (TextView) findViewById(R.id.publish_review_content_total);
        TFontUtils.setNumberFontType(this,mTvContentTotal);
        mRlImage = (RecyclerView) findViewById(R.id.publish_review_image);
        // Images are laid out four per row.
        mRlImage.setLayoutManager(new GridLayoutManager(this, 4));
        mTvDragTip = (TextView) findViewById(R.id.publish_review_drag_tip);
        mTvPublish = (TextView) findViewById(R.id.publish_review_done);
        mTvPublish.setOnClickListener(this);

        // Types other than 1 and 2 keep the layout's default star label and hint.
        if (mType == REVIEW_COMMODITY){  //评论商品
            mTvStarName.setText(getString(R.string.text_product_rating));
            mEtContent.setHint(getString(R.string.text_write_product_rating));
        } else if (mType == REVIEW_ATTRACTIONS){  //评论景点
            mTvStarName.setText(getString(R.string.text_attraction_rating));
            mEtContent.setHint(getString(R.string.text_write_attraction_rating));
        }
        mImageList = new ArrayList<>();
        // The adapter holds the same list instance, so later changes to mImageList only need a
        // notify call to appear.
        mAdapter = new TPublishReviewAdapter(this, mImageList, this);
        mRlImage.setAdapter(mAdapter);
    }

    private void initData() {
    }


    private void initItemHelper() {
        mItemTouchHelper = new ItemTouchHelper(new ItemTouchHelper.Callback() {
            @Override
            public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
                // Items can be dragged in all four directions because the grid wraps across rows;
                // swipe flags of 0 disable swipe-to-dismiss.
                final int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
                final int swipeFlags = 0;
                return makeMovementFlags(dragFlags, swipeFlags);
            }

            @Override
            public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
                int fromPosition = viewHolder.getAdapterPosition();
                int toPosition = target.getAdapterPosition();
                // The adapter can have one item more than the image list, the trailing add tile;
                // with 3 images and 4 adapter items, a drop on position 3 is the add tile and is
                // ignored, so images can never move past it.
                final boolean addItemFlag = toPosition == mAdapter.getItemCount() - 1
                        && mAdapter.getItemCount() > mImageList.size();
                if (!addItemFlag && mImageList != null && mImageList.get(toPosition) != null) {
                    // Adjacent swaps shift the items in between instead of exchanging the two
                    // ends: moving 0 to 2 swaps (0,1) then (1,2), so the list A,B,C becomes B,C,A.
                    if (fromPosition < toPosition) {
                        for (int i = fromPosition; i < toPosition; i++) {
                            Collections.swap(mImageList, i, i + 1);
                        }
                    } else {
                        for (int i = fromPosition; i > toPosition; i--) {
                            Collections.swap(mImageList, i, i - 1);
                        }
                    }
                    mAdapter.notifyItemMoved(fromPosition, toPosition);
                }
                return true;
            }

            @Override
            public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
            }

            @Override
            public boolean isLongPressDragEnabled() {
                // Drag never starts from the helper's own long press; it is started only from
                // onLongClick below, which vibrates first.
                return false;
            }

            @Override
            public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
                super.clearView(recyclerView, viewHolder);
            }
        });
        mItemTouchHelper.attachToRecyclerView(mRlImage);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.img_back:
                onBackPressed();
                break;
            case R.id.publish_review_done:
                // A user who is not logged in is sent to the login plugin and must tap publish
                // again afterwards.
                if (UserHelper.isLogin()){
                    publish();
                } else {
                    TPluginUtils.launchLoginPlugin(this);
                }
                break;
        }
    }

    private void publish() {
        // Publishing is refused without a message while images are uploading, so the request never
        // goes out with images that are still being uploaded.
        if (isUploadState == 0) {
            return;
        }
        // A zero star mark blocks publishing only when the add flag is 0; with add flag 1 the
        // rating row is hidden and a zero mark is accepted.
        if ((mTStarBarView.getStarMark() == 0)&&(mPublishEntity.getAddTo() == 0)){
            String message;
            if (mType == REVIEW_COMMODITY){
                message = getString(R.string.text_product_rating_please);
            } else {
                message = getString(R.string.text_attraction_rating_please);
            }
            AHToastUtil.makeText(this, 2, message).show();
        } else if ((mType == REVIEW_ATTRACTIONS)&&TextUtils.isEmpty(mEtContent.getText().toString())) {
            AHToastUtil.makeText(this, 2, getString(R.string.text_rating_content)).show();
        } else {
            // The progress dialog is created once and reused when publish runs again, for example
            // from the retry button.
            if (mAHCustomProgressDialog == null){
                mAHCustomProgressDialog = new AHCustomProgressDialog(this);
                mAHCustomProgressDialog.setMessage(getString(R.string.text_rating_publish_ing));
            }
            mAHCustomProgressDialog.show();
            // Form values are copied into the entity just before the request, so edits made after
            // an earlier failed attempt are included in a retry.
            savePublishData();
            mTPublishReviewServant = new TPublishReviewServant(this, mPublishEntity);
            mTPublishReviewServant.requestData(new ResponseListener<Integer>() {
                @Override
                public void onReceiveData(Integer integer, EDataFrom eDataFrom, Object o) {
                    // A result of 0 is treated as success; any other value, or a failure callback,
                    // is reported as a failed publish.
                    if (integer == 0){
                        publishResult(true);
                    } else {
                        publishResult(false);
                    }
                }

                @Override
                public void onFailure(AHError errorInfo, Object o) {
                    super.onFailure(errorInfo, o);
                    publishResult(false);
                }
            });
        }


    }

    private void savePublishData(){
        // Runs only after publish has checked the login, so getUser is called for a logged-in
        // user.
        mPublishEntity.setUserId(UserHelper.getUser().getUserId());
        mPublishEntity.setStar(mTStarBarView.getStarMark());
        mPublishEntity.setContent(mEtContent.getText().toString());
        mPublishEntity.setPics(mImageList);
        mPublishEntity.setPlatform(1);
    }


    private void publishResult(boolean flag){
        if (mAHCustomProgressDialog != null){
            mAHCustomProgressDialog.dismiss();
        }
        // Commodity reviews get a two-button dialog; every other type gets a toast.
        if (mType == REVIEW_COMMODITY){
            String dialogTitle;
            String dialogBtn1;
            String dialogBtn2;
            if (flag){
                dialogTitle = getString(R.string.text_publish_rating_success);
                dialogBtn1 = getString(R.string.text_publish_rating_success_ok);
                dialogBtn2 = getString(R.string.text_publish_rating_success_cancel);
            } else {
                dialogTitle = getString(R.string.text_publish_rating_fail);
                dialogBtn1 = getString(R.string.text_publish_rating_fail_ok);
                dialogBtn2 = getString(R.string.text_dialog_cancel_btn);
            }
            AHCustomDialog ahCustomDialog = new AHCustomDialog(this);
            ahCustomDialog.setMessage(dialogTitle);
            ahCustomDialog.applyTitleStyleToMessage();
            ahCustomDialog.setGravity(Gravity.CENTER_HORIZONTAL);
            ahCustomDialog.setOkBtnOnClickListener(dialogBtn1, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // After success the confirm button closes the screen; after failure it runs
                    // publish again with the current form.
                    if (flag){
                        finish();
                    } else {
                        publish();
                    }
                }
            });
            ahCustomDialog.setCancelBtnOnClickListener(dialogBtn2, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // After success the cancel button opens the market page in the in-app browser
                    // and closes the screen; after failure it only dismisses the dialog.
                    if (flag){
                        TPluginUtils.launchInnerBrowser(TPublishReviewActivity.this, "https://travel.example/market/index");
                        finish();
                    }
                }
            });
            ahCustomDialog.show();
        } else {  //景点弹窗
            // A failed attraction publish shows a toast and keeps the screen open so the user can
            // tap publish again.
            if (flag){
                AHToastUtil.makeText(this, 1, getString(R.string.text_publish_attraction_success)).show();
                if (isOpen == 1){  //isOpen = 1 去点评
                    TPluginUtils.launchInnerBrowser(this, TUrlConstants.getUserCommentUrl(this, mPublishEntity.getObjectId(), mPublishEntity.getObjectName()));
                }
                finish();
            } else {
                AHToastUtil.makeText(this, 0, getString(R.string.text_publish_attraction_fail)).show();
            }
        }
    }


    public void onSkinChangedActivity() {

    }

    @Override
    public void onAdd() {
        // Passes the current selection and a limit of 9 to the picker; the picker's result
        // replaces the whole list in onActivityResult.
        Intent intent = new Intent(this, TPhotosActivity.class);
        intent.putParcelableArrayListExtra("images", mImageList);
        intent.putExtra("maxSize", 9);
        startActivityForResult(intent, IMAGE_REQUEST_CODE);
    }

    @Override
    public void onLongClick(RecyclerView.ViewHolder viewHolder) {
        //震动提示
        mVibrator.vibrate(50);
        // Starts the helper's drag by hand because long-press drag is switched off in the
        // callback.
        mItemTouchHelper.startDrag(viewHolder);
    }

    @Override
    public void onItemClick(int position) {

    }

    @Override
    public void onDelete(int position) {
        // A full refresh follows the removal, so every position shown by the adapter matches the
        // shortened list.
        mImageList.remove(position);
        mAdapter.notifyDataSetChanged();
        // Reordering needs at least two images, so the drag tip is hidden when fewer remain;
        // onActivityResult shows it again at two or more.
        if (mImageList.size() < 2) {
            mTvDragTip.setVisibility(View.GONE);
        }
    }

    private void startUpload() {
        if (isUploadState == 0) {
            isUploadPending = true;
            return;
        }
        // The state is set to 0 before tasks are queued, so a second image pick during an upload
        // returns above and is uploaded once the running upload completes.
        if (!isFinishing()) {
            // Marks the upload as running and changes the publish button text, so publish returns
            // early until the handler sets the state to 1.
            isUploadState = 0;
            mTvPublish.setText(getString(R.string.text_image_upload_ing_please_wait));
            TUploadImageUtils uploadImageUtils = new TUploadImageUtils(this);
            uploadImageUtils.setNeedCompress(true);
            uploadImageUtils.setUploadImageListener(new TUploadImageUtils.UploadImageListener() {
                @Override
                public void onProgress(String path, double progress) {
                }

                @Override
                public void onComplete(ArrayList<TImageEntity> uploadedList) {
                    // Completion is posted to mHandler, and the state, button text and grid are
                    // updated in handleMessage on the handler's thread.
                    mHandler.sendEmptyMessage(HANDLER_UPLOAD_IMAGE_COMPLETE);
                }
            });
            // The whole current list is passed in, including images from earlier picks.
            uploadImageUtils.addTask(mImageList);
        }
    }

    private static final int HANDLER_UPLOAD_IMAGE_COMPLETE = 1001;
    /**
     * Created in a field initializer without a Looper argument, so it handles messages on the
     * thread that builds the activity.
     */
    private Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            switch (message.what) {
                case HANDLER_UPLOAD_IMAGE_COMPLETE:
                    isUploadState = 1;
                    mTvPublish.setText(getString(R.string.text_publish));
                    mAdapter.notifyDataSetChanged();
                    // Runs the one queued follow-up upload, which sets the state back to 0 until
                    // it completes.
                    if (isUploadPending) {
                        isUploadPending = false;
                        startUpload();
                    }
                    break;
            }
            return false;
        }
    });

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed picks leave the list and upload state unchanged.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case IMAGE_REQUEST_CODE:
                    if (data != null) {
                        ArrayList<TImageEntity> list = data.getParcelableArrayListExtra("images");
                        // An empty or missing result is ignored, so the current images are not
                        // cleared by an empty pick.
                        if (list != null && list.size() > 0) {
                            // The picked list replaces the old one in place, because the adapter
                            // holds this same instance.
                            mImageList.clear();
                            mImageList.addAll(list);
                            mAdapter.notifyDataSetChanged();
                            if (mImageList.size() >= 2) {
                                mTvDragTip.setVisibility(View.VISIBLE);
                            }
                            // An upload starts on every non-empty pick, or is queued if one is
                            // already running.
                            startUpload();
                        }
                    }
                    break;
            }
        }
    }

    private void pVParams() {
        TourismUmsParams params = new TourismUmsParams();
        // The user id is read from the analytics helper, not from UserHelper, so it does not
        // depend on the login check that publish uses.
        params.put("userid", String.valueOf(UmsAnalytics.getUserId()), 1);
        mPvParams = params;
        // Only non-commodity reviews get a page label; commodity reviews keep whatever label the
        // base activity uses by default.
        if (mType != REVIEW_COMMODITY) {  //评论景点
            setPvLabel("travel_destination_poi_comment");
        }
    }
}
