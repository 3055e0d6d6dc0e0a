package com.sybelio.library.graffiti.core;

import android.graphics.Rect;

/**
 * An item that can be tapped, selected, moved and turned (text, image, auto-marked outline).
 */
public interface IDoodleSelectableItem extends IDoodleItem {

    boolean isSelected();

    void setSelected(boolean selected);

    /** Bounds relative to the item's location. */
    Rect getBounds();

    /** Whether the bitmap point lies on the item. */
    boolean contains(float x, float y);

    /** Whether the bitmap point lies on the item's turn handle. */
    boolean canRotate(float x, float y);

    boolean isRotating();

    void setIsRotating(boolean rotating);

    float getItemRotate();

    void setItemRotate(float degree);

    float getPivotX();

    float getPivotY();

    /** Moves the item; with changePivot the pivot moves along. */
    void setLocation(float x, float y, boolean changePivot);

    /** Right or wrong mark of an auto-marked item. */
    boolean getCorrect();

    void setCorrect(boolean correct);
}
