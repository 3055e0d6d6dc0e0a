package com.sybelio.library.graffiti.core;

import android.view.MotionEvent;

/**
 * Turns the board's touch events into drawing, selecting and zooming.
 */
public interface IDoodleTouchDetector {

    boolean onTouchEvent(MotionEvent event);

    /** false passes no touch on, e.g. while the rotate panel is open. */
    void setCanGraffiti(boolean canGraffiti);
}
