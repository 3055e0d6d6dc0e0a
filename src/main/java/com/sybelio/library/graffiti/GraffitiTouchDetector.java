/*
 * Sets up the touch gesture detector for doodling: a scale span slop and minimum span of 1, long
 * press turned off, and no scrolling after a scale; setCanGraffiti forwards to the base class.
 */
package com.sybelio.library.graffiti;

import android.content.Context;

import com.sybelio.library.graffiti.core.IDoodleTouchDetector;
import com.sybelio.library.graffiti.util.TouchGestureDetector;

public class GraffitiTouchDetector extends TouchGestureDetector implements IDoodleTouchDetector {
    public GraffitiTouchDetector(Context context, IOnTouchGestureListener touchGestureListener) {
        super(context, touchGestureListener);
        setScaleSpanSlop(1);
        setScaleMinSpan(1);
        setIsLongpressEnabled(false);
        setIsScrollAfterScaled(false);
    }

    @Override
    public void setCanGraffiti(boolean canGraffiti) {
        super.setCanGraffiti(canGraffiti);
    }
}
