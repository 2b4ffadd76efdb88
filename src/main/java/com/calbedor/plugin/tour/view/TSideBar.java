/*
 * Draws a vertical column of index letters and turns the finger position on it into a selected
 * letter. onDraw lays the letters out evenly by height, circles the one at index choose, and
 * records each letter's baseline y in indexMap for getIndexLocation. dispatchTouchEvent maps the
 * touch y to an index, updates choose and reports the letter to the listener. setChoose lets
 * callers move the highlight from outside, and setSideArray swaps the letters and resets the
 * lookup list that setChoose builds.
 */
package com.calbedor.plugin.tour.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.calbedor.commontools.android.ScreenUtils;
import com.calbedor.plugin.tour.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TSideBar extends View {
    /**
     * 侧边栏索引字母
     */
    public String[] sideArray = {"A", "B", "C", "D", "E", "F", "G", "H", "J", "K", "L", "M", "N", "P", "Q", "R", "S", "T", "W", "X", "Y", "Z"};
    /**
     * Starts at 0, so the first letter is circled before any touch or setChoose call.
     */
    private int choose = 0;
    private Paint paint = new Paint();
    private OnTouchingLetterChangedListener mOnTouchingLetterChangedListener;
    private int radius;//字母圆形半径


    private Paint roundPaint = new Paint();

    private float singleHeight; // 一个字母所占的高度

    /**
     * Baseline y per letter, filled during onDraw; an entry is written only the first time a
     * letter is drawn, so later redraws at another height keep the first value.
     */
    private Map<String,Float> indexMap = new HashMap<>();

    /**存放sidebar上边索引*/
    private List<String> mList;


    private String chooseText;
    public TSideBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public TSideBar(Context context) {
        super(context);
    }

    public TSideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    // 绘制
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The 17dp diameter is halved with integer division, so an odd pixel count rounds down.
        radius = ScreenUtils.dpToPxInt(TSideBar.this.getContext(), 17f)/2;
        roundPaint.setAntiAlias(true);
        roundPaint.setColor(ContextCompat.getColor(TSideBar.this.getContext(),R.color.color_3c78ff));

        // 获取view的宽高
        int height = getHeight();
        int width = getWidth();

        singleHeight = height * 1f / sideArray.length;
        // The first pass gives an even share of the height; the second shrinks each slot so the
        // last baseline sits half a slot above the bottom. With height 440 and 22 letters: 440/22
        // = 20, then (440 - 10)/22 ≈ 19.55, so letter 0 sits at y ≈ 19.55 and letter 21 at ≈ 430.
        singleHeight = (height * 1f  - singleHeight / 2) / sideArray.length;

        // 循环遍历索引字母，绘制字母
        for(int i=0;i < sideArray.length ;i++){
            paint.setColor(ContextCompat.getColor(TSideBar.this.getContext(),R.color.color_7e8da6));
            // 字体画笔样式
            Typeface typeface = Typeface.create(Typeface.SANS_SERIF,Typeface.BOLD);
            paint.setTypeface(typeface);
            paint.setAntiAlias(true);
            paint.setTextSize(ScreenUtils.dpToPxInt(TSideBar.this.getContext(),10f));
            // Centres the letter horizontally by subtracting half its measured width from the
            // middle of the view.
            float xPos = width/2 - paint.measureText(sideArray[i])/2;
            // yPos is the text baseline, one slot below the top of slot i.
            float yPos = singleHeight * i + singleHeight;

            // The chosen letter is drawn white over a filled circle of radius; the circle centre
            // is offset above the baseline by half the letter's measured width.
            if(i == choose){
                paint.setColor(ContextCompat.getColor(TSideBar.this.getContext(),R.color.color_ffffff));
                canvas.drawCircle(width / 2,yPos - paint.measureText(sideArray[i]) / 2,radius,roundPaint);
            }

            canvas.drawText(sideArray[i], xPos,yPos,paint);
            if(!indexMap.containsKey(sideArray[i])) {
                indexMap.put(sideArray[i], yPos);
            }
            // reset clears colour, typeface and size, which is why they are set again at the top
            // of each iteration.
            paint.reset();//重置画笔
        }
    }

    /**
     * 事件处理
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent me){
        // 点击y轴的距离(0-height)
        int action = me.getAction();
        float y = me.getY();
        int oldChoose = choose;
        OnTouchingLetterChangedListener listener = mOnTouchingLetterChangedListener;
        // 点击的字母的索引
        final int c = (int) (y / getHeight() * sideArray.length);

        switch (action){
        // On release the listener hears that the touch ended; choose keeps the last letter.
        case MotionEvent.ACTION_UP:{
            // 手指离开屏幕
            if(listener != null) {
                listener.onTouchStateChanged();
            }
            invalidate();
            break;
        }
        // Down, move and any other action fall here; the listener fires only when the index
        // changes and lies inside the array, so sliding within one letter reports it once.
        default:
            if(oldChoose != c) { // 字母索引未变化，防止动作
                if(c>=0 && c<sideArray.length) {
                    if(listener != null) {
                        listener.onTouchingLetterChanged(sideArray[c]);
                    }
                    choose = c;
                    invalidate();
                }
            }
            break;
        }
        // Every event is consumed, and since super is not called, any OnTouchListener or click
        // listener set on this view is never invoked.
        return true;
    }

    /**
     * mList is built from sideArray on the first call after the letters are set. Text that is not in it gives index -1,
     * and then no letter is highlighted.
     */
    public void setChoose(String text) {
        // Repeated text is skipped by comparing with chooseText; TextUtils.equals treats two nulls
        // as equal.
        if(!TextUtils.equals(chooseText,text)) {
            if (mList == null) {
                mList = new ArrayList<>();
                for (int i = 0; i < sideArray.length; i++) {
                    mList.add(sideArray[i]);
                }
            }
            choose = mList.indexOf(text);
            invalidate();
        }
    }

    // 自定义接口
    public interface OnTouchingLetterChangedListener{
        /**
         * 返回正在按的按钮名称
         * @param s
         */
        public void onTouchingLetterChanged(String s);

        /**
         * 触摸屏幕状态改变
         */
        public void onTouchStateChanged();
    }

    public void setmOnTouchingLetterChangedListener(OnTouchingLetterChangedListener onTouchingLetterChangedListener) {
        this.mOnTouchingLetterChangedListener = onTouchingLetterChangedListener;
    }

    /**
     * A null array keeps the current letters but still schedules a redraw. postInvalidate allows
     * the call from a non-UI thread, and clearing mList makes the next setChoose rebuild its
     * lookup from the new letters.
     */
    public void setSideArray(String[] array){
        if(array!=null){
            sideArray = array;
            mList = null;
            postInvalidate();
        }
        postInvalidate();
    }

    /**
     * Returns the baseline y recorded by onDraw, or 0 for a letter not drawn yet, which includes
     * every letter before the first draw.
     */
    public Float getIndexLocation (String key) {
        if(indexMap.containsKey(key)) {
            return indexMap.get(key);
        } else {
            return 0f;
        }
    }
}
