package jalrorix.booksdk.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;

import diyi.book.R;

public class RotateTextView extends AppCompatTextView {
    private static final int DEFAULT_DEGREES = 0;
    private int mDegrees;

    public RotateTextView(Context context) {
        this(context, null);
    }

    public RotateTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RotateTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.setGravity(Gravity.CENTER);
        // "degree" may be given as a dimension; its raw number, without any unit scaling for
        // the display, is used as the angle.
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.RotateTextView);
        TypedValue value = array.peekValue(R.styleable.RotateTextView_degree);
        mDegrees = value == null ? DEFAULT_DEGREES
                : value.type == TypedValue.TYPE_DIMENSION
                ? Math.round(TypedValue.complexToFloat(value.data))
                : array.getInt(R.styleable.RotateTextView_degree, DEFAULT_DEGREES);
        array.recycle();
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Height is forced to equal the measured width, so the view is always square.
        setMeasuredDimension(getMeasuredWidth(), getMeasuredWidth());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.save();
        // The canvas rotates about the view centre; the superclass applies the text padding.
        // save/restore keeps the transform from reaching later drawing.
        canvas.rotate(mDegrees, (float) this.getWidth() / 2, (float) this.getHeight() / 2);
        super.onDraw(canvas);
        canvas.restore();
    }

    /**
     * 设置旋转角度
     */
    public void setDegrees(int degree) {
        // Takes effect on the next draw. Nothing here requests one.
        mDegrees = degree;
    }
}
