package com.sybelio.library.graffiti;

import android.graphics.Paint;

import com.sybelio.library.graffiti.core.IDoodleItem;
import com.sybelio.library.graffiti.core.IDoodleShape;

/**
 * The figures a stroke can make. SMART_LINE is the four-sided outline of an auto-marked answer.
 */
public enum GraffitiShape implements IDoodleShape {

    HAND_WRITE,
    ARROW,
    LINE,
    HOLLOW_CIRCLE,
    FILL_CIRCLE,
    HOLLOW_RECT,
    FILL_RECT,
    SMART_LINE;

    @Override
    public void config(IDoodleItem item, Paint paint) {
        if (this == FILL_CIRCLE || this == FILL_RECT || this == ARROW) {
            paint.setStyle(Paint.Style.FILL_AND_STROKE);
        } else {
            paint.setStyle(Paint.Style.STROKE);
        }
    }

    @Override
    public IDoodleShape copy() {
        return this;
    }
}
