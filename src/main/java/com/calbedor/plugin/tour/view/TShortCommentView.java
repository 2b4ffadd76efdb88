/*
 * Builds a short comment preview for a story. initComment clears the layout and adds one
 * single-line TextView for each non-null comment among the first three. When the total comment
 * count passes three, it also adds a bold "view all" row. Each comment row's text comes from
 * getContent, which stores the commenter and replied-to names in fields that the following
 * matchCommentExpression call reads, so the two must run in that order for each row. Clicks on the
 * "view all" row are reported to the ShortCommentClick set through setClick.
 */
package com.calbedor.plugin.tour.view;

import android.content.Context;
import android.graphics.Typeface;
import android.support.annotation.Nullable;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calbedor.commontools.android.ScreenUtils;
import com.calbedor.plugin.tour.R;
import com.calbedor.plugin.tour.constant.TPVUtil;
import com.calbedor.plugin.tour.entity.TCommentEntity;
import com.calbedor.plugin.tour.util.MatchExpressionUtils;
import com.calbedor.plugin.tour.util.TDataParseUtils;

import java.util.List;

public class TShortCommentView extends LinearLayout {
    private MatchExpressionUtils matchExpressionUtils;

    /**
     * Caps the number of comment rows shown; it is also the count above which the "view all" row
     * is added.
     */
    private final int COMMENT_NUM = 3;
    private ShortCommentClick mShortCommentClick;
    private int mStoryId;
    /**
     * Rewritten by each getContent call and read right after it by matchCommentExpression, so it
     * holds only the latest row's names.
     */
    private String commentName;
    private String commentedName;

    public TShortCommentView(Context context) {
        super(context);
    }

    public TShortCommentView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public TShortCommentView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setClick(ShortCommentClick shortCommentClick) {
        mShortCommentClick = shortCommentClick;
    }

    /**
     * A null list returns before clearing, so the existing rows stay. commentNum is the total
     * count, separate from the list size. With 5 entries and commentNum 12, three comment rows
     * plus the "view all" row are added; with 2 entries and commentNum 2, just two rows are added.
     */
    public void initComment(List<TCommentEntity.ResultBean.CommentlistBean> data, int commentNum, int storyId) {
        if (null == data) {
            return;
        }
        removeAllViews();
        mStoryId = storyId;
        // Created here, before any getItem call, because comment rows use it.
        matchExpressionUtils = new MatchExpressionUtils(getContext());
        int count = data.size() >= COMMENT_NUM ? COMMENT_NUM : data.size();
        for (int i = 0; i < count; i++) {
            TCommentEntity.ResultBean.CommentlistBean commentlistBean = data.get(i);
            if (null != commentlistBean) {
                addView(getItem(commentlistBean));
            }
        }
        if (commentNum > COMMENT_NUM) {
            addView(getItem(null));
        }
    }

    /**
     * A null bean selects the "view all" row with a 13dp top margin; any other bean yields a
     * comment row with a 10dp top margin.
     */
    private View getItem(final TCommentEntity.ResultBean.CommentlistBean commentlistBean) {
        TextView textView;
        LinearLayout.LayoutParams layoutParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        if (null == commentlistBean) {
            textView = new TextView(getContext());
            textView.setText(getContext().getString(R.string.text_view_all));
            textView.setTextSize(14);
            textView.setTextColor(getResources().getColor(R.color.color_0055ff));
            textView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            layoutParams.topMargin = ScreenUtils.dpToPxInt(getContext(), 13);

            textView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The story id is stored in initComment, so this click reports the id from the
                    // latest call.
                    TPVUtil.travelShortContentMoreContentClick(TDataParseUtils.parseString(mStoryId));
                    if (null != mShortCommentClick) {
                        mShortCommentClick.allClick();
                    }
                }
            });
            textView.setLayoutParams(layoutParams);
        } else {
            textView = new TextView(getContext());
            textView.setText(getContent(commentlistBean));
            textView.setTextSize(14);
            textView.setTextColor(getResources().getColor(R.color.color_111e36));
            textView.setSingleLine(true);
            textView.setEllipsize(TextUtils.TruncateAt.END);
            layoutParams.topMargin = ScreenUtils.dpToPxInt(getContext(), 10);
            textView.setLayoutParams(layoutParams);
            // Reads the names that getContent stored while building this row's text a few lines
            // above.
            matchExpressionUtils.matchCommentExpression(textView, commentName, commentedName);
        }
        return textView;
    }

    /**
     * Yields "name: content", or "name reply-title quotedName: content" when the quote has a
     * non-empty member name. The assembled string is parsed as HTML, so markup in names or content
     * is rendered rather than shown as text.
     */
    private Spanned getContent(TCommentEntity.ResultBean.CommentlistBean commentlistBean) {
        // Reset so that a row without a reply does not keep the previous row's names.
        commentName = null;
        commentedName = null;
        StringBuffer sb = new StringBuffer();
        if (!TextUtils.isEmpty(commentlistBean.getRMemberName())) {
            sb.append(commentlistBean.getRMemberName());
            commentName = commentlistBean.getRMemberName();
        }
        if (null != commentlistBean.getQuote() && !TextUtils.isEmpty(commentlistBean.getQuote().getRMemberName())) {
            sb.append(getContext().getString(R.string.text_detail_reply_title));
            sb.append(" ");
            sb.append(commentlistBean.getQuote().getRMemberName());
            sb.append(": ");
            commentedName = commentlistBean.getQuote().getRMemberName();
        } else {
            sb.append(": ");
        }
        sb.append(commentlistBean.getRContent());
        return Html.fromHtml(sb.toString());
    }

    public interface ShortCommentClick {
        void allClick();
    }
}
