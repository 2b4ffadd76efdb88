package com.calbedor.commonlib.view.alert;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Stand-in for the host UI kit's confirm dialog: an optional title, a message and Cancel / OK
 * buttons (Cancel shows once it is set; until set, OK just dismisses). A button click dismisses
 * the dialog and calls its listener.
 */
public class AHCustomDialog extends Dialog {

    private final TextView mTitle;
    private final TextView mMessage;
    private final TextView mCancelBtn;
    private final TextView mOkBtn;

    public AHCustomDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        int pad = dp(20);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setMinimumWidth(dp(280));
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(0xFFFFFFFF);
        bg.setCornerRadius(dp(8));
        root.setBackground(bg);

        mTitle = text(context, 18, 0xFF111111);
        mTitle.setTypeface(Typeface.DEFAULT_BOLD);
        mTitle.setPadding(pad, pad, pad, 0);
        mTitle.setVisibility(View.GONE);
        root.addView(mTitle);

        mMessage = text(context, 15, 0xFF555555);
        mMessage.setPadding(pad, pad, pad, pad);
        root.addView(mMessage);

        LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        mCancelBtn = button(context, 0xFF777777);
        mOkBtn = button(context, 0xFF1A7CF0);
        mOkBtn.setText(android.R.string.ok);
        mOkBtn.setOnClickListener(v -> dismiss());
        mOkBtn.setVisibility(View.VISIBLE);
        buttons.addView(mCancelBtn, new LinearLayout.LayoutParams(0, dp(48), 1));
        buttons.addView(mOkBtn, new LinearLayout.LayoutParams(0, dp(48), 1));
        root.addView(buttons);
        setContentView(root);
        if (getWindow() != null) {
            getWindow().setBackgroundDrawable(null);
        }
    }

    public void setTitle(String title) {
        mTitle.setText(title);
        mTitle.setVisibility(View.VISIBLE);
    }

    public void setMessage(String message) {
        mMessage.setText(message);
    }

    /** The message with a Typeface style (0 normal, 1 bold, 2 italic, 3 both). */
    public void setMessage(String message, int style) {
        mMessage.setText(message);
        mMessage.setTypeface(Typeface.DEFAULT, style);
    }

    /** Shows the message in the title's style (large, dark, bold). */
    public void applyTitleStyleToMessage() {
        mMessage.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        mMessage.setTextColor(0xFF111111);
        mMessage.setTypeface(Typeface.DEFAULT_BOLD);
    }

    /** Gravity of the message text. */
    public void setGravity(int gravity) {
        mMessage.setGravity(gravity);
    }

    public void setOkBtnOnClickListener(String text, View.OnClickListener listener) {
        bind(mOkBtn, text, listener);
    }

    public void setCancelBtnOnClickListener(String text, View.OnClickListener listener) {
        bind(mCancelBtn, text, listener);
    }

    private void bind(TextView button, String text, final View.OnClickListener listener) {
        button.setText(text);
        button.setVisibility(View.VISIBLE);
        button.setOnClickListener(v -> {
            dismiss();
            if (listener != null) {
                listener.onClick(v);
            }
        });
    }

    private TextView text(Context context, int sp, int color) {
        TextView view = new TextView(context);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        view.setTextColor(color);
        view.setGravity(Gravity.CENTER);
        return view;
    }

    private TextView button(Context context, int color) {
        TextView view = text(context, 16, color);
        view.setVisibility(View.GONE);
        view.setClickable(true);
        return view;
    }

    private int dp(int dp) {
        return (int) (dp * getContext().getResources().getDisplayMetrics().density + 0.5f);
    }
}
