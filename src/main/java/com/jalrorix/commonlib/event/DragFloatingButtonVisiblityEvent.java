/*
 * Carries one visibility flag; the constructor argument visible is stored as isVisible.
 */
package com.jalrorix.commonlib.event;

public class DragFloatingButtonVisiblityEvent {
    public boolean isVisible;

    public DragFloatingButtonVisiblityEvent(boolean visible) {
        isVisible = visible;
    }
}
