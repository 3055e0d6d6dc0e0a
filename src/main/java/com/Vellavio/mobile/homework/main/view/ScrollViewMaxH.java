/*
 * A ScrollView whose height is capped at one third of the display height; a 1920-pixel-tall
 * display, for example, allows at most 640 pixels. Both constructors take attributes, so the view
 * is built from XML.
 */
package com.Vellavio.mobile.homework.main.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Display;
import android.widget.ScrollView;

public class ScrollViewMaxH extends ScrollView {

  private Context context;
  public ScrollViewMaxH(Context context, AttributeSet attrs) {
    super(context, attrs);
    setContext(context);
  }

  public ScrollViewMaxH(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    setContext(context);
  }
  
  private void setContext(Context context){
    this.context = context;
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    // The context must be an Activity; otherwise the cast throws, the exception is printed and the
    // parent's spec is used uncapped. The cap replaces the parent's spec even when the parent
    // offered less.
    try {
        Display display = ((Activity) context).getWindowManager().getDefaultDisplay();
        DisplayMetrics displaymetrics = new DisplayMetrics();
        display.getMetrics(displaymetrics);

        int height = displaymetrics.heightPixels;
        heightMeasureSpec = MeasureSpec.makeMeasureSpec(height / 3, MeasureSpec.AT_MOST);
    } catch (Exception ex) {
        ex.printStackTrace();
    }

    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
  }
}
