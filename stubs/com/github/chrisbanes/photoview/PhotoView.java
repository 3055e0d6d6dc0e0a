/*
 * Stand-in for PhotoView 2.x (its package, not served): the same zoomable image view as PhotoView
 * 1.x (uk.co.senab.photoview, served), which it extends.
 */
package com.github.chrisbanes.photoview;

import android.content.Context;
import android.util.AttributeSet;

public class PhotoView extends uk.co.senab.photoview.PhotoView {
    public PhotoView(Context context) {
        super(context);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
