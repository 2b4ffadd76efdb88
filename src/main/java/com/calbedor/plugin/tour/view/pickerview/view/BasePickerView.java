/*
 * Builds the whole view tree in code in the constructor, from the Options as they are at that
 * moment. Subclass constructors then call addWheel to fill wheelsLayout and setWheelItems to load
 * each wheel, and implement onSubmit. Confirm runs onSubmit and then dismiss; cancel runs the
 * optional cancelListener and then dismiss. show and dismiss branch on whether a Dialog exists, so
 * isDialog has to be set before construction.
 */
package com.calbedor.plugin.tour.view.pickerview.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.calbedor.commontools.android.ScreenUtils;
import com.calbedor.plugin.tour.R;

/**
 * Bottom sheet shared by the pickers: a title bar with cancel and confirm, and a row of wheels
 * below it. In dialog mode the sheet sits in a Dialog (getDialog); otherwise it is laid over the
 * activity's content on a dimmed background that closes it when tapped.
 */
public abstract class BasePickerView {

    /**
     * Settings collected by the builders.
     */
    public static class Options {
        public String titleText;
        public boolean isDialog;
        public View.OnClickListener cancelListener;
        /**
         * Colours are ARGB ints; only cancelListener is read again after construction, on each
         * cancel tap.
         */
        public int dividerColor = 0xFFd5d5d5;
        public int textColorCenter = 0xFF2a2a2a;
        public int submitColor = 0xFF057dff;
        public int cancelColor = 0xFF057dff;
        public int contentTextSize = 18;
        public int subCalSize = 17;
    }

    protected final Context mContext;
    protected final Options mOptions;
    /**
     * Full-screen overlay in activity mode, or the dialog's content; the sheet sits at its bottom.
     */
    private final FrameLayout rootView;
    private final LinearLayout contentContainer;
    protected final LinearLayout wheelsLayout;
    private Dialog mDialog;
    /**
     * Used only in overlay mode, where it stops show from adding rootView a second time.
     */
    private boolean isShowing;

    protected BasePickerView(Context context, Options options) {
        mContext = context;
        mOptions = options;
        rootView = new FrameLayout(context);
        contentContainer = new LinearLayout(context);
        contentContainer.setOrientation(LinearLayout.VERTICAL);
        contentContainer.setBackgroundColor(Color.WHITE);
        // The sheet consumes its own taps, so tapping it does not reach rootView's dismiss
        // listener behind it.
        contentContainer.setClickable(true);
        contentContainer.addView(createTitleBar(), new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtils.dpToPxInt(context, 44)));
        View divider = new View(context);
        divider.setBackgroundColor(options.dividerColor);
        // The divider is one pixel tall, not one dp.
        contentContainer.addView(divider, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
        wheelsLayout = new LinearLayout(context);
        wheelsLayout.setOrientation(LinearLayout.HORIZONTAL);
        wheelsLayout.setGravity(Gravity.CENTER);
        contentContainer.addView(wheelsLayout, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        rootView.addView(contentContainer, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        if (options.isDialog) {
            // In dialog mode rootView gets neither the dim colour nor the tap-to-close listener;
            // the Dialog is made cancelable instead.
            initDialog();
        } else {
            // Semi-transparent black over the activity; a tap on it closes the picker.
            rootView.setBackgroundColor(0x60000000);
            rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
        }
    }

    private View createTitleBar() {
        LinearLayout titleBar = new LinearLayout(mContext);
        titleBar.setOrientation(LinearLayout.HORIZONTAL);
        titleBar.setGravity(Gravity.CENTER_VERTICAL);
        titleBar.setBackgroundColor(0xFFf5f5f5);
        TextView cancel = createButton(mContext.getString(R.string.text_cancel), mOptions.cancelColor);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The caller's listener runs first, then the picker closes in every case.
                if (mOptions.cancelListener != null) {
                    mOptions.cancelListener.onClick(v);
                }
                dismiss();
            }
        });
        TextView title = new TextView(mContext);
        title.setGravity(Gravity.CENTER);
        title.setTextColor(0xFF000000);
        // The title is one sp larger than the buttons, 18 sp with the default 17.
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, mOptions.subCalSize + 1);
        title.setText(mOptions.titleText);
        TextView submit = createButton(mContext.getString(R.string.text_confirm), mOptions.submitColor);
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // onSubmit reads the wheels before dismiss removes the sheet.
                onSubmit(v);
                dismiss();
            }
        });
        titleBar.addView(cancel, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Weight 1 with zero width lets the title take all space left between the two buttons.
        titleBar.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        titleBar.addView(submit, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return titleBar;
    }

    private TextView createButton(String text, int color) {
        TextView button = new TextView(mContext);
        int padding = ScreenUtils.dpToPxInt(mContext, 16);
        button.setPadding(padding, 0, padding, 0);
        button.setGravity(Gravity.CENTER);
        button.setTextColor(color);
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, mOptions.subCalSize);
        button.setText(text);
        return button;
    }

    private void initDialog() {
        mDialog = new Dialog(mContext);
        // The title feature has to be requested before setContentView.
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.setCancelable(true);
        mDialog.setContentView(rootView);
        Window window = mDialog.getWindow();
        if (window != null) {
            // A transparent window background and full width let the white sheet span the screen
            // without the dialog's default frame.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        }
    }

    /**
     * Adds one empty wheel, styled from the options. Wheels share the row equally.
     */
    protected NumberPicker addWheel() {
        NumberPicker wheel = new NumberPicker(mContext);
        // Keeps the NumberPicker's inner text field from taking focus, so touching a wheel does
        // not bring up the keyboard.
        wheel.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        // Scrolling stops at the first and last item instead of looping.
        wheel.setWrapSelectorWheel(false);
        // NumberPicker.setTextColor and setTextSize exist from API 29 on; older devices keep the
        // default wheel style.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            wheel.setTextColor(mOptions.textColorCenter);
            // setTextSize takes pixels, so the sp setting is converted first: 18 sp at a scaled
            // density of 2 becomes 36 px.
            wheel.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, mOptions.contentTextSize,
                    mContext.getResources().getDisplayMetrics()));
        }
        // Zero width with weight 1 gives every visible wheel the same width; GONE wheels take no
        // share.
        wheelsLayout.addView(wheel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        return wheel;
    }

    /**
     * Replaces a wheel's texts and selects index; an empty list hides the wheel.
     */
    protected static void setWheelItems(NumberPicker wheel, String[] items, int index) {
        // Clearing the labels first means the old array never has to cover the new range while min
        // and max change.
        wheel.setDisplayedValues(null);
        if (items == null || items.length == 0) {
            wheel.setMinValue(0);
            wheel.setMaxValue(0);
            // A range of 0..0 makes a hidden wheel report value 0.
            wheel.setVisibility(View.GONE);
            return;
        }
        wheel.setVisibility(View.VISIBLE);
        wheel.setMinValue(0);
        wheel.setMaxValue(items.length - 1);
        wheel.setDisplayedValues(items);
        // The index is clamped into range: 5 with three items selects 2, and -1 selects 0.
        wheel.setValue(Math.max(0, Math.min(index, items.length - 1)));
    }

    /**
     * Confirm was tapped: report the wheels' values.
     */
    protected abstract void onSubmit(View v);

    /**
     * Null unless isDialog was set when the view was built.
     */
    public Dialog getDialog() {
        return mDialog;
    }

    /**
     * The white sheet with title bar, divider and wheel row, without the dim overlay.
     */
    public ViewGroup getDialogContainerLayout() {
        return contentContainer;
    }

    public void show() {
        if (mDialog != null) {
            mDialog.show();
            return;
        }
        // Overlay mode needs an Activity to reach its content view; with any other Context show
        // does nothing.
        if (isShowing || !(mContext instanceof Activity)) {
            return;
        }
        // Added last to android.R.id.content, so it draws over the activity's layout and fills it.
        ViewGroup decor = (ViewGroup) ((Activity) mContext).getWindow().getDecorView().findViewById(android.R.id.content);
        decor.addView(rootView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        isShowing = true;
    }

    public void dismiss() {
        if (mDialog != null) {
            mDialog.dismiss();
            return;
        }
        // Removes the overlay only while it is attached; calling dismiss twice or before show does
        // nothing.
        if (isShowing && rootView.getParent() instanceof ViewGroup) {
            ((ViewGroup) rootView.getParent()).removeView(rootView);
        }
        isShowing = false;
    }
}
