package com.Vellavio.mobile.homework.primary.view;

/**
 * A tab or screen that can reload its content. The main screen calls refresh when the user taps
 * the tab that is already shown.
 */
public interface Refreshable {

    /**
     * @param refreshType what caused the reload (1: the tab was tapped again)
     * @param eventType   the event that asks for it (1: a user action)
     */
    void refresh(int refreshType, int eventType);
}
