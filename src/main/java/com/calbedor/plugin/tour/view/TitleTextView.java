/*
 * Horizontal LinearLayout that shows a title as bold, single-line, ellipsized TextViews. A title
 * containing periods is split at them, and one divider image is placed between the first and
 * second pieces. The views are built inside setText, so setTextSize must be called before setText
 * to take effect. The text size defaults to 22.
 */
package com.calbedor.plugin.tour.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calbedor.commontools.android.ScreenUtils;
import com.calbedor.plugin.tour.R;

public class TitleTextView extends LinearLayout {

    private boolean hasArrow;
    private Context mContext;
    private int textSize;

    public TitleTextView(Context context) {
        super(context);

        init(context);
    }

    public TitleTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        init(context);
    }

    public TitleTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        init(context);
    }

    private void init(Context context) {
        this.mContext = context;

        setOrientation(LinearLayout.HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);

        this.textSize = 22;
    }

    public void setHasArrow(boolean hasArrow) {
        this.hasArrow = hasArrow;
    }

    public void setText(String title) {
        // A null or empty title returns early and keeps the views already shown.
        if (TextUtils.isEmpty(title)) {
            return;
        }
        // Example: "A.B.C" becomes ["A","B","C"]; String.split drops trailing empty pieces, so
        // "A." becomes ["A"], while ".B" keeps a leading empty piece, ["", "B"].
        if (title.contains(".")) {
            String[] titles = title.split("\\.");
            generateTitleView(titles);
        } else {
            generateTitleView(title);
        }
    }

    public void setTextSize(int size) {
        this.textSize = size;
    }

    private void generateTitleView(String... titles) {
        // Clearing the children first means each setText replaces the old title instead of
        // appending to it.
        removeAllViews();
        for (int i = 0; i < titles.length; i++) {
            // The divider goes only before the second piece, so "A.B.C" shows A, the divider, B
            // and then C with no divider.
            if (i == 1) {
                LinearLayout.LayoutParams divideParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                        LayoutParams.WRAP_CONTENT);
                divideParams.leftMargin = ScreenUtils.dpToPxInt(mContext, 5);
                divideParams.rightMargin = ScreenUtils.dpToPxInt(mContext, 5);
                ImageView divide = new ImageView(mContext);
                divide.setLayoutParams(divideParams);
                divide.setImageResource(R.drawable.shape_title_black_divide);
                addView(divide);
            }
            TextView textTitle = new TextView(mContext);
            textTitle.setTextColor(mContext.getResources().getColor(R.color.color_111e36));
            // TextView.setTextSize with one argument takes scaled pixels (sp), so 22 means 22 sp.
            textTitle.setTextSize(textSize);
            textTitle.setMaxLines(1);
            textTitle.setEllipsize(TextUtils.TruncateAt.END);
            TextPaint tp = textTitle.getPaint();
            tp.setFakeBoldText(true);
            textTitle.setText(titles[i]);
            addView(textTitle);
        }
    }
}
