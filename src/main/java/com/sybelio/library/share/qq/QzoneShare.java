/*
 * Qzone variant of QqShare that sets isQzone so the parent's bundle builders add Qzone options and
 * sends link and web-page bundles through shareToQzone. It reports results with code 2 instead of
 * 3 and shows toasts on error and cancel. Image shares still go through shareToQQ with this object
 * as listener, so they land in these overridden callbacks.
 */
package com.sybelio.library.share.qq;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Toast;

import com.tencent.tauth.UiError;
import com.sybelio.library.share.ShareEventLogger;
import com.sybelio.library.share.ShareManager;

public class QzoneShare extends QqShare {

    public QzoneShare(Activity activity, String appId) {
        super(activity, appId);

        isQzone = true;
    }

    @Override
    public void onComplete(Object response) {
        if (ShareManager.getInstance().getThumbnailProvider() != null) {
            ShareManager.getInstance().getThumbnailProvider().shareResult(true, 2);
        }
    }

    @Override
    public void onError(UiError e) {
        if (ShareManager.getInstance().getThumbnailProvider() != null) {
            Toast.makeText(activity, "分享失败:" + e.errorMessage, Toast.LENGTH_SHORT).show();
            ShareEventLogger.logEvent("SHARE", "share_error", "qzone", String.valueOf(e.errorCode), e.errorMessage);
            ShareManager.getInstance().getThumbnailProvider().shareResult(false, 2);
        }
    }

    @Override
    public void onCancel() {
        // Unlike onError, the cancel toast shows even when no thumbnail provider is registered.
        Toast.makeText(activity, "分享取消", Toast.LENGTH_SHORT).show();
        if (ShareManager.getInstance().getThumbnailProvider() != null) {
            ShareManager.getInstance().getThumbnailProvider().shareResult(false, 2);
        }
    }

    @Override
    protected void shareBundle(Bundle params) {
        tencent.shareToQzone(activity, params, this);
    }
}
