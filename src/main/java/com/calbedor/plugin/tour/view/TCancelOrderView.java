/*
 * Presents a cancel-order reason picker: one row per string in the cancel_order array, plus a
 * free-text field that counts as selection position 4. initData fills mList once in the
 * constructor, but the rows are built only by show(), which also clears the previous choice and
 * text. mSelectPosition and mSelectView hold the single current choice, and setSelect updates them
 * on row clicks and on taps on the field or its icon. Confirm passes the chosen title or typed
 * text to CancelCallBack and hides the view; with no valid choice it shows a toast and stays open.
 */
package com.calbedor.plugin.tour.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calbedor.commonlib.view.alert.AHToastUtil;
import com.calbedor.plugin.tour.R;
import com.calbedor.plugin.tour.entity.TCancelOrderEntity;
import com.calbedor.plugin.tour.util.TUIUtils;

import java.util.ArrayList;
import java.util.List;

public class TCancelOrderView extends FrameLayout {
    /**
     * -1 means nothing is chosen, 4 means the free-text field, and any other value indexes mList.
     */
    private int mSelectPosition = -1;
    /**
     * Indicator of the current choice; it is unselected when another choice replaces it.
     */
    private ImageView mSelectView;
    private List<TCancelOrderEntity> mList;
    private LinearLayout mListView;
    private EditText mEditText;
    private ImageView mSelect;
    private Context mContext;
    private CancelCallBack mCancelCallBack;

    public TCancelOrderView(@NonNull Context context) {
        this(context, null);
    }

    public TCancelOrderView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TCancelOrderView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Stored before initView and initData, which both inflate layouts or read resources
        // through it.
        mContext = context;
        initView();
        initData();
    }

    private void initView() {
        // Inflated with attachToRoot false and added by addView at the end of initView, after
        // every listener is wired.
        View view = LayoutInflater.from(mContext).inflate(R.layout.cancel_order_view, this, false);
        ImageView close = (ImageView) view.findViewById(R.id.cancel_order_close);
        close.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                setVisibility(View.GONE);
            }
        });

        // Tapping the area outside the panel dismisses it like the close icon, without calling the
        // callback.
        View out = view.findViewById(R.id.cancel_order_out);
        out.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                setVisibility(View.GONE);
            }
        });

        mListView = (LinearLayout) view.findViewById(R.id.cancel_order_list);
        mEditText = (EditText) view.findViewById(R.id.cancel_order_edit);

        mSelect = (ImageView) view.findViewById(R.id.cancel_order_select);
        // Tapping the field selects the free-text option and opens the keyboard; focusability is
        // turned back on here because a row click turns it off.
        mEditText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                setSelect(4, mSelect);
                TUIUtils.showSoftInput(mEditText, mContext);

                mEditText.setFocusable(true);
                mEditText.setFocusableInTouchMode(true);
                mEditText.requestFocus();
                mEditText.requestFocusFromTouch();
            }
        });
        // The icon beside the field does the same as tapping the field itself.
        mSelect.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                setSelect(4, mSelect);
                TUIUtils.showSoftInput(mEditText, mContext);

                mEditText.setFocusable(true);
                mEditText.setFocusableInTouchMode(true);
                mEditText.requestFocus();
                mEditText.requestFocusFromTouch();
            }
        });
        TextView confirm = (TextView) view.findViewById(R.id.cancel_order_ok);
        confirm.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // For the free-text choice an empty field counts as no reason, so the toast shows
                // and the view stays visible.
                if (mSelectPosition == 4) {
                    if (!TextUtils.isEmpty(mEditText.getText().toString())) {
                        if (mCancelCallBack != null) {
                            mCancelCallBack.onCancel(mEditText.getText().toString());
                        }
                        setVisibility(View.GONE);
                    } else {
                        AHToastUtil.makeText(mContext, 2, mContext.getString(R.string.text_cancel_reason_select)).show();
                    }
                } else if (mSelectPosition != -1) {
                    if (mCancelCallBack != null) {
                        mCancelCallBack.onCancel(mList.get(mSelectPosition).getTitle());
                    }
                    setVisibility(View.GONE);
                } else {
                    AHToastUtil.makeText(mContext, 2, mContext.getString(R.string.text_cancel_reason_select)).show();
                }
            }
        });
        addView(view);
    }

    /**
     * Each string becomes one entity in resource order, so row index i matches mList index i.
     */
    private void initData() {
        mList = new ArrayList<>();
        String[] array = mContext.getResources().getStringArray(R.array.cancel_order);
        for (int i = 0; i < array.length; i++) {
            TCancelOrderEntity entity = new TCancelOrderEntity();
            entity.setTitle(array[i]);
            mList.add(entity);
        }
    }

    public void setCancelCallBack(CancelCallBack cancelCallBack) {
        this.mCancelCallBack = cancelCallBack;
    }

    /**
     * Resets on every opening: clears the text, unselects the field icon, forgets the prior choice
     * and rebuilds the rows so no old indicator stays selected.
     */
    public void show() {
        setVisibility(View.VISIBLE);
        mEditText.setText("");
        mSelect.setSelected(false);
        mSelectPosition = -1;
        // initListView discards the old row views, so this reference is dropped along with them.
        mSelectView = null;
        initListView();
    }

    private void initListView() {
        // Cleared first so repeated show() calls don't stack duplicate rows; null entities are
        // skipped, and the other rows keep their mList index.
        mListView.removeAllViews();
        if (mList != null) {
            for (int i = 0; i < mList.size(); i++) {
                TCancelOrderEntity entity = mList.get(i);
                if (entity != null) {
                    mListView.addView(getItemView(i, entity));
                }
            }
        }
    }

    /**
     * position is final so the click handler reports this row's own index into mList.
     */
    private View getItemView(final int position, TCancelOrderEntity entity) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_cancel_order, mListView,false);
        final ImageView select = (ImageView) view.findViewById(R.id.item_cancel_order_select);
        TextView title = (TextView) view.findViewById(R.id.item_cancel_order_title);
        title.setText(entity.getTitle());
        view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Choosing a row hides the keyboard and makes the field unfocusable, so it stops
                // taking input while a listed reason is chosen.
                setSelect(position, select);
                TUIUtils.hideSoftInput(mEditText, mContext);

                mEditText.setFocusable(false);
                mEditText.clearFocus();
            }
        });
        return view;
    }

    /**
     * Choosing the current position again does nothing, so repeated taps keep the choice instead
     * of toggling it off; otherwise the old indicator is unselected and v becomes the current one.
     */
    private void setSelect(int position, ImageView v) {
        if (position != this.mSelectPosition) {
            this.mSelectPosition = position;
            if (this.mSelectView != null) {
                this.mSelectView.setSelected(false);
            }
            v.setSelected(true);
            this.mSelectView = v;
        }
    }

    /**
     * Receives either a row title or the typed text.
     */
    public interface CancelCallBack {
        void onCancel(String reason);
    }
}
