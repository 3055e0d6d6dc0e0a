/*
 * Stand-in for the Crosswalk web view runtime (xwalk, not served; a host):  told when a full-screen custom view is closed.
 */
package org.xwalk.core;

public interface CustomViewCallback {
    void onCustomViewHidden();
}
