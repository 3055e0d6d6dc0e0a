/*
 * TextView that draws its own text, breaking it into lines by measured width instead of using the
 * TextView layout. init copies the color and size into the view's text paint and derives a
 * per-line advance from the font metrics. onDraw calls calculateLines on every draw and paints the
 * lines from the top down. It centers the block vertically only for left plus center-vertical
 * gravity. super.onDraw is not called, so only this drawing appears.
 */
package com.jalrorix.commonlib.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;

import java.util.ArrayList;

/**
 * function: 支持换行的 TextView
 */

public class LineFeedTextView extends AppCompatTextView {
    //字体度量
    private Paint.FontMetrics mFm;
    private Paint mPaint = null;
    private float mOffset;
    /**
     * Reused by every calculateLines call, so the list it returns changes on the next draw.
     */
    private ArrayList<String> mList = new ArrayList<>(0);

    public LineFeedTextView(Context context) {
        this(context, null);
    }

    public LineFeedTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        mPaint = getPaint();
        mPaint.setColor(getCurrentTextColor());
        mPaint.setTextSize(getTextSize());
        initParams();
    }

    public int dip2px(float dpValue) {
        float scale = getContext().getResources().getDisplayMetrics().density;
        // Adding 0.5 rounds to the nearest pixel; 1 dp at density 2.75 gives 3 px.
        return (int) (dpValue * scale + 0.5f);
    }

    private void initParams() {
        mFm = mPaint.getFontMetrics();
        if (getLineSpacingExtra() > 0){
            mFm.leading = getLineSpacingExtra();
        }else {
            mFm.leading = dip2px(1f);
        }
        // Baseline-to-baseline step. Leading is the extra line spacing when that is positive,
        // otherwise 1 dp.
        mOffset = (mFm.descent - mFm.ascent + mFm.leading);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float x = getPaddingLeft();
        // top is negative, so subtracting it puts the first line's tallest glyph right at the top
        // padding.
        float y = -mFm.top + getPaddingTop();
        //得到文本内容按view宽度换行后的集合
        ArrayList<String> result = calculateLines(getText().toString(), getWidth() - getPaddingLeft() - getPaddingRight());
        // The gravity is compared for equality, so any other flag combination skips centering.
        if (getGravity() == (Gravity.LEFT | Gravity.CENTER_VERTICAL)) {
            int textHeight = (int) ((mFm.bottom - mFm.top) * result.size() + (result.size() - 1) * mFm.leading);
            //如果实际高度小于view的高度 居中
            if (textHeight < getHeight() - getPaddingTop() - getPaddingBottom()) {
                y += (getHeight() - getPaddingTop() - getPaddingBottom() - textHeight) / 2;
            }
        }
        //逐行绘制文本
        for (String str : result) {
            canvas.drawText(str, x, y, mPaint);
            y += mOffset;
        }
    }

    //根据宽度换行
    private ArrayList<String> calculateLines(String content, int width) {
        mList.clear();
        int start = 0, end = 1, measureCount, length = content.length();
        float measureWidth = mPaint.measureText(content);
        if (measureWidth <= width) {
            mList.add(content);
            return mList;
        }
        while (start < length) {
            // end grows by one character at a time until [start, end) overflows, and the line is
            // then cut before the last character. With 10 px characters and width 30, "abcdefg"
            // becomes "abc", "def", "g".
            if (mPaint.measureText(content, start, end) > width) {
                // A line holds at least one character, even when that character alone is too wide.
                measureCount = Math.max(end - 1, start + 1);
                String str = content.substring(start, measureCount);
                mList.add(str);
                start = measureCount;
                end = Math.max(end, start);
            } else if (end < length) {
                end++;
            }
            //最后结束的位置
            if (start < end && end == length && mPaint.measureText(content, start, end) <= width) {
                String str = content.substring(start, end);
                mList.add(str);
                break;
            }
        }
        return mList;
    }
}
