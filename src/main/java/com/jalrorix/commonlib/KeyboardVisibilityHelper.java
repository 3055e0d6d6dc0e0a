/*
 * Watches the activity's decor view for global layout passes and compares the visible display
 * frame's height with the last recorded height to detect the soft keyboard. The constructor
 * records the starting height and registers the layout listener. Each callback then reports a
 * large drop as a show and a large rise as a hide to the optional listener set through
 * setKeyboardListener.
 */
package com.jalrorix.commonlib;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

public final class KeyboardVisibilityHelper {
    public View rootView;
    int lastHeight;
    KeyboardListener keyboardListener;
    public ViewTreeObserver.OnGlobalLayoutListener layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {

        @Override
        public final void onGlobalLayout() {
            final Rect rect = new Rect();
            rootView.getWindowVisibleDisplayFrame(rect);
            final int height = rect.height();
            // A zero baseline is replaced by the first measured height without notifying anyone.
            if (lastHeight == 0) {
                lastHeight = height;
                return;
            }
            if (lastHeight == height) return;
            // A visible height change of more than 200 px is treated as the keyboard showing or hiding
            if (lastHeight - height > 200) {
                if (keyboardListener != null) {
                    // Example: the baseline is 1800 and the new height is 1000, a drop of 800, so
                    // keyBoardShow(800) is called and the baseline becomes 1000.
                    keyboardListener.keyBoardShow(lastHeight - height);
                }
                lastHeight = height;
                return;
            }
            // Example: going from 1000 back to 1800 reports keyBoardHide(800). A change of 200 or
            // less in either direction falls through without updating lastHeight, so small shifts
            // are measured against the older baseline.
            if (height - lastHeight > 200) {
                if (keyboardListener != null) {
                    keyboardListener.keyBoardHide(height - lastHeight);
                }
                lastHeight = height;
                return;
            }
        }
    };

    /**
     * Registers the listener on the decor view's tree observer. The listener stays attached after
     * construction, with no removal here.
     */
    public KeyboardVisibilityHelper(Activity activity) {
        rootView = activity.getWindow().getDecorView();
        Rect rect = new Rect();
        rootView.getWindowVisibleDisplayFrame(rect);
        lastHeight = rect.height();
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
    }

    private void storeKeyboardListener(KeyboardListener keyboardListener) {
        this.keyboardListener = keyboardListener;
    }

    public final void setKeyboardListener(KeyboardListener keyboardListener) {
        storeKeyboardListener(keyboardListener);
    }

    public interface KeyboardListener {
        void keyBoardShow(int height);
        void keyBoardHide(int height);
    }

}
