/*
 * Measures itself to a fixed aspect ratio, 4:3 unless changed. The longer side of the offered
 * space is taken as the width, and whichever side exceeds the ratio is shrunk. In portrait the
 * sides are handed back swapped, so the longer side becomes the height.
 */
package com.Vellavio.mobile.homework.library.takeimage;

import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

/**
 * A layout which set its size based on a given aspect ratio.
 */
public class PreviewFrameLayout extends RelativeLayout {
    /**
     * The ratio of the longer side to the shorter side.
     */
    private double mAspectRatio = 4.0 / 3.0;
    private Context context = null;


    public PreviewFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    /** Sets the aspect ratio. A zero or negative number is rejected. */
    public void setAspectRatio(double ratio) {
        if (ratio <= 0.0) throw new IllegalArgumentException();

        // An unchanged ratio skips the relayout.
        if (mAspectRatio != ratio) {
            mAspectRatio = ratio;
            requestLayout();
        }
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        int previewWidth = View.MeasureSpec.getSize(widthSpec);
        int previewHeight = View.MeasureSpec.getSize(heightSpec);
        
        // Treat the longer side as the width.
        if(previewWidth < previewHeight){
        	int tmp = previewWidth;
        	previewWidth = previewHeight;
        	previewHeight = tmp;
        }

        // Resize the preview frame with correct aspect ratio.
        if (previewWidth > previewHeight * mAspectRatio) {
            // Example: a 1920 by 1080 space at 4:3 gives 1080 * 4 / 3 + 0.5, which truncates to
            // 1440, so the width shrinks to 1440; the + 0.5 rounds instead of truncating.
            previewWidth = (int) ((double) previewHeight * mAspectRatio + 0.5);
        } else {
            previewHeight = (int) ((double) previewWidth / mAspectRatio + 0.5);
        }
        
        // Continuing the example in portrait, 1440 by 1080 is measured as 1080 wide and 1440 tall.
        int flag = context.getResources().getConfiguration().orientation;
        if (flag == Configuration.ORIENTATION_PORTRAIT) {
        	super.onMeasure(View.MeasureSpec.makeMeasureSpec(previewHeight, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(previewWidth, View.MeasureSpec.EXACTLY));
		}else{
	        super.onMeasure(View.MeasureSpec.makeMeasureSpec(previewWidth, View.MeasureSpec.EXACTLY),
	                View.MeasureSpec.makeMeasureSpec(previewHeight, View.MeasureSpec.EXACTLY));
		}

    }
}
