/*
 * Stand-in for the Crosswalk web view runtime (xwalk, not served; a host):  the view's back/forward history, kept by the underlying android WebView.
 */
package org.xwalk.core;

import android.webkit.WebView;

public class XWalkNavigationHistory {
    public enum Direction {
        BACKWARD, FORWARD
    }

    private final WebView webView;

    XWalkNavigationHistory(WebView webView) {
        this.webView = webView;
    }

    public boolean canGoBack() {
        return webView.canGoBack();
    }

    public void navigate(Direction direction, int steps) {
        webView.goBackOrForward(direction == Direction.BACKWARD ? -steps : steps);
    }

    public int size() {
        return webView.copyBackForwardList().getSize();
    }

    public void clear() {
        webView.clearHistory();
    }
}
