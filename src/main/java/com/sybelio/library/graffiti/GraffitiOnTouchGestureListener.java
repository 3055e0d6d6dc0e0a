/*
 * Turns gestures from TouchGestureDetector into actions on a GraffitiView. A scroll picks one mode
 * when it begins: a stroke, an item drag, an item turn or a board pan. Later scroll events follow
 * that mode, and the end of the scroll clears it, so onScrollBegin must run before onScroll. A tap
 * selects the topmost item under it, clears the selection or asks the selection listener for a new
 * item. A pinch resizes the selected item or zooms the board, keeping the shared textScale in step
 * with the board's scale.
 */
package com.sybelio.library.graffiti;

import android.graphics.PointF;
import android.view.MotionEvent;

import com.sybelio.library.graffiti.core.IDoodle;
import com.sybelio.library.graffiti.core.IDoodleItem;
import com.sybelio.library.graffiti.core.IDoodleSelectableItem;
import com.sybelio.library.graffiti.util.TouchGestureDetector;

import java.util.List;

/**
 * The board's touch handling. A drag draws a stroke with the current pen, or moves or turns the
 * selected item, or moves the board; a tap selects an item or asks for a new text or image; two
 * fingers zoom the board or the selected item.
 */
public class GraffitiOnTouchGestureListener implements TouchGestureDetector.IOnTouchGestureListener {

    public interface ISelectionListener {

        /** An item was selected (true) or lost its selection (false). */
        void onSelectedItem(IDoodle doodle, IDoodleSelectableItem selectableItem, boolean selected);

        /** A tap with the text or image pen on an empty spot, in bitmap coordinates. */
        void onCreateSelectableItem(IDoodle doodle, float x, float y);
    }

    /**
     * The board's current zoom, shared by the screens: a pen that does not zoom with the board
     * (IDoodle.getIsTextScale false) is set to its chosen size divided by it.
     */
    public static float textScale = 1.0f;

    private final GraffitiView mDoodle;
    private final ISelectionListener mSelectionListener;
    /**
     * Only one item is selected at a time; setSelectedItem keeps this field and the items' own
     * selected flags in step.
     */
    private IDoodleSelectableItem mSelectedItem;
    private boolean mSupportScaleItem = true;
    private boolean mEntiretyZoom = true;
    private boolean mCanGraffiti = true;
    private boolean mCanMove = true;

    /**
     * Mode state set by onScrollBegin and all cleared in onScrollEnd; at most one of the stroke,
     * drag, turn and pan modes is active in a scroll.
     */
    private GraffitiPath mCurrPath;
    private boolean mDragging;
    private boolean mRotating;
    private boolean mPanning;
    /**
     * Grab point relative to the item's location, so a dragged item keeps its offset under the
     * finger instead of jumping to it.
     */
    private float mOffsetX;
    private float mOffsetY;
    /**
     * The finger's angle around the pivot and the item's rotation when the turn began; the turn
     * applies only the change from these.
     */
    private float mStartAngle;
    private float mStartRotate;

    public GraffitiOnTouchGestureListener(GraffitiView doodle, ISelectionListener selectionListener) {
        mDoodle = doodle;
        mSelectionListener = selectionListener;
    }

    public void setSupportScaleItem(boolean supportScaleItem) {
        mSupportScaleItem = supportScaleItem;
    }

    /** Whether two fingers zoom and one finger moves the whole board. */
    public void setEntiretyZoom(boolean entiretyZoom) {
        mEntiretyZoom = entiretyZoom;
    }

    /** Whether a drag may draw a stroke or create items. */
    public void setCanGraffiti(boolean canGraffiti) {
        mCanGraffiti = canGraffiti;
    }

    /** Whether the selected item may be moved or turned. */
    public void setCanMove(boolean canMove) {
        mCanMove = canMove;
    }

    public IDoodleSelectableItem getSelectedItem() {
        return mSelectedItem;
    }

    public void setSelectedItem(IDoodleSelectableItem item) {
        IDoodleSelectableItem old = mSelectedItem;
        // Selecting the item that is already selected, or null when nothing is selected, does
        // nothing and sends no callbacks.
        if (old == item) {
            return;
        }
        mSelectedItem = item;
        // The old item is deselected and reported before the new one, so a listener sees false and
        // then true.
        if (old != null) {
            old.setSelected(false);
            if (mSelectionListener != null) {
                mSelectionListener.onSelectedItem(mDoodle, old, false);
            }
        }
        if (item != null) {
            item.setSelected(true);
            if (mSelectionListener != null) {
                mSelectionListener.onSelectedItem(mDoodle, item, true);
            }
        }
        mDoodle.refresh();
    }

    /** Brings the board back into view. */
    public void center() {
        mDoodle.center();
    }

    private boolean isItemPen() {
        return mDoodle.getPen() == GraffitiPen.TEXT || mDoodle.getPen() == GraffitiPen.BITMAP;
    }

    private IDoodleSelectableItem findItem(float x, float y) {
        List<IDoodleItem> items = mDoodle.getAllItem();
        // Walks from the end of the list, so where items overlap, the one added last wins.
        for (int i = items.size() - 1; i >= 0; i--) {
            IDoodleItem item = items.get(i);
            if (item instanceof IDoodleSelectableItem && ((IDoodleSelectableItem) item).contains(x, y)) {
                return (IDoodleSelectableItem) item;
            }
        }
        return null;
    }

    @Override
    public boolean onDown(MotionEvent e) {
        return true;
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        // Taps matter only with the text or image pen or in edit mode; returning false leaves
        // other taps unhandled.
        if (!isItemPen() && !mDoodle.isEditMode()) {
            return false;
        }
        PointF p = mDoodle.toBitmapPoint(e.getX(), e.getY());
        IDoodleSelectableItem item = findItem(p.x, p.y);
        // A tap on an item selects it. A tap on empty space clears any selection. Only a tap on
        // empty space with nothing selected asks for a new item.
        if (item != null) {
            setSelectedItem(item);
        } else if (mSelectedItem != null) {
            setSelectedItem(null);
        } else if (isItemPen() && mCanGraffiti && mSelectionListener != null) {
            mSelectionListener.onCreateSelectableItem(mDoodle, p.x, p.y);
        }
        return true;
    }

    @Override
    public void onScrollBegin(MotionEvent e) {
        PointF p = mDoodle.toBitmapPoint(e.getX(), e.getY());
        if (mSelectedItem != null) {
            // The turn strip is tested before contains because it lies partly inside contains'
            // slop margin; tested the other way round, a press there would start a drag.
            if (mCanMove && mSelectedItem.canRotate(p.x, p.y)) {
                mRotating = true;
                mSelectedItem.setIsRotating(true);
                mStartAngle = angle(mSelectedItem, p);
                mStartRotate = mSelectedItem.getItemRotate();
            } else if (mCanMove && mSelectedItem.contains(p.x, p.y)) {
                mDragging = true;
                mOffsetX = p.x - mSelectedItem.getLocation().x;
                mOffsetY = p.y - mSelectedItem.getLocation().y;
            } else {
                // A press away from the selected item pans the board when whole-board zoom is on
                // and otherwise does nothing.
                mPanning = mEntiretyZoom;
            }
            return;
        }
        if (mCanGraffiti && !isItemPen() && !mDoodle.isEditMode()) {
            // The stroke is added to the board at once, so it shows while it is being drawn.
            mCurrPath = new GraffitiPath(mDoodle, p.x, p.y);
            mDoodle.addItem(mCurrPath);
            mDoodle.setTouching(true, e.getX(), e.getY());
        } else {
            mPanning = mEntiretyZoom;
        }
    }

    private static float angle(IDoodleSelectableItem item, PointF p) {
        // Degrees of the point around the item's pivot, measured from the positive x axis, in the
        // range −180 to 180.
        return (float) Math.toDegrees(Math.atan2(p.y - item.getPivotY(), p.x - item.getPivotX()));
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        PointF p = mDoodle.toBitmapPoint(e2.getX(), e2.getY());
        if (mCurrPath != null) {
            mCurrPath.updateXY(p.x, p.y);
            mDoodle.setTouching(true, e2.getX(), e2.getY());
        } else if (mDragging && mSelectedItem != null) {
            mSelectedItem.setLocation(p.x - mOffsetX, p.y - mOffsetY, true);
        } else if (mRotating && mSelectedItem != null) {
            // Adds the angle swept since the start to the starting rotation; e.g. starting at 30°
            // with the finger moved from 0° to 90° around the pivot gives 120°.
            mSelectedItem.setItemRotate(mStartRotate + angle(mSelectedItem, p) - mStartAngle);
        } else if (mPanning) {
            mDoodle.translateBy(-distanceX, -distanceY);
        }
        return true;
    }

    @Override
    public void onScrollEnd(MotionEvent e) {
        // Clears the item's turning flag so its frame goes back to the normal colour.
        if (mRotating && mSelectedItem != null) {
            mSelectedItem.setIsRotating(false);
        }
        if (mCurrPath != null) {
            mDoodle.setTouching(false, e.getX(), e.getY());
        }
        mCurrPath = null;
        mDragging = false;
        mRotating = false;
        mPanning = false;
        mDoodle.refresh();
    }

    @Override
    public boolean onScaleBegin(TouchGestureDetector detector) {
        // When neither the selected item can be resized nor the board zoomed, the pinch is
        // declined.
        return (mSupportScaleItem && mSelectedItem != null) || mEntiretyZoom;
    }

    @Override
    public boolean onScale(TouchGestureDetector detector) {
        float factor = detector.getScaleFactor();
        if (mSupportScaleItem && mSelectedItem != null) {
            // The selected item takes priority over the board, and the factor compounds on each
            // event; e.g. size 40 scaled by 1.1 twice becomes 48.4.
            mSelectedItem.setSize(mSelectedItem.getSize() * factor);
        } else if (mEntiretyZoom) {
            mDoodle.setDoodleScale(mDoodle.getDoodleScale() * factor, detector.getFocusX(), detector.getFocusY());
            textScale = mDoodle.getDoodleScale();
            // A brush that keeps its on-screen width is narrowed as the board grows.
            if (!mDoodle.getIsTextScale() && mDoodle.getPen() == GraffitiPen.BRUSH && CorrectActivity.mTextSize > 0) {
                // Example: a chosen size of 12 gives 4 at zoom 3, and stays 12 at any zoom below 1
                // because the divisor never drops under 1.
                mDoodle.setSize(CorrectActivity.mTextSize / Math.max(1.0f, textScale));
            }
        }
        return true;
    }

    @Override
    public void onScaleEnd(TouchGestureDetector detector) {
        if (mEntiretyZoom && mSelectedItem == null) {
            center();
            // textScale is read again after center() so it matches whatever scale the board is
            // left at.
            textScale = mDoodle.getDoodleScale();
        }
    }

    @Override
    public void onUpOrCancel(MotionEvent e) {
        // Clears the touching state on every lift or cancel, whatever gesture was in progress.
        mDoodle.setTouching(false, e.getX(), e.getY());
    }
}
