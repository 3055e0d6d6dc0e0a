/*
 * Backs the shared web-view fragment library with app-specific pieces. getContent builds a new
 * PrimaryWebViewFragment, getHydraWebView supplies the web view, getZegoInfo packs the long-link
 * and Zego settings into JSON, and getRecordPermission adapts the app's no-record-permission
 * dialog. revokeMethod dispatches three named calls from a page: opening another app from JSON,
 * resuming a graffiti draft and uploading a draft image. The library reads a screen brightness
 * value held on the shared instance; several UI hooks return null or do nothing.
 */
package com.Vellavio.mobile.homework.primary.service;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.Vellavio.mobile.homework.library.useinfo.UserInfoData;
import com.Vellavio.mobile.homework.library.util.ToolUtil;
import com.Vellavio.mobile.homework.primary.PreferenceKeys;
import com.Vellavio.mobile.homework.primary.fragment.webview.PrimaryWebViewFragment;
import com.Vellavio.mobile.homework.primary.manager.AppJumpHelper;
import com.Vellavio.mobile.homework.primary.manager.GraffitiDraftManager;
import com.Vellavio.mobile.homework.primary.util.AlertDialogs;
import com.sybelio.library.framgent.IWebViewFragmentService;
import com.sybelio.service.PostMan;
import com.sybelio.service.PostMethodParams;
import com.sybelio.utils.Utils;
import com.sybelio.webkit.hydra.IHydraWebView;

import org.json.JSONException;
import org.json.JSONObject;

public class WebViewFragmentService implements IWebViewFragmentService {

    private static WebViewFragmentService instance = new WebViewFragmentService();
    /**
     * Starts at -1 and then holds whatever setSettingScreenBri last stored.
     */
    private float settingScreenBri = -1f;

    public static WebViewFragmentService getInstance() {
        return instance;
    }

    @Override
    public void revokeMethod(PostMethodParams method) {
        // In every branch, params[0] is the caller and params[1] is the JSON payload. Appending ""
        // turns a null payload into the text "null".
        if (method != null && Utils.isStringEquals(method.name, "openApp")) {
            AppJumpHelper.jumpFromJson((Activity) method.params[0], method.params[1] + "");
            return;
        }

        if (method != null && Utils.isStringEquals(method.name, "showDraft")) {
            try {
                // In this branch params[0] must be a Fragment, while the other two branches cast
                // it to Activity. A wrong type throws ClassCastException, which this JSONException
                // catch does not handle.
                Fragment fromActivity = (Fragment) method.params[0];
                String paramsJson = method.params[1] + "";
                JSONObject json = new JSONObject(paramsJson);
                String id = json.optString("draftId");
                // An absent or empty draftId opens nothing.
                if (!Utils.isStringEmpty(id)) {
                    GraffitiDraftManager.getInstance().startGraffiti(fromActivity, id);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return;
        }

        if (method != null && Utils.isStringEquals(method.name, "uploadDraft")) {
            try {
                Activity fromActivity = (Activity) method.params[0];
                String paramsJson = method.params[1] + "";
                JSONObject json = new JSONObject(paramsJson);
                String draftId = json.optString("draftId");
                String params = json.optString("extraInfo");
                // Both draftId and extraInfo must be present. extraInfo is itself a JSON string,
                // which is parsed and extended below.
                if (!Utils.isStringEmpty(params) && !Utils.isStringEmpty(draftId)) {
                    JSONObject jParams = new JSONObject(params);
                    // Adds the current user's id as "sid" before the image upload, which requires
                    // a user record to exist.
                    jParams.put("sid", UserInfoData.getInstance().getUserInfoItem().getUser_id());
                    // The first argument is the path of the activity's external cache directory.
                    GraffitiDraftManager.getInstance().uploadImage(fromActivity.getExternalCacheDir().getPath(), draftId, jParams.toString());
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public JSONObject getZegoInfo() {
        try {
            JSONObject jsonObject = new JSONObject();
            // The values come from PreferenceKeys constants. On any exception the caller gets an
            // empty object instead of null.
            jsonObject.put("request_addr", PreferenceKeys.LONG_LINK_REQUEST_ADDR);
            jsonObject.put("zego_app_id", PreferenceKeys.ZEGO_APP_ID);
            jsonObject.put("zego_app_key", PreferenceKeys.ZEGO_APP_KEY);
            return jsonObject;
        } catch (Exception e) {
            e.printStackTrace();
            return new JSONObject();
        }
    }

    @Override
    public IHydraWebView getHydraWebView(Activity activity, String fromUrl) {
        // Creation is delegated to ToolUtil, which receives the activity and the requesting URL.
        return ToolUtil.getWebView(activity, fromUrl);
    }

    @Override
    public float getSettingScreenBri() {
        return settingScreenBri;
    }

    @Override
    public Dialog getLoadingDialog(Activity activity, String msg) {
        return null;
    }

    @Override
    public void setLoadingText(View loadView, String msg) {

    }

    @Override
    public void setLoadError(View loadView, String msg, View.OnClickListener onClickListener, int layoutType) {

    }

    @Override
    public View getErrorView() {
        return null;
    }

    @Override
    public void setLoadSuccess(View loadView, View.OnClickListener onClickListener, int layoutType) {

    }

    @Override
    public Dialog getRecordPermission(Context context, final View.OnClickListener listener1, final View.OnClickListener listener2) {
        // The dialog's action button triggers listener1 and its confirm button triggers listener2.
        // Each listener receives a null View, so it must not rely on that argument.
        return AlertDialogs.showNoRecordPermissionDialog(context, new AlertDialogs.DialogCallback() {
            @Override
            public void onActionClick() {
                listener1.onClick(null);
            }

            @Override
            public void onConfirmClick() {
                listener2.onClick(null);
            }
        });
    }

    @Override
    public Dialog getAlertDialog(Activity activity, String msg, String wrongContent, View.OnClickListener leftBtnClickListener, View.OnClickListener rightBtnClickListener, boolean showRightBtn, String title, String btn) {
        return null;
    }

    @Override
    public void openActivity(Context fromActivity, PostMan post) {

    }

    @Override
    public Object getContent(PostMethodParams method) {
        // Each call creates a new fragment, whatever the method name.
        return new PrimaryWebViewFragment();
    }

    /**
     * Stores the value that getSettingScreenBri returns to the library on the shared instance.
     */
    public void setSettingScreenBri(float settingScreenBri) {
        this.settingScreenBri = settingScreenBri;
    }
}
