/*
 * Draws a horizontal progress track with up to three icon markers (a left threshold, a right
 * threshold and the maximum) and a head icon for the current value, each with a number label.
 * setValues stores the numbers and requests a layout. onMeasure then sizes an offscreen bitmap,
 * builds the paints and computes the marker positions into nodePoints in the fixed order left,
 * right, max, head. onDraw paints the track segments into that bitmap through drawLines, copies it
 * to the screen and then draws icons and labels on top, so it relies on a measure pass with a
 * non-zero size having run first. A threshold of -1 hides that marker and closes its gap in the
 * track.
 */
package com.Vellavio.mobile.homework.primary.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import com.Vellavio.mobile.homework.primary.R;
import com.sybelio.utils.Utils;

import java.util.ArrayList;

public class CustomMedalProgress extends View {

    /**
     * Marker icons for the left threshold, right threshold and maximum; each may be null, in which
     * case only its label is drawn.
     */
    private Drawable oneProgressDrawable;
    private Drawable twoProgressDrawable;
    private Drawable threeProgressDrawable;
    /**
     * Icon behind the current value, sized headWidth by iconHeight rather than iconSize.
     */
    private Drawable headProgressDrawable;

    private int defaultLineColor = Color.BLUE;
    private int lineColor;
    private int lineWidth;
    /**
     * Set to the measured width in onMeasure, then reduced to the span that values map onto; the
     * right end of the track sits at contentWidth + startOffset.
     */
    private int contentWidth;
    private int contentHeight;
    private int iconHeight;
    private int headWidth;
    /**
     * Pixel distance of the current value along the track, currentValue / maxValue * contentWidth.
     */
    private float progressOffset;

    private int maxValue = 150;
    private int currentValue = 0;
    /**
     * A value of -1 for leftValue or rightValue hides that marker; with the defaults the markers
     * sit at 50 and 100 of 150.
     */
    private int leftValue = 50;
    private int rightValue = 100;

    private int iconSize;

    private int startOffset;
    private int textPadding = 30;

    private Canvas bufferCanvas;
    private Bitmap bufferBitmap;

    private Paint linePaint;
    private Paint activeLinePaint;
    private Paint textPaint;

    /**
     * Filled by onMeasure with top-left corners: index 0 left marker, 1 right marker, 2 max
     * marker, 3 head icon.
     */
    private ArrayList<Point> nodePoints;
    private Context context;

    public CustomMedalProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        readAttributes(attrs);
    }

    public CustomMedalProgress(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        readAttributes(attrs);
    }

    public CustomMedalProgress(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        this.context = context;
        readAttributes(attrs);
    }

    public CustomMedalProgress(Context context) {
        super(context);
        this.context = context;
        readAttributes(null);
    }

    /**
     * Reads the three marker drawables, the head drawable, the track colour (blue if unset) and
     * the track thickness (10 px if unset) from the view's styled attributes.
     */
    private void readAttributes(AttributeSet attrs) {
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.CustomMedalProgress);
        oneProgressDrawable = ta.getDrawable(R.styleable.CustomMedalProgress_oneProgressingDrawable);
        twoProgressDrawable = ta.getDrawable(R.styleable.CustomMedalProgress_twoProgressingDrawable);
        threeProgressDrawable = ta.getDrawable(R.styleable.CustomMedalProgress_threeProgressingDrawable);
        headProgressDrawable = ta.getDrawable(R.styleable.CustomMedalProgress_headProgressingDrawable);

        lineColor = ta.getColor(R.styleable.CustomMedalProgress_mLineColor, defaultLineColor);
        lineWidth = ta.getDimensionPixelSize(R.styleable.CustomMedalProgress_mLineRadius, 10);
    }

    /**
     * A zero in maxValue, leftValue or rightValue makes the whole call do nothing, which also
     * keeps the divisions in onMeasure away from a zero maxValue. currentValue is only capped from
     * above: 200 with a max of 150 is stored as 150, while a negative value is kept as is.
     */
    public void setValues(int maxValue, int currentValue, int leftValue,int rightValue) {
        if (maxValue != 0 && leftValue != 0 && rightValue != 0) {
            if (currentValue > maxValue) {
                this.currentValue = maxValue;
            } else {
                this.currentValue = currentValue;
            }
            this.maxValue = maxValue;
            this.leftValue = leftValue;
            this.rightValue = rightValue;
            // Marker positions are computed in onMeasure, not onDraw, so new values only move
            // anything after a layout pass.
            requestLayout();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Track segments are redrawn into the offscreen bitmap on every frame before it is copied
        // to the screen.
        drawLines();
        if (bufferBitmap != null) {
            canvas.drawBitmap(bufferBitmap, new Rect(0, 0, bufferBitmap.getWidth(), bufferBitmap.getHeight()),
                    new Rect(0, 0, bufferBitmap.getWidth(), bufferBitmap.getHeight()), linePaint);
        }
        textPaint.setColor(Color.parseColor("#9697B4"));
        float zero_strWidth = textPaint.measureText("0");//获取左侧x坐标起点
        Paint.FontMetricsInt zero_colorFontMetrics = textPaint.getFontMetricsInt();//获取小电人icon文本框中高度的中间位置
        // The "0" label ends textPadding px left of the track start, and its baseline is 15 px
        // below the track line.
        canvas.drawText("0", startOffset - zero_strWidth - textPadding, contentHeight / 2 + iconHeight / 2 + 15, textPaint);//绘制左则起点
        if (leftValue != -1) {
            if (oneProgressDrawable != null) {
                oneProgressDrawable.setBounds(nodePoints.get(0).x, nodePoints.get(0).y, nodePoints.get(0).x + iconSize, nodePoints.get(0).y + iconSize);//绘制小图标
                oneProgressDrawable.draw(canvas);
            }
            float one_strWidth = textPaint.measureText(leftValue + "");//获取第一个小图标实际的文本框宽度
            Paint.FontMetricsInt oneInt = textPaint.getFontMetricsInt();//获取小电人icon文本框中高度的中间位置
            int top = oneInt.top;
            int bottom = oneInt.bottom;
            // The number is centred on the marker icon: with iconSize 40 and a text width of 20 it
            // starts 10 px right of the icon's left edge. Its baseline comes from the font's top
            // and bottom metrics plus a 40 px shift.
            canvas.drawText(leftValue + "", nodePoints.get(0).x + iconSize / 2 - one_strWidth / 2, nodePoints.get(0).y + iconSize / 2 - (top + bottom - 40), textPaint);//绘制数字
        }

        if (rightValue != -1) {
            if (twoProgressDrawable != null) {
                twoProgressDrawable.setBounds(nodePoints.get(1).x, nodePoints.get(1).y, nodePoints.get(1).x + iconSize, nodePoints.get(1).y + iconSize);//绘制小图标
                twoProgressDrawable.draw(canvas);
            }

            float two_strWidth = textPaint.measureText(rightValue + "");//获取第二个小图标中文本框宽度
            Paint.FontMetricsInt twoInt = textPaint.getFontMetricsInt();//获取小电人icon文本框中高度的中间位置
            int top2 = twoInt.top;
            int bottom2 = twoInt.bottom;
            canvas.drawText(rightValue + "", nodePoints.get(1).x + iconSize / 2 - two_strWidth / 2, nodePoints.get(1).y + iconSize / 2 - (top2 + bottom2 - 40), textPaint);//绘制数字
        }

        // The max marker is always drawn (its icon when a drawable is set). Its label sits to the
        // right of the icon, textPadding px away.
        if (threeProgressDrawable != null) {
            threeProgressDrawable.setBounds(nodePoints.get(2).x, nodePoints.get(2).y, nodePoints.get(2).x + iconSize, nodePoints.get(2).y + iconSize);//绘制小图标
            threeProgressDrawable.draw(canvas);
        }
        float three_strWidth = textPaint.measureText(maxValue + "");//获取最右边小图标中文本框的宽度
        Paint.FontMetricsInt oneInt2 = textPaint.getFontMetricsInt();
        // Unlike the threshold labels, this label uses the same baseline as the "0" label.
        canvas.drawText(maxValue + "", nodePoints.get(2).x + iconSize + textPadding, contentHeight / 2 + iconHeight / 2 + 15, textPaint);//绘制最后端数字

        if (headProgressDrawable != null) {
            headProgressDrawable.setBounds(nodePoints.get(3).x, nodePoints.get(3).y, nodePoints.get(3).x + headWidth, nodePoints.get(3).y + iconHeight);//绘制当前进度的头部图标
            headProgressDrawable.draw(canvas);
        }
        float cur_strWidth = textPaint.measureText(currentValue + "");//获取进度条数字宽度
        // The current value is drawn in white over the head icon, with its baseline at the icon's
        // top edge and shifted 10 px right of centre.
        textPaint.setColor(Color.parseColor("#FFFFFF"));
        Paint.FontMetricsInt cur_colorFontMetrics = textPaint.getFontMetricsInt();
        canvas.drawText(currentValue + "", nodePoints.get(3).x + headWidth / 2 - cur_strWidth / 2 + 10.0F, nodePoints.get(3).y, textPaint);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        contentWidth = getMeasuredWidth();
        contentHeight = getMeasuredHeight();

        // A zero measured size leaves the bitmap, paints and nodePoints as they were, because a
        // bitmap of zero width or height cannot be created.
        if (contentWidth == 0 || contentHeight == 0) {
            return;
        }

        // A new buffer the size of the whole view is allocated on every measure pass with a
        // non-zero size.
        bufferBitmap = Bitmap.createBitmap(this.contentWidth, this.contentHeight, Bitmap.Config.ARGB_8888);

        // Left margin before the track starts; the same amount is reserved again on the right.
        startOffset = Utils.dip2px(42);

        textPaint = new Paint();
        textPaint.setTextSize(Utils.dip2px(14));
        textPaint.setColor(Color.parseColor("#9697B4"));
        float endStrWidth = textPaint.measureText(currentValue + "");
        iconSize = Utils.dip2px(19);

        // Leaves room on the right for the max label drawn after the last icon, although the text
        // width reserved is that of the current value. Example: a measured width of 800 with
        // startOffset 100, a text width of 30 and textPadding 30 leaves 800 - 200 - 30 - 30 = 540
        // px of track.
        contentWidth = contentWidth - startOffset * 2 - (int) endStrWidth - textPadding;//需要减去最后一个头像的位置

        activeLinePaint = new Paint();
        activeLinePaint.setColor(Color.parseColor("#FFB500"));
        activeLinePaint.setAntiAlias(true);
        activeLinePaint.setStrokeJoin(Paint.Join.ROUND);
        activeLinePaint.setStrokeCap(Paint.Cap.ROUND);

        linePaint = new Paint();
        linePaint.setColor(lineColor);
        linePaint.setAntiAlias(true);
        linePaint.setStrokeJoin(Paint.Join.ROUND);
        linePaint.setStrokeCap(Paint.Cap.ROUND);

        bufferCanvas = new Canvas(bufferBitmap);

        nodePoints = new ArrayList();

        float one_width = leftValue;
        float two_width = rightValue;
        float three_width = maxValue;
        float cur_value = currentValue;

        // Float division here; as ints, 50 / 150 would give 0 instead of 0.333.
        float one_rate = one_width / three_width;
        float two_rate = two_width / three_width;
        float cur_rate = cur_value / three_width;
        progressOffset = cur_rate * this.contentWidth;

        iconHeight = Utils.dip2px(30);
        headWidth = Utils.dip2px(41);
        // Marker icons are centred on their value's position. With contentWidth 540 and leftValue
        // 50 of 150, the centre is 180 px past startOffset, so x = 180 - iconSize / 2 +
        // startOffset. The y places the icon's centre on the track line at contentHeight / 2 +
        // iconHeight / 2.
        Point one_point = new Point((int) (one_rate * this.contentWidth) - (iconSize / 2) + startOffset, contentHeight / 2 - iconSize / 2 + iconHeight / 2);
        Point two_point = new Point((int) (two_rate * this.contentWidth) - (iconSize / 2) + startOffset, contentHeight / 2 - iconSize / 2 + iconHeight / 2);
        // The max marker's centre lands on the right end of the track whatever maxValue is.
        Point three_point = new Point(this.contentWidth + startOffset - (iconSize / 2), contentHeight / 2 - iconSize / 2 + iconHeight / 2);
        // The head icon's bottom edge is half an iconHeight above the track line; its x is
        // progressOffset without startOffset added.
        Point current_point = new Point((int) progressOffset, contentHeight / 2 - iconHeight);

        nodePoints.add(one_point);
        nodePoints.add(two_point);
        nodePoints.add(three_point);
        nodePoints.add(current_point);
    }

    /**
     * Splits the grey track into segments that stop at each visible marker's left edge and resume
     * at its right edge (x + iconSize), so the icons sit in gaps. The four branches cover which of
     * leftValue and rightValue are -1.
     */
    private void drawLines() {
        Paint paint = new Paint();
        paint.setColor(Color.parseColor("#00FFFFFF"));
        bufferCanvas.drawRect(0, 0, contentWidth, contentHeight, paint);
        linePaint.setStrokeWidth(lineWidth);
        activeLinePaint.setStrokeWidth(lineWidth);
        if (leftValue == -1 && rightValue == -1) {
            // Each track starts lineWidth px after startOffset; round caps extend every segment
            // end by half the stroke width.
            bufferCanvas.drawLine(lineWidth + startOffset, contentHeight / 2 + iconHeight / 2, nodePoints.get(2).x, contentHeight / 2 + iconHeight / 2, linePaint);
        } else if (leftValue == -1 && rightValue != -1) {
            bufferCanvas.drawLine(lineWidth + startOffset, contentHeight / 2 + iconHeight / 2, nodePoints.get(1).x, contentHeight / 2 + iconHeight / 2, linePaint);
            bufferCanvas.drawLine(nodePoints.get(1).x + iconSize, contentHeight / 2 + iconHeight / 2, nodePoints.get(2).x, contentHeight / 2 + iconHeight / 2, linePaint);
        } else if (leftValue != -1 && rightValue == -1) {
            bufferCanvas.drawLine(lineWidth + startOffset, contentHeight / 2 + iconHeight / 2, nodePoints.get(0).x, contentHeight / 2 + iconHeight / 2, linePaint);
            bufferCanvas.drawLine(nodePoints.get(0).x + iconSize, contentHeight / 2 + iconHeight / 2, nodePoints.get(2).x, contentHeight / 2 + iconHeight / 2, linePaint);
        } else {
            bufferCanvas.drawLine(lineWidth + startOffset, contentHeight / 2 + iconHeight / 2, nodePoints.get(0).x, contentHeight / 2 + iconHeight / 2, linePaint);
            bufferCanvas.drawLine(nodePoints.get(0).x + iconSize, contentHeight / 2 + iconHeight / 2, nodePoints.get(1).x, contentHeight / 2 + iconHeight / 2, linePaint);
            bufferCanvas.drawLine(nodePoints.get(1).x + iconSize, contentHeight / 2 + iconHeight / 2, nodePoints.get(2).x, contentHeight / 2 + iconHeight / 2, linePaint);
        }
        // The orange active segment is drawn last, so it covers the grey track from its start to
        // progressOffset + startOffset, including any marker gaps it passes. A currentValue of 0
        // draws no active segment.
        if (currentValue != 0) {
            bufferCanvas.drawLine(lineWidth + startOffset, contentHeight / 2 + iconHeight / 2, (int) progressOffset + startOffset, contentHeight / 2 + iconHeight / 2, activeLinePaint);
        }
    }
}
