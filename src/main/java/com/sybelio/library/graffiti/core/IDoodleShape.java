package com.sybelio.library.graffiti.core;

import android.graphics.Paint;

/**
 * The figure an item draws: free hand, line, arrow, circle, rectangle, auto-marked outline.
 */
public interface IDoodleShape {

    /** Sets up the paint's style for the shape. */
    void config(IDoodleItem item, Paint paint);

    IDoodleShape copy();
}
