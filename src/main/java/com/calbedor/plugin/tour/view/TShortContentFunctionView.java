/*
 * Shows a bottom-anchored action sheet for a short-content item. initData builds a column of
 * option rows separated by 10dp grey gaps, and tapping a row or the empty area of the view hides
 * the sheet. The delete option appears only for the signed-in author with type 0. It opens a
 * confirmation dialog, and confirming sends a delete request whose parsed reply goes through
 * deleteFinish to the FunctionListener, a toast, the local draft table and an event bus post. The
 * copy option puts the item's share URL on the clipboard when its status is 0. The click handlers
 * read the fields set in initData, so initData must run before the sheet is shown.
 */
package com.calbedor.plugin.tour.view;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.net.Uri;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calbedor.aheventbus.AHEventBus;
import com.calbedor.commonlib.view.alert.AHCustomDialog;
import com.calbedor.commonlib.view.alert.AHToastUtil;
import com.calbedor.commontools.android.ScreenUtils;
import com.calbedor.mainlib.common.user.UserHelper;
import com.calbedor.net.core.EDataFrom;
import com.calbedor.net.core.ResponseListener;
import com.calbedor.net.error.AHError;
import com.calbedor.plugin.tour.R;
import com.calbedor.plugin.tour.constant.TPVUtil;
import com.calbedor.plugin.tour.db.TourDBHelper;
import com.calbedor.plugin.tour.entity.TEventMessageEntity;
import com.calbedor.plugin.tour.entity.TShortContentDetailEntity;
import com.calbedor.plugin.tour.entity.TUserEntity;
import com.calbedor.plugin.tour.servant.TShortContentDeleteServant;
import com.calbedor.plugin.tour.util.TDataParseUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class TShortContentFunctionView extends LinearLayout {

    /**
     * Fetched once in initView and used by copy.
     */
    private ClipboardManager mClipboardManager;

    private TShortContentDetailEntity mTShortContentDetailEntity;
    /**
     * Handed back unchanged in onDeleteFinish.
     */
    private int mPosition;
    private int mType;
    private FunctionListener mFunctionListener;

    public TShortContentFunctionView(Context context) {
        super(context);
        initView();
    }

    public TShortContentFunctionView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public TShortContentFunctionView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * The whole-view click listener makes taps outside the option rows close the sheet. Rows and
     * gaps have their own listeners, so taps on them do not reach it.
     */
    private void initView() {
        mClipboardManager = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
        setGravity(Gravity.BOTTOM);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * A null entity returns before clearing, so the previous options and fields stay. When the
     * user or content info is missing, the sheet holds only cancel; otherwise the list is
     * [delete,] copy URL, cancel.
     */
    public void initData(TShortContentDetailEntity detailEntity, int position, int type, FunctionListener functionListener) {
        if (null == detailEntity) {
            return;
        }
        removeAllViews();
        mTShortContentDetailEntity = detailEntity;
        mPosition = position;
        mType = type;
        mFunctionListener = functionListener;
        List<String> data = new ArrayList<>();
        if (null == detailEntity.getUser() || null == detailEntity.getContentInfo()) {
            data.add(getContext().getString(R.string.text_cancel));
        } else {
            TUserEntity userEntity = detailEntity.getUser();
            // Delete needs a signed-in user whose id equals the content author's id, and type 0.
            // Any other type hides delete even for the author.
            if (null != UserHelper.getUser() && userEntity.getuId() == (UserHelper.getUser().getUserId()) && mType == 0) {
                data.add(getContext().getString(R.string.text_delete));
            }
            data.add(getContext().getString(R.string.text_copy_url));
            data.add(getContext().getString(R.string.text_cancel));
        }
        // A separator follows each option except the last, so three options become five children:
        // option, gap, option, gap, option.
        for (int i = 0; i < data.size(); i++) {
            addView(getItem(data.get(i)));
            if (i < data.size() - 1) {
                addView(getItem(null));
            }
        }
    }

    /**
     * An empty or null label yields a separator gap. On click, the label string itself selects the
     * action, so the row texts must equal the resource strings compared below.
     */
    private View getItem(final String content) {
        if (TextUtils.isEmpty(content)) {
            View view = new View(getContext());
            LinearLayout.LayoutParams layoutParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtils.dpToPxInt(getContext(), 10));
            view.setLayoutParams(layoutParams);
            view.setBackgroundColor(getResources().getColor(R.color.color_f6f6f6));
            // The empty listener makes the gap clickable. A tap on it is consumed there and does
            // not fall through to the container, which would dismiss the sheet.
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });
            return view;
        } else {
            TextView textView = new TextView(getContext());
            LinearLayout.LayoutParams layoutParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtils.dpToPxInt(getContext(), 50));
            textView.setLayoutParams(layoutParams);
            textView.setBackgroundColor(getResources().getColor(R.color.color_ffffff));
            textView.setTextColor(getResources().getColor(R.color.color_333333));
            textView.setTextSize(16);
            textView.setGravity(Gravity.CENTER);
            textView.setText(content);
            textView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Cancel matches neither branch and only dismisses. The sheet is hidden right
                    // after the dialog is shown or the copy runs.
                    if (TextUtils.equals(content, getContext().getString(R.string.text_delete))) {
                        TPVUtil.travelShortContentDeleteClick(String.valueOf(mTShortContentDetailEntity.getStoryId()));
                        showDeleteDialog();
                    } else if (TextUtils.equals(content, getContext().getString(R.string.text_copy_url))) {
                        copy();
                    }
                    dismiss();
                }
            });
            return textView;
        }

    }

    /**
     * Does nothing if content info or share info is missing. With status 0 and a non-empty URL it
     * copies the URL as a raw URI clip; an empty URL shows the copy-failure toast. Any other
     * status shows the review-status toast instead.
     */
    private void copy() {
        if (null != mTShortContentDetailEntity && null != mTShortContentDetailEntity.getContentInfo() && null != mTShortContentDetailEntity.getContentInfo().getShareInfo()) {
            if (mTShortContentDetailEntity.getStatus() == 0) {
                String url = mTShortContentDetailEntity.getContentInfo().getShareInfo().getUrl();
                if (TextUtils.isEmpty(url)) {
                    AHToastUtil.makeText(getContext(), 2, getContext().getString(R.string.text_short_content_copy_fail), 0).show();
                } else {
                    ClipData clipData = ClipData.newRawUri("Label", Uri.parse(url));
                    mClipboardManager.setPrimaryClip(clipData);
                    AHToastUtil.makeText(getContext(), 1, getContext().getString(R.string.text_short_content_copy), 0).show();
                }
            } else {
                AHToastUtil.makeText(getContext(), 2, getContext().getString(R.string.text_status_review), 0).show();
            }
        }
    }

    /**
     * The no button's listener is empty; only the yes button triggers delete.
     */
    private void showDeleteDialog() {
        AHCustomDialog customDialog = new AHCustomDialog(getContext());
        customDialog.setMessage(getResources().getString(R.string.text_short_content_delete_content));
        customDialog.applyTitleStyleToMessage();
        customDialog.setCancelBtnOnClickListener(getResources().getString(R.string.text_no), new OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        customDialog.setOkBtnOnClickListener(getResources().getString(R.string.text_yes), new OnClickListener() {
            @Override
            public void onClick(View v) {
                delete();
            }
        });
        customDialog.show();
    }

    /**
     * 删除
     */
    private void delete() {
        // Returns before onDeleteStart, so the listener receives neither start nor finish when
        // content info is missing.
        if (mTShortContentDetailEntity == null || mTShortContentDetailEntity.getContentInfo() == null) {
            return;
        }
        if (null != mFunctionListener) {
            mFunctionListener.onDeleteStart();
        }
        // Tag 0 is sent as 6 and tag 1 as 10; any other value is sent unchanged.
        int type = mTShortContentDetailEntity.getContentInfo().getOldNewTag();
        if (type == 0) {
            type = 6;
        } else if (type == 1) {
            type = 10;
        }
        TShortContentDeleteServant shortContentDeleteServant = new TShortContentDeleteServant(getContext(), TDataParseUtils.parseString(mTShortContentDetailEntity.getStoryId()), TDataParseUtils.parseString(type));
        shortContentDeleteServant.deleteShortContent(new ResponseListener<String>() {
            @Override
            public void onReceiveData(String s, EDataFrom eDataFrom, Object o) {
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    // Success requires a reply that parses as JSON with an integer "returncode"
                    // equal to 0. A missing key throws JSONException and counts as failure, and so
                    // does a network failure.
                    if (null != jsonObject && jsonObject.getInt("returncode") == 0) {
                        deleteFinish(true);
                    } else {
                        deleteFinish(false);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    deleteFinish(false);
                }
            }

            @Override
            public void onFailure(AHError error, Object o) {
                super.onFailure(error, o);
                deleteFinish(false);
            }
        });
    }

    /**
     * The listener is told first, on both outcomes, with the position stored by initData. On
     * success, the draft record keyed by the story id is removed and an event with code 1002 is
     * posted.
     */
    private void deleteFinish(boolean isSuccess) {
        if (mFunctionListener != null) {
            mFunctionListener.onDeleteFinish(mPosition, isSuccess);
        }
        if (isSuccess) {
            AHToastUtil.makeText(getContext(), 1, getContext().getString(R.string.text_delete_success), 0).show();
            TourDBHelper.newInstance(getContext()).deleteDraftFragment((long) mTShortContentDetailEntity.getStoryId());
            AHEventBus.getDefault().post(new TEventMessageEntity(1002));
        } else {
            AHToastUtil.makeText(getContext(), 2, getContext().getString(R.string.text_delete_fail_tip), 0).show();
        }
    }

    public void show() {
        setVisibility(VISIBLE);
    }

    public void dismiss() {
        setVisibility(GONE);
    }

    public interface FunctionListener {
        void onDeleteStart();

        void onDeleteFinish(int position, boolean isSuccess);
    }
}
