package com.sybelio.library.graffiti.core;

import android.graphics.Canvas;
import android.graphics.PointF;

/**
 * One thing drawn on the board, in bitmap coordinates: a stroke, a shape, a text or an image.
 */
public interface IDoodleItem {

    IDoodle getDoodle();

    IDoodlePen getPen();

    void setPen(IDoodlePen pen);

    IDoodleShape getShape();

    void setShape(IDoodleShape shape);

    IDoodleColor getColor();

    void setColor(IDoodleColor color);

    float getSize();

    void setSize(float size);

    /** Top-left of the item on the bitmap. */
    PointF getLocation();

    void draw(Canvas canvas);

    /** Drawn after every item, e.g. the selection frame. */
    void drawAtTheTop(Canvas canvas);

    void refresh();
}
