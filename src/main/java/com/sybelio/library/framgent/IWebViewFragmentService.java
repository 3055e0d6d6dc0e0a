package com.sybelio.library.framgent;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.sybelio.service.IService;
import com.sybelio.service.PostMethodParams;
import com.sybelio.webkit.hydra.IHydraWebView;

import org.json.JSONObject;

/**
 * What the web view fragment library asks of the app that hosts it (registered as the
 * "webviewFragment" service): its web views, dialogs, load-state views, live-room settings and
 * the page fragment itself (getContent).
 */
public interface IWebViewFragmentService extends IService {

    JSONObject getZegoInfo();

    IHydraWebView getHydraWebView(Activity activity, String fromUrl);

    float getSettingScreenBri();

    Dialog getLoadingDialog(Activity activity, String msg);

    void setLoadingText(View loadView, String msg);

    void setLoadError(View loadView, String msg, View.OnClickListener onClickListener, int layoutType);

    View getErrorView();

    void setLoadSuccess(View loadView, View.OnClickListener onClickListener, int layoutType);

    Dialog getRecordPermission(Context context, View.OnClickListener listener1, View.OnClickListener listener2);

    Dialog getAlertDialog(Activity activity, String msg, String wrongContent, View.OnClickListener leftBtnClickListener,
                          View.OnClickListener rightBtnClickListener, boolean showRightBtn, String title, String btn);

    Object getContent(PostMethodParams method);
}
