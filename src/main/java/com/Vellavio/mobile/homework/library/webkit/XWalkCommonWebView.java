package com.Vellavio.mobile.homework.library.webkit;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;

import com.Vellavio.mobile.homework.library.staticresource.StaticResourceDataManager;
import com.Vellavio.mobile.homework.library.useinfo.UserInfoData;
import com.Vellavio.mobile.homework.library.useinfo.UserInfoItem;
import com.sybelio.library.source.SourceDownLoadManager;
import com.sybelio.library.source.SourceLoader;
import com.sybelio.library.xwalk.XWalkBaseWebView;

import java.io.InputStream;

/**
 * Crosswalk-based counterpart of CommonWebView with the same hooks, but without the
 * hardware/software layer switch.
 */
public class XWalkCommonWebView extends XWalkBaseWebView {

    public XWalkCommonWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public String appendUserAgent() {
        // The suffix stays empty when no user info is loaded.
        String ua = "";
        UserInfoItem item = UserInfoData.getInstance().getUserInfoItem();
        if (item != null) {
            ua = item.getKtwelve();
        }
        return ua;
    }

    @Override
    public boolean isOpenLoadLocalRes() {
        return SourceDownLoadManager.getInstance().isOpen();
    }

    @Override
    public InputStream getLocalInputStream(Uri uri) {
        // Only the URI path is used for the local lookup. Host and query are ignored.
        return SourceLoader.getInstance().getInputStreamForLocal(uri.getPath());
    }

    @Override
    public String[] getFilterUrls() {
        return StaticResourceDataManager.DOMAIN_WHITE_ARRAY;
    }
}
