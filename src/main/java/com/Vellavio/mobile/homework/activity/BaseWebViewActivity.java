/*
 * Base for web-page screens: the subclass builds its layout and webView in initContent, then this
 * class attaches the JS bridge and page callbacks. It also serves the page's file-upload requests
 * by offering camera or gallery through ImagePicker and delivering a file Uri, or null, to the
 * single pending ValueCallback. Resume and pause are also forwarded to JPushInterface.
 */
package com.Vellavio.mobile.homework.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.webkit.ValueCallback;

import cn.jpush.android.api.JPushInterface;

import com.Vellavio.mobile.homework.MyBaseActivity;
import com.Vellavio.mobile.homework.R;
import com.Vellavio.mobile.homework.library.statistics.EventLogger;
import com.Vellavio.mobile.homework.library.common.ImagePicker;
import com.Vellavio.mobile.homework.library.view.ToastHelper;
import com.Vellavio.mobile.homework.library.webkit.CommonWebView;
import com.Vellavio.mobile.homework.library.webkit.WebViewCallback;
import com.Vellavio.mobile.homework.webkit.CommonJsCallNativeInterface;
import com.Vellavio.mobile.homework.webkit.CommonJsCallNativeInterface.JsCallListener;
import com.sybelio.log.YiqiLogger;
import com.sybelio.utils.StringUtils;

import java.io.File;

public abstract class BaseWebViewActivity extends MyBaseActivity implements WebViewCallback, JsCallListener {

    /**
     * Must be assigned by initContent; if it stays null no bridge or callback is attached and only
     * a debug line is logged.
     */
    protected CommonWebView webView;
    protected boolean needReload;
    protected String webUrl;
    protected String pageTitle;
    protected String pageName = "";

    /**
     * Holds the one upload request in flight; non-null means a picker is open or a result is
     * awaited.
     */
    private ValueCallback<Uri> fileUploadCallback;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        YiqiLogger.debug("CommomWebView", "onCreate");
        initContent(savedInstanceState);

        if (webView != null) {
            webView.addJsInterface(new CommonJsCallNativeInterface(this));
            webView.setCallback(this);
        } else {
            YiqiLogger.debug("CommomWebView", "WebView not init");
        }
    }

    protected abstract void initContent(Bundle savedInstanceState);

    /**
     * The JS hooks are empty here so subclasses override only the ones they need.
     */
    @Override
    public void onJsEvent(String event, String userid, String type) {

    }

    @Override
    public void onJsRefresh() {

    }

    @Override
    public void onJsTitle(String title) {

    }

    @Override
    public void onJsUrl(String url) {

    }

    @Override
    protected void onStop(){
        super.onStop();
    }

    @Override
    protected void onDestroy(){
        super.onDestroy();
    }

    @Override
    public void onShowFileChooser(ValueCallback<Uri> uploadCallback, String uploadType) {
        // A second request while one is pending is dropped without being answered.
        if (fileUploadCallback == null) {
            fileUploadCallback = uploadCallback;
            showPickerDialog();
        }
    }

    private void showPickerDialog() {
        if (isSdCardMounted()) {
            String[] items = new String[] { "拍照", "上传图片" };
            AlertDialog dialog = new AlertDialog.Builder(this).setItems(items, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    switch (which) {
                        case 0:
                            takePhoto();
                            break;
                        case 1:
                            pickImage();
                            break;
                    }
                }
            }).create();

            // Cancelling the picker answers the page with null and clears the field so the next
            // request can open the picker again.
            dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    fileUploadCallback.onReceiveValue(null);
                    fileUploadCallback = null;
                }
            });
            dialog.show();
        }
    }

    public boolean isSdCardMounted() {
        boolean isMounted = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
        if(!isMounted) {
            ToastHelper.showToast(R.string.no_sd_card).show();
        }
        return isMounted;
    }

    private void takePhoto() {
        ImagePicker.getInstance().takePhoto(this);
    }

    private void pickImage() {
        ImagePicker.getInstance().pickImage(this);
    }

    @Override
    public void onPageEvent(String pageId, String eventId) {
        EventLogger.logEvent(eventId);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Codes 100 and 101 hand the image to processImage; here only 102, a 101 result without
        // data, and cancellation answer fileUploadCallback. Code 102 wraps the taken photo path in
        // a file Uri. Other result codes leave the callback untouched.
        if (resultCode == RESULT_OK) {
            if (requestCode == 100) {
                ImagePicker.getInstance().processImage(this, ImagePicker.getInstance().getCameraPath(), 0);
            } else if (requestCode == 101) {
                if (data != null) {
                    ImagePicker.getInstance().processImage(this, StringUtils.getFilePathFromUri(this, data.getData()), 0);
                } else {
                    fileUploadCallback.onReceiveValue(null);
                    fileUploadCallback = null;
                }
            } else if(requestCode == 102){
            	String photoPath = ImagePicker.getInstance().getTakenPhotoPath();
            	Uri photoUri = Uri.fromFile(new File(photoPath));
            	if(photoUri != null && fileUploadCallback != null) {
                    fileUploadCallback.onReceiveValue(photoUri);
                    fileUploadCallback = null;
            	}
            }
        } else if (resultCode == RESULT_CANCELED) {
            // Any pending request is answered with null, and the field is cleared either way.
            if (fileUploadCallback != null) {
                fileUploadCallback.onReceiveValue(null);
            }
            fileUploadCallback = null;
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public String getPageName() {
        return pageName;
    }

    public void onPageLoaded(String url) {}

    @Override
    public void onRequestClose() {
        if(!isFinishing()) {
            // runOnUiThread makes finish run on the main thread whichever thread the close request
            // came from.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    finish();
                }
            });
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        com.umeng.a.c_2.b(this);
        JPushInterface.onResume(this);
    }


    @Override
    protected void onPause() {
        super.onPause();
        com.umeng.a.c_2.a(this);
        JPushInterface.onPause(this);
    }

}
