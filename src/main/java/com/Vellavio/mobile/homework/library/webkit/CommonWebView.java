package com.Vellavio.mobile.homework.library.webkit;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;

import com.Vellavio.mobile.homework.library.staticresource.StaticResourceDataManager;
import com.Vellavio.mobile.homework.library.useinfo.UserInfoData;
import com.Vellavio.mobile.homework.library.useinfo.UserInfoItem;
import com.sybelio.library.source.SourceDownLoadManager;
import com.sybelio.library.source.SourceLoader;
import com.sybelio.utils.SharedPreferencesManager;
import com.sybelio.utils.Utils;
import com.sybelio.webkit.BaseWebView;

import java.io.InputStream;

/**
 * WebView that appends user info to the user agent, can serve static resources locally and exposes
 * the domain white list as its filter URLs.
 */
public class CommonWebView extends BaseWebView {

    public CommonWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The stored switch wins. Without it, hardware layers are used unless Utils reports the
        // accelerator should be closed.
        boolean t_webView_hardware_Accelerator = SharedPreferencesManager.getBoolean("shared_preferences_set", "SHARED_PREFERENCE_WEBVIEW_HARDWARE_SWITCH", !Utils.isCloseHardwareAccelerator());
        if (t_webView_hardware_Accelerator) {
            setLayerType(View.LAYER_TYPE_HARDWARE, null);
        } else {
            setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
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
