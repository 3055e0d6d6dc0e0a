/*
 * Draws a progress ring: a full outline circle in one colour, then an arc in a second colour whose
 * sweep is progress out of max. setProgressAndText stores the values and calls postInvalidate, so
 * it can be called off the UI thread and the next onDraw uses them.
 */
package com.Vellavio.mobile.homework.pointreadmodel.pointread.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.Vellavio.mobile.homework.pointreadmodel.R;

public class ParentBookFunProgressViewOld extends View{

	int progress=0;
	private String text = "0%";
	private int max=100;
	
	public ParentBookFunProgressViewOld(Context context) {
		super(context);
	}

	public ParentBookFunProgressViewOld(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ParentBookFunProgressViewOld(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		
		Paint paint=new Paint();
		paint.setAntiAlias(true);
		paint.setStyle(Paint.Style.STROKE);		
		paint.setStrokeWidth(6.0f);
		paint.setColor(getResources().getColor(R.color.parent_book_down_progress_stroke));
		canvas.drawCircle(getWidth()/2,getWidth()/2,getWidth()/2, paint);
		
		paint.setStrokeWidth(6.0f);
		RectF oval = new RectF(0, 0, getWidth(), getWidth());
		paint.setColor(getResources().getColor(R.color.parent_book_down_progress_bg_seekbar_color));
		
		// The sweep uses integer math and multiplies before dividing, so 25 of 100 gives 90
		// degrees and 1 of 3 gives 120. The arc starts at 0 degrees, the three o'clock position.
		canvas.drawArc(oval, 0, 360 * progress / max, false, paint);
	}
	
	public void setMax(int max){
		this.max=max;
	}
	
	public void setProgressAndText(int progress, String text)
	{
		this.progress = progress;
		this.text = text;
		this.postInvalidate();
	}
}
