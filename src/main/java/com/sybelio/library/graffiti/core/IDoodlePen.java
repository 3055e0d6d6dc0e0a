package com.sybelio.library.graffiti.core;

import android.graphics.Paint;

/**
 * How an item paints: brush, eraser, mosaic, copy, text, image.
 */
public interface IDoodlePen {

    /** Sets up the paint before the item draws. */
    void config(IDoodleItem item, Paint paint);

    IDoodlePen copy();
}
