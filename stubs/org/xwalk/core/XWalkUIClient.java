/*
 * Stand-in for the Crosswalk web view runtime (xwalk, not served; a host):  told of titles, console messages, alerts, file choosers and full screen.
 */
package org.xwalk.core;

import android.net.Uri;
import android.view.View;
import android.webkit.ValueCallback;

public class XWalkUIClient {
    public enum ConsoleMessageType {
        DEBUG, ERROR, LOG, INFO, WARNING
    }

    private final XWalkView view;

    public XWalkUIClient(XWalkView view) {
        this.view = view;
    }

    public boolean onConsoleMessage(XWalkView view, String message, int lineNumber, String sourceId,
                                    ConsoleMessageType messageType) {
        return false;
    }

    public void onReceivedTitle(XWalkView view, String title) {
    }

    public void openFileChooser(XWalkView view, ValueCallback<Uri> uploadFile, String acceptType, String capture) {
        uploadFile.onReceiveValue(null);
    }

    public boolean onJsAlert(XWalkView view, String url, String message, XWalkJavascriptResult result) {
        return false;
    }

    public void onFullscreenToggled(XWalkView view, boolean enterFullscreen) {
    }

    public void onShowCustomView(View customView, CustomViewCallback callback) {
        view.showCustomView(customView, callback);
    }

    public void onHideCustomView() {
        view.leaveFullscreen();
    }
}
