package com.calbedor.mainlib.common.view.face;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the host's smiley keyboard: a grid with one key per face code of
 * {@link FaceBoardConfig} and a backspace key, reporting taps to the listener.
 */
public class FaceBoardView extends LinearLayout {

    private static final int COLUMNS = 7;

    public interface OnFaceClickedListener {
        void onFaceClicked(View view, String faceCode);

        void onBackspaceClicked(View view);
    }

    private OnFaceClickedListener mListener;

    public FaceBoardView(Context context) {
        this(context, null);
    }

    public FaceBoardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        List<String> keys = new ArrayList<>(FaceBoardConfig.getFaceMap().keySet());
        keys.add(null);
        LinearLayout row = null;
        for (int i = 0; i < keys.size(); i++) {
            if (i % COLUMNS == 0) {
                row = new LinearLayout(context);
                addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            }
            final String code = keys.get(i);
            TextView key = new TextView(context);
            key.setGravity(Gravity.CENTER);
            key.setMinHeight((int) (40 * getResources().getDisplayMetrics().density));
            key.setTextColor(0xFF333333);
            key.setText(code == null ? "\u232B" : code);
            key.setOnClickListener(v -> {
                if (mListener == null) {
                    return;
                }
                if (code == null) {
                    mListener.onBackspaceClicked(v);
                } else {
                    mListener.onFaceClicked(v, code);
                }
            });
            row.addView(key, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
        while (row.getChildCount() < COLUMNS) {
            row.addView(new View(context), new LayoutParams(0, 1, 1));
        }
    }

    public void setOnFaceClickedListener(OnFaceClickedListener listener) {
        mListener = listener;
    }
}
