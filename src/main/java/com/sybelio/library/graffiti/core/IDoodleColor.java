package com.sybelio.library.graffiti.core;

import android.graphics.Paint;

/**
 * The colour an item draws with.
 */
public interface IDoodleColor {

    void config(IDoodleItem item, Paint paint);

    IDoodleColor copy();
}
