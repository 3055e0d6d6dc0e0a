/*
 * Base activity for screens that host a web page: a subclass builds webView in initWebView, and
 * onCreate then attaches the JavaScript bridge and the local callback listener, both pointing back
 * to this activity. Its main work is answering a page's file-upload request: openFileChooser
 * stores the page's callback, a dialog offers camera or gallery, and then a permission result or
 * an activity result moves the flow on. The cropped image's Uri is finally handed back. The two
 * callback fields are the shared state, and the paths that end the flow pass a value or null and
 * clear the field they used.
 */
package com.Vellavio.mobile.homework.main.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;

import com.Vellavio.mobile.homework.library.statistics.StudentStatisticsManager;
import com.Vellavio.mobile.homework.library.webkit.CommonWebView;
import com.Vellavio.mobile.homework.main.MyBaseActivity;
import com.Vellavio.mobile.homework.main.R;
import com.Vellavio.mobile.homework.main.webkit.CommonJsCallNativeInterface;
import com.cloud.permission.library.PermissionUtils;
import com.sybelio.logger.YrLogger;
import com.sybelio.manager.PictureClipManager;
import com.sybelio.utils.Utils;
import com.sybelio.view.toast.YQZYToast;
import com.sybelio.webkit.OnLocalJsCallBack;
import com.sybelio.webkit.hydra.ICustomViewCallback;
import com.sybelio.webkit.hydra.IValueCallback;

import java.io.File;

/**
 * WebView基类处理逻辑
 */
public abstract class BaseWebViewActivity extends MyBaseActivity implements CommonJsCallNativeInterface.JsCallNativeFunction, OnLocalJsCallBack {

    /**
     * Created by the subclass inside initWebView; onCreate only wires it when it is non-null.
     */
    protected CommonWebView webView;

    protected boolean pageLoaded;

    /**
     * Non-null default, returned as-is by getInitParams2 until a subclass sets it.
     */
    protected String pageUrl = "";

    protected String pageTitle;

    protected String pageTag;

    /**
     * Pending callback for the single-Uri chooser. While it is non-null a request is open, so a
     * new request of this kind is ignored until this one is answered and cleared.
     */
    private IValueCallback<Uri> fileCallback;

    /**
     * Same role for the multi-Uri chooser. When both fields are set, every resolving branch
     * answers the single-Uri one first and leaves this one pending.
     */
    private IValueCallback<Uri[]> fileCallbackArray;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        YrLogger.e("CommomWebView", "onCreate");
        // Must run before the checks below, because the bridge and the listener are only attached
        // if the subclass assigned webView here.
        initWebView(savedInstanceState);
        if (webView != null) {
            // The bridge receives this activity as its JsCallNativeFunction handler.
            webView.addJavascriptInterface(new CommonJsCallNativeInterface(this));
            webView.setOnLocalJsCallBackListener(this);
        } else {
            YrLogger.e("CommomWebView", "WebView not init");
        }
    }

    protected abstract void initWebView(Bundle savedInstanceState);

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    public void onUrlChanged(String url) {
    }

    @Override
    public void onReceivedTitle(String title) {
    }

    @Override
    public void onCanShowDialog() {
    }

    @Override
    public void onFullscreenToggled(boolean enterFullscreen) {
    }

    @Override
    public void onShowCustomView(View view, ICustomViewCallback callback) {
    }

    @Override
    public void onHideCustomView() {
    }

    @Override
    public void openFileChooser(IValueCallback<Uri> callback, String shootingMode) {
        // An earlier request that is still waiting keeps priority; this call returns without
        // storing or answering the new callback.
        if (fileCallback != null) {
            return;
        }
        fileCallback = callback;
        showFileChooserDialog();
    }

    @Override
    public void openFileChooser(IValueCallback<Uri[]> filePathCallback) {
        if (fileCallbackArray != null) {
            return;
        }
        fileCallbackArray = filePathCallback;
        showFileChooserDialog();
    }

    private void showFileChooserDialog() {
        // With no mounted external storage, a toast is shown and no dialog opens, and the stored
        // callback is left as it is.
        if (!checkSdCardMounted()) {
            return;
        }
        String[] singlePhotoList = {"拍照", "上传图片"};
        AlertDialog.Builder builder = new AlertDialog.Builder(BaseWebViewActivity.this);
        AlertDialog builderDialog = builder.setItems(singlePhotoList, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface arg0, int arg1) {
                // arg1 is the index of the tapped item: 0 takes a photo, 1 picks a local image.
                switch (arg1) {
                    case 0://拍照
                        // When this returns false, the camera is opened later from
                        // onRequestPermissionsResult if request code 105 comes back granted.
                        if (PermissionUtils.checkAndApplyfPermissionActivity(BaseWebViewActivity.this, new String[]{Manifest.permission.CAMERA}, 105)) {
                            openCamera2();
                        }
                        break;
                    case 1://本地图片
                        openGallery();
                        break;
                    default:
                        break;
                }
            }
        }).create();

        // Dismissing the list without a choice answers the page with null. It also clears the
        // field so the guards in openFileChooser accept the next request.
        builderDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialogInterface) {
                if (fileCallback != null) {
                    fileCallback.onReceiveValue(null);
                    fileCallback = null;
                } else if (fileCallbackArray != null) {
                    fileCallbackArray.onReceiveValue(null);
                    fileCallbackArray = null;
                }
            }
        });
        // No dialog is shown on a finishing activity; in that case the callback stays stored.
        if (!isFinishing()) {
            builderDialog.show();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The camera opens only when this is request 105, its first permission is CAMERA and that
        // permission was granted. Any other outcome shows the camera-permission toast, including
        // results for other request codes.
        if (requestCode == 105 && permissions.length > 0 && grantResults.length > 0 && Utils.isStringEquals(permissions[0], Manifest.permission.CAMERA) && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            openCamera2();
        } else {
            YQZYToast.getCustomToast("请先给一起作业客户端相机权限！").show();
            // Only a denied request 105 cancels the pending chooser with null.
            if (requestCode == 105) {
                if (fileCallback != null) {
                    fileCallback.onReceiveValue(null);
                    fileCallback = null;
                } else if (fileCallbackArray != null) {
                    fileCallbackArray.onReceiveValue(null);
                    fileCallbackArray = null;
                }
            }
        }
    }

    public boolean checkSdCardMounted() {
        // True only when the external storage state is MEDIA_MOUNTED; read-only or removed storage
        // gives false and a toast.
        boolean mSdCardMountStatus = Environment.getExternalStorageState().equals(android.os.Environment.MEDIA_MOUNTED);

        if (!mSdCardMountStatus) {
            YQZYToast.getCustomToast(R.string.main_no_sd_card).show();
        }
        return mSdCardMountStatus;
    }

    private void openCamera2() {
        PictureClipManager.getInstance().openCamera(this);
    }

    private void openGallery() {
        PictureClipManager.getInstance().openCategory(this);
    }

    @Override
    public void onCustomServiceParams(String serviceMethod, String servicePackage, String serviceClass) {

    }

    @Override
    public void onCustomServiceJump(String serviceParams) {

    }

    @Override
    public void onJumpToIdentifyByPhone(String jsonParamns) {
    }

    /**
     * Only actionContent is forwarded; actionId is not used.
     */
    @Override
    public void onLogEvent(final String actionId, final String actionContent) {
        StudentStatisticsManager.onEventRealTimeByJs(actionContent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Result codes other than OK and CANCELED leave both callbacks untouched.
        if (resultCode == RESULT_OK) {
            if (requestCode == 10100) {
                // Request 10100 sends the camera Uri on to cropping; the page is answered only
                // after the crop result, 10102.
                PictureClipManager.getInstance().cropImage(this, PictureClipManager.getInstance().getCameraUri(), 0);
            } else if (requestCode == 10101) {
                // A gallery result with no intent answers null instead of cropping.
                if (data != null) {                                                            // 相册
                    PictureClipManager.getInstance().cropImage(this, com.sybelio.utils.Utils.getData(BaseWebViewActivity.this, data.getData()), 0);
                } else {
                    if (fileCallback != null) {
                        fileCallback.onReceiveValue(null);
                        fileCallback = null;
                    } else if (fileCallbackArray != null) {
                        fileCallbackArray.onReceiveValue(null);
                        fileCallbackArray = null;
                    }
                }
            } else if (requestCode == 10102) {    // 截图返回
                // The cropped file's path becomes a file Uri; the multi-Uri callback receives it
                // wrapped in a one-element array.
                Uri uri = Uri.fromFile(new File(PictureClipManager.getInstance().getPictureClipPath()));
                if (uri != null) {
                    if (fileCallback != null) {
                        fileCallback.onReceiveValue(uri);
                        fileCallback = null;
                    } else if (fileCallbackArray != null) {
                        fileCallbackArray.onReceiveValue(new Uri[]{uri});
                        fileCallbackArray = null;
                    }
                }
            }
        } else if (resultCode == RESULT_CANCELED) {
            // Any cancelled result, whatever its request code, answers a pending chooser with
            // null.
            if (fileCallback != null) {
                fileCallback.onReceiveValue(null);
                fileCallback = null;
            } else if (fileCallbackArray != null) {
                fileCallbackArray.onReceiveValue(null);
                fileCallbackArray = null;
            }
        }
        // The superclass is called for every result, after the branches above.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public String getInitParams2() {
        // Hands the page URL to the caller as its init parameters.
        return pageUrl;
    }

    @Override
    public void onExitFromService() {
        // Nothing happens when the activity is already finishing. Otherwise finish is posted
        // through runOnUiThread, so it runs on the main thread whichever thread calls this.
        if (isFinishing()) {
            return;
        }
        runOnUiThread(new Runnable() {
            public void run() {
                finish();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }
}
