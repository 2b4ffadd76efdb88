/*
 * Shows a post's text collapsed to a minimum number of lines, with a toggle to expand it, and
 * turns marked link titles into blue clickable spans preceded by an icon. setText chooses the
 * plain or the marked content, locates link positions, and builds spans. initStyle then estimates
 * the line count and decides whether the toggle is shown and which state to restore from the
 * entity's expand flag. Toggling writes the new state back to the entity, so the state survives
 * rebinding. A flag set by link clicks keeps a link tap from also toggling the text.
 */
package com.calbedor.plugin.tour.view;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ImageSpan;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calbedor.commontools.android.ScreenUtils;
import com.calbedor.plugin.tour.R;
import com.calbedor.plugin.tour.entity.TLinkEntity;
import com.calbedor.plugin.tour.entity.TShortContentDetailEntity;
import com.calbedor.plugin.tour.util.TPluginUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MoreTextView extends LinearLayout {
    private TextView mTextView;
    private TextView mStretch;
    /**
     * This is the estimated full line count from getTextLines, set in initStyle and used as the
     * expanded line count.
     */
    private int mMaxLine;
    private int mMinLine = 4;
    private boolean isExpand;
    private TShortContentDetailEntity mEntity;
    private String mContent;
    private List<TLinkEntity> mLinkList;
    private Context mContext;
    /**
     * A link span's onClick sets this to true. When the text view's click handler sees it set, it
     * only resets it instead of toggling.
     */
    private boolean isWebLink;

    public MoreTextView(Context context) {
        this(context, null);
    }

    public MoreTextView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MoreTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        init();
    }

    private void init() {
        // attachToRoot is true, so the layout's views become children of this LinearLayout and
        // findViewById searches them.
        View inflate = LayoutInflater.from(getContext()).inflate(R.layout.layout_more, this, true);
        mTextView = inflate.findViewById(R.id.more_text_content);
        //点击文本内容
        mTextView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                //超链接点击, 点击整体事件只判断收起展开
                if (isWebLink) {
                    isWebLink = false;
                } else {
                    Log.i("MoreTextView", "setOnClickListener");
                    // Tapping the text toggles only when the estimate exceeds the minimum. The
                    // stretch label toggles unconditionally, but initStyle hides it in that case.
                    if (mMaxLine > mMinLine){
                        startAnimation();
                    }
                }
            }
        });
        mStretch = inflate.findViewById(R.id.more_text_stretch);
        //点击展开/收起
        mStretch.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                startAnimation();
            }
        });
        mLinkList = new ArrayList<>();
    }


    /**
     * 设置文本
     */
    public void setText(TShortContentDetailEntity entity) {
        mEntity = entity;
        //判断是否有带超链接标记的文本
        if (TextUtils.isEmpty(entity.getContentInfo().getContentSign())) {
            mContent = entity.getContentInfo().getContent();
            mTextView.setText(mContent);
        } else {
            mContent = entity.getContentInfo().getContentSign();
            // handlerLink must run first, because setWebLinks reads the positions it stores in
            // mLinkList.
            handlerLink(entity.getContentInfo().getLinkList());
            setWebLinks();
        }
        // initStyle measures mContent, so it has to run after the text is chosen.
        initStyle();
    }

    /**
     * 动态生成超连接
     */
    public void setWebLinks() {
        // mLinkList is assigned once in init, so this branch runs whenever setWebLinks is called.
        if (mLinkList != null) {

            SpannableStringBuilder spannable = new SpannableStringBuilder(mContent);
            //循环生成超连接
            for (int i = 0; i < mLinkList.size(); i++) {
                //获取每一个的link超连接对象
                final TLinkEntity linkEntity = mLinkList.get(i);
                if (linkEntity != null) {
                    //拿到要插图片或者超链接的下标
                    int iconPosition = linkEntity.getPosition();

                    //显示一个image
                    Drawable drawable = ContextCompat.getDrawable(mContext, R.drawable.icon_web_links);

                    //按指定尺寸显示
                    drawable.setBounds(0, 0, mContext.getResources().getDimensionPixelSize(R.dimen.ahtm_view_50px), mContext.getResources().getDimensionPixelSize(R.dimen.ahtm_view_30px));
                    ImageSpan imageSpan = new ImageSpan(drawable, ImageSpan.ALIGN_BASELINE);
                    // The icon replaces exactly one character at iconPosition, and the title span
                    // begins at the next character. For example, a match at 10 with the title
                    // "Docs" gives an icon at 10 to 11 and a link at 11 to 15.
                    spannable.setSpan(imageSpan, iconPosition, iconPosition + 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

                    //拿到要插超链接的下标
                    int lineStartPosition = iconPosition + 1;

                    int lineEndPosition = lineStartPosition + linkEntity.getTitle().length();

                    //超链接的点击监听事件
                    ClickableSpan clickableSpan = new ClickableSpan() {
                        @Override
                        public void onClick(@NonNull View view) {
                            // The flag is set before the browser launches, so the text view's
                            // click handler can see it.
                            isWebLink = true;
                            TPluginUtils.launchInnerBrowser(mContext, linkEntity.getLink());
                            Log.i("MoreTextView", linkEntity.getLink());
                        }

                        //更改文本的style
                        @Override
                        public void updateDrawState(@NonNull TextPaint ds) {
                            ds.setColor(ContextCompat.getColor(mContext, R.color.color_0055ff));
                            ds.setUnderlineText(false);
                        }
                    };
                    spannable.setSpan(clickableSpan, lineStartPosition, lineEndPosition, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                }
            }

            //一定要加上，链接才能生效
            mTextView.setMovementMethod(LinkMovementMethod.getInstance());

            mTextView.setText(spannable);
        }
    }

    /**
     * 处理link数据,转换成集合
     *
     * @param linkList
     */
    private void handlerLink(List<TLinkEntity> linkList) {
        //清除上一次内容的超链接位置
        mLinkList.clear();
        if (linkList != null) {
            for (int i = 0; i < linkList.size(); i++) {
                TLinkEntity linkEntity = linkList.get(i);
                if (linkEntity != null) {
                    if (!TextUtils.isEmpty(linkEntity.getTitle())) {
                        if (!TextUtils.isEmpty(linkEntity.getLink())) {
                            // contains is a quick pre-filter. The regex then requires the marker
                            // string directly before the title; the title is quoted as literal
                            // text, but the marker is used as a regex pattern.
                            if (mContent.contains(linkEntity.getTitle())) {
                                //通过正则表达式找到和key一样的元素.获取位置
                                Pattern word = Pattern.compile(mContext.getString(R.string.text_link_icon) + Pattern.quote(linkEntity.getTitle()));
                                Matcher match = word.matcher(mContent);
                                // Each occurrence adds its own entry, so a title that appears
                                // twice gets two links. match.start() is the marker's index.
                                while (match.find()) {
                                    TLinkEntity entity = new TLinkEntity();
                                    entity.setTitle(linkEntity.getTitle());
                                    entity.setLink(linkEntity.getLink());
                                    entity.setPosition(match.start());
                                    mLinkList.add(entity);
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * 设置默认显示行数
     */
    public void setMinLine(int minLine) {
        mMinLine = minLine;
    }

    /**
     * 切换展开/收起
     */
    private void startAnimation() {
        // Only the line count and the label change; nothing is actually animated. mEntity must
        // already be set by setText.
        if (isExpand) {
            isExpand = false;
            mStretch.setText(getContext().getString(R.string.text_expand));
            mTextView.setLines(mMinLine);
        } else {
            isExpand = true;
            mStretch.setText(getContext().getString(R.string.text_collapse));
            mTextView.setLines(mMaxLine);
        }
        // Storing the state on the entity lets initStyle restore it when the same entity is bound
        // again.
        mEntity.setExpand(isExpand);
    }

    /**
     *初始化数据
     */
    public void initStyle() {
        // With empty content the estimate is 0, which leads to setLines(0) in the else branch
        // below.
        mMaxLine = getTextLines();
        if (mMaxLine > mMinLine) {
            mTextView.setLines(mMinLine);
            mStretch.setVisibility(VISIBLE);
            if (mEntity.isExpand()) {
                isExpand = true;
                mStretch.setText(getContext().getString(R.string.text_collapse));
                mTextView.setLines(mMaxLine);
            } else {
                isExpand = false;
                mStretch.setText(getContext().getString(R.string.text_expand));
                mTextView.setLines(mMinLine);
            }
        } else {
            mTextView.setLines(mMaxLine);
            mStretch.setVisibility(GONE);
        }
    }

    /**
     *获取当前文本行数
     */
    private int getTextLines() {
        int line = 0;
        if (TextUtils.isEmpty(mContent)) {
            return line;
        } else {
            // A fresh Paint with only the text size set measures the whole string as a single
            // line, so wrap points and typeface are ignored and the result is an estimate.
            Paint paint = new Paint();
            paint.setTextSize(mTextView.getTextSize());//此处获取当前文本的文字大小
            //获得文本占屏幕的宽多大
            float text_width = paint.measureText(mContent);
            //获得屏幕的宽度
            int screenWidth = ScreenUtils.getScreenWidth(getContext()) - ScreenUtils.dpToPxInt(getContext(), 40);
            //文字宽度除以屏幕宽度算出占整屏幕行数
            line = (int) (text_width / screenWidth);
            // For example, a text width of 2500 px and a usable width of 960 px (1080 px minus
            // 40dp at density 3) give 2500 / 960 = 2 with a remainder, so 3 lines. Each "\n" then
            // adds one more line.
            if (text_width % screenWidth > 0) {
                line++;
            }
            //再加上换行占用行数
            line += getEnterCount(mContent);
            Log.i("MoreTextView", "line=====" + line);
        }
        return line;
    }

    /**
     *  获得换行符占用行数
     *
     */
    private int getEnterCount(String text) {
        String key = "\n";
        int count = 0;
        int index = 0;
        // Counts non-overlapping "\n" occurrences; for example, "a\nb\n" gives 2.
        while ((index = text.indexOf(key, index)) != -1) {
            index = index + key.length();
            count++;
        }
        Log.i("MoreTextView", "count=====" + count);
        return count;
    }
}
