/*
 * LinearLayout that lets a touch pass through to the views behind it when the touched point is
 * transparent in every registered child view. Child ids are registered in the constructor or
 * through addViewId. On ACTION_DOWN, isTouchPassThrough finds each registered view, maps the touch
 * into that view's coordinates and checks the matching pixel of its bitmap background. A
 * pass-through down is intercepted here and then refused in onTouchEvent, so it returns to the
 * parent views; otherwise normal handling runs.
 */
package com.Vellavio.mobile.homework.primary.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.Vellavio.mobile.homework.primary.R;
import com.sybelio.debug.DebugLogger;

import java.util.ArrayList;
import java.util.List;

public class TransparentLinearLayout extends LinearLayout {
    public TransparentLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Clickable makes the base onTouchEvent consume touches that are not passed through, so
        // they do not reach the views behind.
        this.setClickable(true);

        // One id appears twice in this list; a repeated id is simply checked twice.
        int viewIdAry[] = { R.id.primary_custom_error_layout, R.id.primary_study_hw_card_bg,R.id.primary_study_function_text,
        		R.id.primary_study_main_record_bg_three, R.id.primary_study_main_record_bg,R.id.primary_study_function,
        		R.id.primary_study_main_record_bg, R.id.primary_study_hw_go, R.id.primary_main_activity_bottom_tab,
        		R.id.primary_main_activity_bottom_tab_study, R.id.primary_main_activity_bottom_tab_class,
        		R.id.primary_main_activity_bottom_tab_user,R.id.primary_rel
        };
        for (int id : viewIdAry) {
            addViewId(id);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Only the down event decides. Intercepting it sends it to this layout's onTouchEvent,
        // which refuses it, and this layout then gets no more events of that gesture.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            if (isTouchPassThrough(ev, this)) {
                DebugLogger.log("CMM", "TransparentLinearLayout onInterceptTouchEvent return true");
                return true;
            }
            DebugLogger.log("CMM", "TransparentLinearLayout super.onInterceptTouchEvent(event) ");
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            if (isTouchPassThrough(ev, this)) {
                DebugLogger.log("CMM", "TransparentLinearLayout onTouchEvent return false");
                // Returning false on the down event passes the whole gesture back to the parent.
                return false;
            }
            DebugLogger.log("CMM", "TransparentLinearLayout super.onTouchEvent(event) ");
        }
        return super.onTouchEvent(ev);
    }

    /**
     * Field initializers run before the constructor body, so this list exists when the constructor
     * calls addViewId.
     */
    private List<Integer> viewIds = new ArrayList<Integer>();

    public void addViewId(Integer id) {
        viewIds.add(id);
    }

    private boolean isTouchPassThrough(MotionEvent event, View apView) {
        Bitmap temBitmap = null;
        // Starts true, so with no registered view found the touch passes through; the first view
        // opaque at the point ends the loop with false.
        boolean result = true;
        for (int childViewId : viewIds) {
            // findViewById searches this layout and its descendants; ids not in this subtree give
            // null and are skipped.
            View v = apView.findViewById(childViewId);

            if (v == null) {
                continue;
            }

            temBitmap = null;

            // Only a BitmapDrawable background gives a bitmap; any other background leaves it
            // null, which counts as opaque inside the view's bounds.
            if ((v.getBackground() != null) && (v.getBackground() instanceof BitmapDrawable)) {
                temBitmap = ((BitmapDrawable) v.getBackground()).getBitmap();
            }

            // get event point location relative with anther root 's offset
            Point offSetPt = getRelativeOffset(childViewId);
            // event coordinates are relative to this layout, so subtracting the child's offset
            // puts them in child space. A child 100 px right and 100 px below this layout's origin
            // makes a touch at (150, 120) become (50, 20).
            int relativeX = (int) event.getX() - offSetPt.x;
            int relativeY = (int) event.getY() - offSetPt.y;

            if (!isPixelTransparent(relativeX, relativeY, temBitmap, v)) {
                DebugLogger.log("CMM", "TransparentLinearLayout ancesstor transparent and request Disallow");
                result = false;
                break;
            }
        }
        return result;
    }

    /**
     * Points outside a visible, non-empty view count as transparent; inside, a missing or empty
     * bitmap counts as opaque.
     */
    private boolean isPixelTransparent(int x, int y, Bitmap target, View bounding) {
        boolean result = true;
        // return true if the point is outside the visible bounding view
        if (bounding == null || bounding.getVisibility() != View.VISIBLE || bounding.getWidth() == 0 || bounding.getHeight() == 0 || x < 0 || x >= bounding.getWidth() || y < 0 || y >= bounding.getHeight()) {
            return result;
        }
        // a view without a usable bitmap counts as opaque
        if (target == null || target.getWidth() == 0 || target.getHeight() == 0) {
            result = false;
            return result;
        }
        // adjust x and y according to size difference
        int adjustedX = (x * target.getWidth()) / bounding.getWidth();
        int adjustedY = (y * target.getHeight()) / bounding.getHeight();

        // detect transparency
        result = target.getPixel(adjustedX, adjustedY) == Color.TRANSPARENT;
        return result;
    }

    @SuppressWarnings("unused")
    private View findAncestorById(int autID) {
        View currentView = this;
        View ancestorView = null;
        while ((currentView.getParent() != null)) {

            if (((View) currentView.getParent()).getId() == autID) {
                ancestorView = (View) currentView.getParent();
                break;
            }

            currentView = (View) currentView.getParent();
        }
        return ancestorView;
    }

    /**
     * Despite the name, it looks the id up among descendants and returns the child's screen
     * position minus this layout's. It gives (0, 0) when the id is this layout and null when
     * nothing is found. isTouchPassThrough only calls it for ids it already found.
     */
    private Point getRelativeOffset(int ancessorID) {
        Point offset = new Point();
        View ancessor = findViewById(ancessorID);
        if (ancessor == null) {
            offset = null;
        } else if (ancessor == this) {
            offset = new Point();
        } else {
            int selfLoc[] = new int[2];
            this.getLocationOnScreen(selfLoc);
            int ancessorLoc[] = new int[2];
            ancessor.getLocationOnScreen(ancessorLoc);

            offset.x = ancessorLoc[0] - selfLoc[0];
            offset.y = ancessorLoc[1] - selfLoc[1];
        }

        return offset;
    }
}
