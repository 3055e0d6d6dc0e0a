/*
 * A numeric EditText whose onDraw never calls the EditText drawing and instead paints a row of
 * boxCount square boxes, one per digit, with a dot or the digit in each filled box. The length
 * filter and setBoxCount keep the text no longer than the box count. A TextWatcher redraws the
 * view and notifies the listener after every edit. Each setter changes one drawing option and
 * invalidates, so the next onDraw uses the new value.
 */
package com.brirafen.view.viewpager;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * Digit entry drawn as a row of boxes (a password or a verification code): one box per digit,
 * filled with a dot or with the digit itself. The text never grows past the box count.
 */
public class PasswordInputView extends AppCompatEditText {

    /** Told the whole text and its length after every change. */
    public interface TextLenChangeListener {
        void onTextLenChange(CharSequence text, int len);
    }

    private final Paint boxPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint contentPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF box = new RectF();
    /**
     * Defaults to six boxes, and the constructor's length filter reads this value.
     */
    private int boxCount = 6;
    private float boxRadius;
    private float boxMargin;
    private boolean isDot = true;
    /** Size of the drawn digits in pixels; 0 sizes them to half a box. */
    private float textPaintSize;
    private TextLenChangeListener textLenChangeListener;

    public PasswordInputView(Context context) {
        this(context, null);
    }

    public PasswordInputView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        boxPaint.setStyle(Paint.Style.STROKE);
        boxPaint.setStrokeWidth(density);
        boxPaint.setColor(Color.parseColor("#DDDDDD"));
        contentPaint.setColor(Color.parseColor("#333333"));
        contentPaint.setTextAlign(Paint.Align.CENTER);
        boxMargin = 8 * density;
        // No background, no cursor and centred gravity, because onDraw paints the whole view
        // itself.
        setBackground(null);
        setCursorVisible(false);
        setGravity(Gravity.CENTER);
        setInputType(InputType.TYPE_CLASS_NUMBER);
        // Caps typed and pasted text at boxCount characters, so each character has a box to show
        // in.
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(boxCount)});
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Redraws after every change so the boxes show the new length. The listener
                // receives the edited text itself together with its length.
                invalidate();
                if (textLenChangeListener != null) {
                    textLenChangeListener.onTextLenChange(s, s.length());
                }
            }
        });
    }

    public void setTextLenChangeListener(TextLenChangeListener listener) {
        textLenChangeListener = listener;
    }

    /** Number of digits; longer text is cut to it. */
    public void setBoxCount(int count) {
        // Counts below 1 become 1, which keeps the box-width division in onDraw from dividing by
        // zero.
        boxCount = Math.max(1, count);
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(boxCount)});
        Editable text = getText();
        // A new filter only applies to later edits, so text already longer than the new count is
        // cut here. The deletion also reaches the TextWatcher and its listener.
        if (text != null && text.length() > boxCount) {
            text.delete(boxCount, text.length());
        }
        invalidate();
    }

    public void setBoxRadius(float radius) {
        boxRadius = radius;
        invalidate();
    }

    /** Space between two boxes, in pixels. */
    public void setBoxMarge(float margin) {
        boxMargin = margin;
        invalidate();
    }

    /** True hides each digit behind a dot. */
    public void setIsDot(boolean dot) {
        isDot = dot;
        invalidate();
    }

    public void setTextPaintSize(float size) {
        textPaintSize = size;
        invalidate();
    }

    public void clear() {
        setText("");
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float contentW = getWidth() - getPaddingLeft() - getPaddingRight();
        float contentH = getHeight() - getPaddingTop() - getPaddingBottom();
        // The box side is the smaller of the content height and the width left after the margins,
        // shared between the boxes. For example, 300 px wide, 60 px high, 6 boxes and 8 px margins
        // give (300 - 40) / 6, about 43.3 px.
        float side = Math.min(contentH, (contentW - boxMargin * (boxCount - 1)) / boxCount);
        if (side <= 0) {
            return;
        }
        // The leftover width is split evenly on both sides so the row is centred, and the next
        // line centres the boxes vertically.
        float left = getPaddingLeft() + (contentW - side * boxCount - boxMargin * (boxCount - 1)) / 2f;
        float top = getPaddingTop() + (contentH - side) / 2f;
        Editable text = getText();
        int len = text == null ? 0 : text.length();
        contentPaint.setTextSize(textPaintSize > 0 ? textPaintSize : side / 2f);
        for (int i = 0; i < boxCount; i++) {
            float x = left + i * (side + boxMargin);
            box.set(x, top, x + side, top + side);
            canvas.drawRoundRect(box, boxRadius, boxRadius, boxPaint);
            // Only the first len boxes get content, so the remaining boxes show just their
            // outline.
            if (i < len) {
                if (isDot) {
                    canvas.drawCircle(box.centerX(), box.centerY(), side / 8f, contentPaint);
                } else {
                    Paint.FontMetrics fm = contentPaint.getFontMetrics();
                    // Moving the baseline by half of ascent plus descent centres the digit
                    // vertically in its box.
                    float baseline = box.centerY() - (fm.ascent + fm.descent) / 2f;
                    canvas.drawText(String.valueOf(text.charAt(i)), box.centerX(), baseline, contentPaint);
                }
            }
        }
    }
}
