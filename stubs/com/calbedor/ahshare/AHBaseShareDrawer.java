package com.calbedor.ahshare;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.SlidingDrawer;
import android.widget.TextView;

import java.util.List;

/**
 * Stand-in for the share SDK's share panel: a bottom panel with one button per platform and a
 * cancel button. It starts closed (gone); openDrawer shows it, closing hides it and tells the
 * close listener. A platform tap closes it and goes to {@link #onPlatformClicked}.
 */
public class AHBaseShareDrawer extends FrameLayout {

    public enum SharePlatform {
        Wechat(1), Wechatfriends(2), Sina(3), QQ(4), QQzone(5), Alipay(6), CarFriend(7);

        private final int mValue;

        SharePlatform(int value) {
            mValue = value;
        }

        public int value() {
            return mValue;
        }
    }

    public interface ShareCallback {
        void onStart(SharePlatform platform);

        void onError(SharePlatform platform, Throwable error);

        void onComplete(SharePlatform platform);

        void onCancel(SharePlatform platform);
    }

    /** Called with the tapped platform before sharing; may change the share content. */
    public interface ShareClickInteceptor {
        void intercept(SharePlatform platform, ShareInfoBean info);
    }

    private final LinearLayout mItems;
    private SlidingDrawer.OnDrawerCloseListener mCloseListener;

    public AHBaseShareDrawer(Context context) {
        this(context, null);
    }

    public AHBaseShareDrawer(Context context, AttributeSet attrs) {
        super(context, attrs);
        int pad = (int) (12 * getResources().getDisplayMetrics().density);
        setBackgroundColor(0x66000000);
        setOnClickListener(v -> closeDrawer());
        LinearLayout panel = new LinearLayout(context);
        panel.setOrientation(LinearLayout.VERTICAL);
        panel.setBackgroundColor(0xFFFFFFFF);
        panel.setClickable(true);
        TextView title = new TextView(context);
        title.setText("Share");
        title.setPadding(pad, pad, pad, 0);
        title.setTextColor(0xFF333333);
        title.setTypeface(Typeface.DEFAULT_BOLD);
        panel.addView(title);
        mItems = new LinearLayout(context);
        mItems.setOrientation(LinearLayout.HORIZONTAL);
        mItems.setPadding(0, pad, 0, pad);
        panel.addView(mItems);
        TextView cancel = new TextView(context);
        cancel.setText(android.R.string.cancel);
        cancel.setGravity(Gravity.CENTER);
        cancel.setPadding(pad, pad, pad, pad);
        cancel.setTextColor(0xFF777777);
        cancel.setOnClickListener(v -> closeDrawer());
        panel.addView(cancel);
        addView(panel, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        setVisibility(View.GONE);
    }

    public void setOnDrawerCloseListener(SlidingDrawer.OnDrawerCloseListener listener) {
        mCloseListener = listener;
    }

    public void openDrawer() {
        setVisibility(View.VISIBLE);
        bringToFront();
    }

    public void closeDrawer() {
        if (getVisibility() == View.VISIBLE) {
            setVisibility(View.GONE);
            if (mCloseListener != null) {
                mCloseListener.onDrawerClosed();
            }
        }
    }

    /** Shows these platforms, in this order. */
    protected void setItems(List<SharePlatform> platforms) {
        mItems.removeAllViews();
        for (int i = 0; i < platforms.size(); i++) {
            final SharePlatform platform = platforms.get(i);
            final int position = i;
            TextView item = new TextView(getContext());
            item.setText(platform.name());
            item.setGravity(Gravity.CENTER);
            item.setTextColor(0xFF1A7CF0);
            item.setOnClickListener(v -> {
                closeDrawer();
                onPlatformClicked(platform, position);
            });
            mItems.addView(item, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
    }

    /** A platform was tapped. */
    protected void onPlatformClicked(SharePlatform platform, int position) {
    }
}
