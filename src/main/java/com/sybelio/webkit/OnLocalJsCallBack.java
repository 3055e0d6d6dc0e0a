package com.sybelio.webkit;

import android.net.Uri;
import android.view.View;

import com.sybelio.webkit.hydra.ICustomViewCallback;
import com.sybelio.webkit.hydra.IValueCallback;

/** What a web view's page asks of the screen: title, full screen video, file picking. */
public interface OnLocalJsCallBack {

    void onReceivedTitle(String title);

    void onFullscreenToggled(boolean enterFullscreen);

    void onShowCustomView(View view, ICustomViewCallback callback);

    void onHideCustomView();

    void openFileChooser(IValueCallback<Uri> uploadFile, String acceptType);

    void openFileChooser(IValueCallback<Uri[]> filePathCallback);
}
