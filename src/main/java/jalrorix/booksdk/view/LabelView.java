/*
 * Draws one string as a glyph path, scaled to fill the view while keeping the text's aspect ratio,
 * with an optional outline. Attributes are read once in init. initTextPath rebuilds the path and
 * the measured text size whenever the text or text size changes. onMeasure sizes the view from the
 * text's width-to-height ratio, and onDraw places the path by gravity along the axis that has
 * spare room. Colours and stroke width are applied only at draw time, so changing them just needs
 * a redraw.
 */
package jalrorix.booksdk.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;

import diyi.book.R;

public class LabelView extends View {
    private static final boolean debug = false;

    /**
     * Used for both the outline and the fill in onDraw; mTextPaint only builds and measures the
     * path.
     */
    private final Paint mPaint = new Paint();
    private final Paint mTextPaint = new Paint();
    private int mStrokeColor;
    private float mStrokeWidth;
    private float mTextSize;
    private int mTextColor;
    private String mText;
    /**
     * Measured at mTextSize in pixels; measuring and drawing use only the ratio of these two,
     * since the path is rescaled to the view.
     */
    private float mTextWidth;
    private float mTextHeight;
    private Path path = new Path();
    private Path path2 = new Path();
    private int gravity = Gravity.CENTER;
    boolean mIsBold;

    public LabelView(Context context) {
        super(context);
        init(context, null, 0);
    }

    public LabelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
    }

    public LabelView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs, defStyle);
    }

    private void init(Context context, AttributeSet attrs, int defStyle) {
        final TypedArray a = context.obtainStyledAttributes(attrs,
                R.styleable.LabelView, defStyle, 0);
        mStrokeColor = a.getColor(R.styleable.LabelView_lb_strokeColor, 0xff000000);
        mStrokeWidth = a.getDimension(R.styleable.LabelView_lb_strokeWidth, 0);
        // The fallback of 16 is in pixels, because getDimension returns pixels.
        mTextSize = a.getDimension(R.styleable.LabelView_android_textSize, 16);
        mTextColor = a.getColor(R.styleable.LabelView_android_textColor, 0xffffffff);
        gravity = a.getInt(R.styleable.LabelView_android_gravity, Gravity.CENTER);
        mText = a.getString(R.styleable.LabelView_android_text);
        mIsBold = a.getBoolean(R.styleable.LabelView_lb_is_bold, false);
        boolean isItalic = a.getBoolean(R.styleable.LabelView_lb_is_italic, false);
        a.recycle();

        //text style
        mTextPaint.setAntiAlias(true);
        mTextPaint.setTextSize(mTextSize);
        mTextPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
        if (mIsBold) {
            mTextPaint.setFakeBoldText(true);
        }
        if (isItalic) {
            // A negative skew slants the glyph outlines as a substitute italic, since no italic
            // typeface is set.
            mTextPaint.setTextSkewX(-0.25f);
        }

        //stroke style
        mPaint.setAntiAlias(true);
        mPaint.setColor(mStrokeColor);
        mPaint.setStrokeWidth(mStrokeWidth);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setFlags(Paint.ANTI_ALIAS_FLAG);

        initTextPath();
    }

    private void initTextPath() {
        path.reset();
        path2.reset();
        // In edit mode or with empty text the path stays empty and the previous measurements are
        // kept; onDraw returns early for empty text.
        if (!TextUtils.isEmpty(mText) && !isInEditMode()) {
            Paint.FontMetrics fm = mTextPaint.getFontMetrics();
            // Putting the baseline at |ascent| places the top of the path near y 0, so the path
            // spans roughly 0 to mTextHeight.
            mTextPaint.getTextPath(mText, 0, mText.length(), 0, Math.abs(fm.ascent), path);
            path.close();
            mTextWidth = mTextPaint.measureText(mText);
            mTextHeight = Math.abs(fm.ascent) + fm.descent;
        }
    }

    public void setText(String text) {
        mText = text;
        initTextPath();
        requestLayout();
        postInvalidate();
    }

    public void setTextSize(float textSize) {
        mTextSize = textSize;
        mTextPaint.setTextSize(mTextSize);
        // The path and aspect ratio change with the text size, so layout is requested rather than
        // just a redraw.
        initTextPath();
        requestLayout();
    }

    public void setStrokeWidth(float strokeWidth) {
        mStrokeWidth = strokeWidth;
        // Stroke width and colours are read in onDraw, so a redraw is enough.
        postInvalidate();
    }

    public void setTextColor(int textColor) {
        mTextColor = textColor;
        postInvalidate();
    }

    public void setStrokeColor(int strokeColor) {
        mStrokeColor = strokeColor;
        postInvalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int widthWithoutPadding = MeasureSpec.getSize(widthMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightWithoutPadding = MeasureSpec.getSize(heightMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);

        // Fixed width, wrapped height: height = width x textHeight / textWidth, e.g. width 300
        // with text 200x50 gives 75.
        if (heightMode == MeasureSpec.AT_MOST
                && widthMode == MeasureSpec.EXACTLY) {
            int width;
            if (mTextWidth > 0) {
                width = (int) (widthWithoutPadding * mTextHeight
                        / mTextWidth);
            } else {
                width = 0;
            }
            setMeasuredDimension(widthWithoutPadding, width);
        } else if (heightMode == MeasureSpec.EXACTLY
                && widthMode == MeasureSpec.AT_MOST) {
            int height;
            if (mTextHeight > 0) {
                height = (int) (heightWithoutPadding * mTextWidth
                        / mTextHeight);
            } else {
                height = 0;
            }
            setMeasuredDimension(height, heightWithoutPadding);
        } else if (heightMode == MeasureSpec.AT_MOST
                && widthMode == MeasureSpec.AT_MOST) {
            // Both wrapped: if the text is wider than the space, it shrinks to the width, e.g. 150
            // available for 200x50 gives 150x37; otherwise the height limit is checked, then the
            // natural size is used.
            if (mTextWidth > widthWithoutPadding) {
                int height = (int) (widthWithoutPadding * mTextHeight / mTextWidth);
                setMeasuredDimension(widthWithoutPadding, height);
            } else if (mTextHeight > heightWithoutPadding) {
                int width = (int) (heightWithoutPadding * mTextWidth / mTextHeight);
                setMeasuredDimension(width, heightWithoutPadding);
            } else {
                setMeasuredDimension((int) mTextWidth, (int) mTextHeight);
            }
        } else {
            // Any other combination of modes takes the spec sizes as they are.
            setMeasuredDimension(widthWithoutPadding, heightWithoutPadding);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (TextUtils.isEmpty(mText)) {
            return;
        }
        // Comparing aspect ratios decides which axis the text fills; e.g. a 300x100 view (3) with
        // 200x50 text (4) fills the width, scaleHeight is 75, and centring gives y 12.5.
        float textScale = mTextWidth * 1.0f / mTextHeight;
        float viewScale = getWidth() * 1.0f / getHeight();
        canvas.save();
        if (textScale > viewScale) {
            float scaleHeight = (getWidth() * 1.0f / textScale);
            float y;
            // Exact equality with START or END picks top or bottom here; any other gravity value
            // centres the text.
            if (gravity == Gravity.START) {
                y = 0;
            } else if (gravity == Gravity.END) {
                y = getHeight() - scaleHeight;
            } else {
                y = (getHeight() - scaleHeight) / 2;
            }
            canvas.translate(0, y);
            // Both factors equal getWidth() / mTextWidth, so the path is scaled evenly, e.g. 1.5
            // in the 300x100 case.
            canvas.scale(getWidth() / mTextWidth, scaleHeight / mTextHeight, 0, 0);
        } else {
            float scaleWidth = (getHeight() * 1.0f * textScale);
            float x;
            if (gravity == Gravity.START) {
                x = 0;
            } else if (gravity == Gravity.END) {
                x = getWidth() - scaleWidth;
            } else {
                x = (getWidth() - scaleWidth) / 2;
            }
            canvas.translate(x, 0);
            canvas.scale(scaleWidth / mTextWidth, getHeight() / mTextHeight, 0, 0);
        }
        // The outline is drawn before the fill, so the fill covers its inner half; the width is in
        // path units and scales with the canvas.
        if (mStrokeWidth > 0) {
            mPaint.setColor(mStrokeColor);
            mPaint.setStrokeWidth(mStrokeWidth);
            mPaint.setStyle(Paint.Style.STROKE);
            canvas.drawPath(path, mPaint);
        }
        mPaint.setColor(mTextColor);
        mPaint.setStyle(Paint.Style.FILL);
        canvas.drawPath(path, mPaint);
        canvas.restore();
    }
}
