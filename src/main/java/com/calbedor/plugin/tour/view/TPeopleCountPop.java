/*
 * Full-screen popup with steppers for adult and child counts. The caller seeds it through show,
 * and the totals are reported only when confirm is pressed. The plus and minus buttons change
 * adultNum and childNum and copy each change to its text view. The confirm handler reads those
 * text views back before calling the callback. Closing by the mask or close button dismisses with
 * no callback. The fields keep whatever edits were made and can still be read through the getters.
 */
package com.calbedor.plugin.tour.view;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.calbedor.mainlib.common.util.FontsUtil;
import com.calbedor.plugin.tour.R;
import com.calbedor.plugin.tour.util.TDataParseUtils;

/**
 * Description:选择成人/儿童人数的弹窗
 */

public class TPeopleCountPop extends PopupWindow implements View.OnClickListener {
    private Context mContext;
    private View rootView;// 根布局
    private View v_mark;// 蒙层
    private ImageView iv_close;//关闭按钮
    private ImageView iv_adult_plus, iv_adult_minus, iv_child_plus, iv_child_minus;//成人与儿童数量增加减少按钮
    private TextView tv_adult_num, tv_child_num, tv_sure;// 成人数量，儿童数量，确定按钮

    private int adultNum = 0;// 已有成人数量
    private int childNum = 0;// 已有儿童数量

    private OnPeopleCountPopCallback onPeopleCountPopCallback;

    public TPeopleCountPop(Context context, OnPeopleCountPopCallback callback) {
        super(context);
        this.mContext = context;
        this.onPeopleCountPopCallback = callback;

        initView();
        setContentView(rootView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // A non-null background, with focusable and outside-touchable set, lets the popup take key
        // events and be dismissed by touches outside it.
        setBackgroundDrawable(new BitmapDrawable());
        setFocusable(true);
        setOutsideTouchable(true);
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }

    /**
     * 初始化View
     */
    private void initView() {
        rootView = LayoutInflater.from(mContext).inflate(R.layout.view_poeple_count_pop, null, false);
        v_mark = rootView.findViewById(R.id.v_mark);
        v_mark.setOnClickListener(this);
        iv_close = (ImageView) rootView.findViewById(R.id.iv_close);
        iv_close.setOnClickListener(this);
        iv_adult_plus = (ImageView) rootView.findViewById(R.id.iv_adult_plus);
        iv_adult_plus.setOnClickListener(this);
        iv_adult_minus = (ImageView) rootView.findViewById(R.id.iv_adult_minus);
        iv_adult_minus.setOnClickListener(this);
        tv_adult_num = (TextView) rootView.findViewById(R.id.tv_adult_num);
        tv_adult_num.setTypeface(FontsUtil.getAlternateBoldFont());

        iv_child_plus = (ImageView) rootView.findViewById(R.id.iv_child_plus);
        iv_child_plus.setOnClickListener(this);
        iv_child_minus = (ImageView) rootView.findViewById(R.id.iv_child_minus);
        iv_child_minus.setOnClickListener(this);
        tv_child_num = (TextView) rootView.findViewById(R.id.tv_child_num);
        tv_child_num.setTypeface(FontsUtil.getAlternateBoldFont());

        tv_sure = (TextView) rootView.findViewById(R.id.tv_sure);
        tv_sure.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.v_mark:
            case R.id.iv_close:
                // 蒙层以及关闭按钮点击
                hide();
                break;
            case R.id.tv_sure:
                // 确定按钮点击
                if (onPeopleCountPopCallback != null) {
                    // Parses the counts back from the displayed text. This matches the fields,
                    // because every stepper change updates both together.
                    adultNum = TDataParseUtils.parseInt(tv_adult_num.getText().toString());
                    childNum = TDataParseUtils.parseInt(tv_child_num.getText().toString());
                    onPeopleCountPopCallback.onPeopleCountSureClick(adultNum, childNum);
                }
                hide();
                break;
            case R.id.iv_adult_plus:
                // 成人加1
                ++adultNum;
                tv_adult_num.setText(TDataParseUtils.parseString(adultNum));
                break;
            case R.id.iv_adult_minus:
                // 成人减1
                if (adultNum > 0) {
                    --adultNum;
                    tv_adult_num.setText(TDataParseUtils.parseString(adultNum));
                }
                break;
            case R.id.iv_child_plus:
                // 儿童加1
                ++childNum;
                tv_child_num.setText(TDataParseUtils.parseString(childNum));
                break;
            case R.id.iv_child_minus:
                // 儿童减1
                if (childNum > 0) {
                    --childNum;
                    tv_child_num.setText(TDataParseUtils.parseString(childNum));
                }
                break;
            default:
                break;
        }
    }

    public int getAdultNum() {
        return adultNum;
    }

    public int getChildNum() {
        return childNum;
    }

    public interface OnPeopleCountPopCallback {
        void onPeopleCountSureClick(int adultNum, int childNum);
    }

    /**
     * 隐藏当前View
     */
    public void hide() {
        dismiss();
    }

    /**
     * 显示当前View
     */
    public void show(View parent, int adultCount, int childCount) {
        // Must be called to seed the counts. Without this, a new popup starts at 0 for both, and a
        // reused one keeps its last edited values.
        adultNum = adultCount;
        childNum = childCount;
        tv_adult_num.setText(TDataParseUtils.parseString(adultNum));
        tv_child_num.setText(TDataParseUtils.parseString(childNum));
        // Centred over the window of the given parent view, with no offset.
        showAtLocation(parent, Gravity.CENTER, 0, 0);
    }
}
