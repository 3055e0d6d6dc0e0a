/*
 * Wraps one ARGB int as an item colour. config puts it on the paint, and copy makes an equal new
 * instance. Equality and hash go by the int alone, so two instances holding the same value match.
 */
package com.sybelio.library.graffiti;

import android.graphics.Paint;

import com.sybelio.library.graffiti.core.IDoodleColor;
import com.sybelio.library.graffiti.core.IDoodleItem;

/**
 * A plain ARGB colour for the doodle's items.
 */
public class GraffitiColor implements IDoodleColor {

    private final int mColor;

    public GraffitiColor(int color) {
        mColor = color;
    }

    public int getColor() {
        return mColor;
    }

    @Override
    public void config(IDoodleItem item, Paint paint) {
        paint.setColor(mColor);
    }

    @Override
    public IDoodleColor copy() {
        return new GraffitiColor(mColor);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof GraffitiColor && ((GraffitiColor) o).mColor == mColor;
    }

    @Override
    public int hashCode() {
        return mColor;
    }
}
