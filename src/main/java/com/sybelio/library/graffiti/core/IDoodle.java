package com.sybelio.library.graffiti.core;

import java.util.List;

/**
 * The doodle board: a bitmap with drawn items on top, the current pen, shape, colour and size,
 * and the zoom, translation and rotation of the whole board.
 */
public interface IDoodle {

    /** Bitmap pixels that one dp covers at the board's starting fit. */
    float getUnitSize();

    float getSize();

    void setSize(float size);

    IDoodlePen getPen();

    void setPen(IDoodlePen pen);

    IDoodleShape getShape();

    void setShape(IDoodleShape shape);

    IDoodleColor getColor();

    void setColor(IDoodleColor color);

    /** Magnifier scale while drawing; non-positive shows none. */
    void setZoomerScale(float scale);

    void addItem(IDoodleItem item);

    void removeItem(IDoodleItem item);

    List<IDoodleItem> getAllItem();

    int getItemCount();

    /** Removes the last item; false when there was none. */
    boolean undo();

    void clear();

    /** Draws the items into a copy of the bitmap and hands it to the listener's onSaved. */
    void save();

    void refresh();

    float getDoodleScale();

    void setDoodleMinScale(float minScale);

    void setDoodleMaxScale(float maxScale);

    void setDoodleTranslationY(float y);

    int getDoodleRotation();

    void setDoodleRotation(int degree);

    boolean isDrawableOutside();

    void setIsDrawableOutside(boolean isDrawableOutside);

    /** A bitmap taller than the board's ratio fills its width from the top instead of fitting. */
    void setNoSlideForLongScreen(boolean noSlide);

    /** Whether the pen size zooms with the board (true) or keeps its on-screen width. */
    void isTextScale(boolean isTextScale);

    boolean getIsTextScale();
}
