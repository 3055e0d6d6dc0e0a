/*
 * Draws outlined text. A second text view, built from the same attributes, paints the text with a
 * stroke, and this view paints the normal filled text on top of it. Layout params, auto-size
 * settings, measure specs and layout bounds are all passed to the copy, so both render the same
 * text in the same box.
 */
package jalrorix.booksdk.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;

import diyi.book.R;

/**
 * 描边TextView
 */
public class StrokeTextView extends AppCompatTextView {
  private AppCompatTextView borderText = null;

  public StrokeTextView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    init(context, attrs, defStyleAttr);
  }

  public StrokeTextView(Context context) {
    this(context, null);
  }

  public StrokeTextView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public void init(Context context, AttributeSet attrs, int defStyleAttr) {
    // The copy's paint uses STROKE, with its colour taken from stroke_color (white if unset) and
    // its width from strokeWidth (0 if unset). Gravity is copied once here, so later gravity
    // changes reach only this view.
    borderText = new AppCompatTextView(context, attrs, defStyleAttr);
    TextPaint tp = borderText.getPaint();
    tp.setStyle(Paint.Style.STROKE);//描边处理
    TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.StrokeTextView, defStyleAttr, 0);
    int borderColor = a.getColor(R.styleable.StrokeTextView_stroke_color, Color.WHITE);
    float strokeWidth = a.getDimension(R.styleable.StrokeTextView_strokeWidth, 0.0f);
    borderText.setTextColor(borderColor);//描边颜色
    borderText.setGravity(getGravity());
    tp.setStrokeWidth(strokeWidth);//描边宽度
    a.recycle();
  }

  public void setStrokeColor(int color) {
    // Only the copy changes colour; invalidate is needed because the outline is drawn in this
    // view's onDraw.
    borderText.setTextColor(color);
    invalidate();
  }


  @Override
  public void setLayoutParams(ViewGroup.LayoutParams params) {
    super.setLayoutParams(params);
    borderText.setLayoutParams(params);
  }

  @Override
  public void setAutoSizeTextTypeWithDefaults(int autoSizeTextType) {
    super.setAutoSizeTextTypeWithDefaults(autoSizeTextType);
    borderText.setAutoSizeTextTypeWithDefaults(autoSizeTextType);
  }

  @Override
  public void setAutoSizeTextTypeUniformWithConfiguration(int autoSizeMinTextSize, int autoSizeMaxTextSize, int autoSizeStepGranularity, int unit) throws IllegalArgumentException {
    super.setAutoSizeTextTypeUniformWithConfiguration(autoSizeMinTextSize, autoSizeMaxTextSize, autoSizeStepGranularity, unit);
    borderText.setAutoSizeTextTypeUniformWithConfiguration(autoSizeMinTextSize, autoSizeMaxTextSize, autoSizeStepGranularity, unit);
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    // The outline copy is not told about setText, so its text is synced here and in onDraw
    // (a fixed size skips this measure). Both are then measured with the same specs.
    CharSequence tt = borderText.getText();
    if (tt == null || !tt.equals(this.getText())) {
      borderText.setText(getText());
      postInvalidate();
    }
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    borderText.measure(widthMeasureSpec, heightMeasureSpec);
  }

  @Override
  protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
    super.onLayout(changed, left, top, right, bottom);
    // The copy gets the same bounds, but it draws into this view's canvas from onDraw, so only its
    // size affects where the text lands.
    borderText.layout(left, top, right, bottom);
  }

  @Override
  protected void onDraw(Canvas canvas) {
    CharSequence tt = borderText.getText();
    if (tt == null || !tt.equals(getText())) {
      borderText.setText(getText());
    }
    // The outline is drawn first, so the fill from super.onDraw covers its inner half and leaves
    // the rim showing outside the glyphs.
    borderText.draw(canvas);
    super.onDraw(canvas);
  }
}
