/*
 * Shares text, web links, images, videos and mini-program pages to QQ, and performs QQ login,
 * reporting share outcomes to the ShareManager thumbnail provider. Link and web-page shares build
 * a Bundle and pass it to shareBundle, which QzoneShare overrides. The image variants first turn
 * their input into a Bitmap, save it as a PNG and hand that file's path to shareToQQ. Text and
 * video skip the SDK and send an ACTION_SEND intent straight to QQ. This object is itself the SDK
 * share listener, so results arrive only when the host forwards onActivityResult here. login
 * installs a QqLoginListener that stores the token and openid on the shared client, then fetches
 * the nickname before reporting success.
 */
package com.sybelio.library.share.qq;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.StrictMode;
import android.text.TextUtils;
import android.util.Log;

import com.tencent.connect.UserInfo;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.sybelio.library.share.LoginListener;
import com.sybelio.library.share.ShareEventLogger;
import com.sybelio.library.share.ShareManager;
import com.sybelio.library.share.ShareThumbnailBase;
import com.sybelio.utils.ContextProvider;
import com.sybelio.utils.FileUtils;
import com.sybelio.utils.Utils;

import java.io.File;
import java.util.HashMap;

import org.json.JSONObject;

/**
 * qq 分享与登录
 */
public class QqShare extends ShareThumbnailBase implements IUiListener {
    /**
     * Read while building share bundles; only the QzoneShare constructor in this document sets it
     * to true.
     */
    protected boolean isQzone = false;
    protected Activity activity;
    /**
     * Static, so each new instance replaces the client for every instance, including the one the
     * nested login listener reads from.
     */
    protected static Tencent tencent;
    /**
     * Null until login runs; onActivityResult hands login results to whichever listener the latest
     * login call stored.
     */
    private QqLoginListener loginListener;

    public QqShare(Activity activity, String appId) {
        super(appId);
        this.activity = activity;
        // The third argument is a file-provider authority built from the package name, so a
        // package a.b gives a.b.fileProvider.
        tencent = Tencent.createInstance(appId, ContextProvider.getApplicationContext(),
                ContextProvider.getApplicationContext().getApplicationInfo().packageName + ".fileProvider");
    }

    @Override
    public void shareText(String title, String content) {
        // Bypasses the SDK, so no share callback follows; success is reported with code 3 as soon
        // as startActivity returns.
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        shareIntent.putExtra(Intent.EXTRA_SUBJECT, title);
        shareIntent.putExtra(Intent.EXTRA_TEXT, content);
        shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        ComponentName comp = new ComponentName("com.tencent.mobileqq",
                "com.tencent.mobileqq.activity.JumpActivity");
        shareIntent.setComponent(comp);
        activity.startActivity(shareIntent);
        if (ShareManager.getInstance().getThumbnailProvider() != null) {
            ShareManager.getInstance().getThumbnailProvider().shareResult(true, 3);
        }
    }

    @Override
    public void shareWebLink(String title, String content, String targetUrl) {
        Bundle params = new Bundle();
        params.putString("title", title);
        params.putString("targetUrl", targetUrl);
        params.putString("summary", content);
        params.putString("appName", ContextProvider.getApplicationContext().getApplicationInfo().name);
        // With no ShareManager share URL the bundle carries the default local image instead of a
        // remote one.
        String url1 = ShareManager.getInstance().getShareUrl();
        if (Utils.isStringEmpty(url1)) {
            params.putString("imageLocalUrl", getDefaultImagePath());
        } else {
            params.putString("imageUrl", url1);
        }
        params.putInt("req_type", 1);

        if (isQzone) {
            params.putInt("req_type", 1);
        }
        // Routed through shareBundle so QzoneShare can send the same bundle to shareToQzone.
        shareBundle(params);
    }

    @Override
    public void shareImage(String title, String content, Bitmap bitmap) {
        // shareImage, shareFile and shareBytes reduce their input to a Bitmap with the base class
        // helpers and then share it the same way.
        shareImageToQQ(title, content, shrinkBitmap(bitmap));
    }

    @Override
    public void shareFile(String title, String content, String filePath) {
        shareImageToQQ(title, content, decodeSampledFile(filePath));
    }

    @Override
    public void shareBytes(String title, String content, byte[] bt) {
        shareImageToQQ(title, content, decodeSampledBytes(bt));
    }

    private void shareImageToQQ(String title, String content, Bitmap bitmap) {
        // A millisecond timestamp gives each share its own file unless two shares fall in the same
        // millisecond.
        String name = "" + System.currentTimeMillis() + ".png";
        String path = createShareFilePath(activity, Environment.DIRECTORY_PICTURES, name);
        // The PNG has to exist before shareToQQ runs, because the SDK reads it through
        // imageLocalUrl.
        FileUtils.saveFile(bitmap, path);

        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        bundle.putString("summary", content);
        bundle.putString("appName", ContextProvider.getApplicationContext().getApplicationInfo().name);
        String shareUrl = ShareManager.getInstance().getShareUrl();
        // The remote image URL is added only when one is set, while the local file path is always
        // supplied.
        if (!Utils.isStringEmpty(shareUrl)) {
            bundle.putString("imageUrl", shareUrl);
        }
        bundle.putString("imageLocalUrl", path);
        bundle.putInt("req_type", 5);
        // Qzone image shares still go through shareToQQ; in this method, the cflag of 1 is the
        // only change for Qzone.
        if (isQzone) {
            bundle.putInt("cflag", 1);
        }
        tencent.shareToQQ(activity, bundle, this);
    }

    @Override
    public void shareVideo(String title, String summary, String videoPath) {
        try {
            // The name is the text after the last slash, so /a/b.mp4 gives b.mp4; if there is no
            // slash, or the only one is at index 0 as in /x.mp4, the name stays empty.
            int index = videoPath.lastIndexOf("/");
            String videoName = "";
            if (index > 0) {
                videoName = videoPath.substring(index + 1);
            }
            String destinationFile = Environment.getExternalStorageDirectory() + "/17zuoye/share/" + videoName;
            // From API 26 the copy goes under the public Downloads directory instead of the
            // external storage root.
            if (Build.VERSION.SDK_INT >= 26) {//Android 8.0
                destinationFile = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + "/17zuoye/share/" + videoName;
            }
            try {
                FileUtils.copyFile(new File(videoPath), new File(destinationFile));
            } catch (Throwable e) {
                e.printStackTrace();
                videoName = System.currentTimeMillis() + "_" + videoName;
                destinationFile = Environment.getExternalStorageDirectory() + "/17zuoye/share/" + videoName;
                if (Build.VERSION.SDK_INT >= 26) {//Android 8.0
                    destinationFile = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + "/17zuoye/share/" + videoName;
                }
                FileUtils.copyFile(new File(videoPath), new File(destinationFile));
            }
            FileUtils.copyFile(new File(videoPath), new File(destinationFile));
            StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());

            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setComponent(new ComponentName("com.tencent.mobileqq",
                    "com.tencent.mobileqq.activity.JumpActivity"));
            intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(destinationFile)));
            intent.setType("*/*");
            // Request code 900 is not matched in onActivityResult, so no result is reported for a
            // launched video share.
            activity.startActivityForResult(Intent.createChooser(intent, "发送"), 900);
        } catch (Throwable e) {
            // Any failure while building the path, copying or launching reports a failed share
            // with code 3.
            Log.e("YQ", e.getMessage());
            if (ShareManager.getInstance().getThumbnailProvider() != null) {
                ShareManager.getInstance().getThumbnailProvider().shareResult(false, 3);
            }
        }

    }

    @Override
    public void shareWebPage(String title, String desc, String webpageUrl, String path, String miniProgramAppId, int liveType) {
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        bundle.putString("summary", desc);
        bundle.putString("targetUrl", webpageUrl);
        String shareUrl = ShareManager.getInstance().getShareUrl();
        if (!Utils.isStringEmpty(shareUrl)) {
           bundle.putString("imageUrl", shareUrl);
        }
        // The mini-program id and path travel with the web URL in a single bundle.
        bundle.putString("mini_program_appid", miniProgramAppId);
        bundle.putString("mini_program_path", path);
        bundle.putInt("req_type", 7);

        if (isQzone) {
            bundle.putInt("req_type", 7);
        }
        shareBundle(bundle);
    }

    @Override
    public void shareMiniProgram(String userName, String path, int liveType, String desc) {
    }

    @Override
    public void onComplete(Object response) {
        // Share results reach this method through handleResultData in onActivityResult, and
        // nothing is reported while no thumbnail provider is registered.
        if (ShareManager.getInstance().getThumbnailProvider() != null) {
            ShareManager.getInstance().getThumbnailProvider().shareResult(true, 3);
        }
    }

    @Override
    public void onError(UiError e) {
        if (ShareManager.getInstance().getThumbnailProvider() != null) {
            // The error is logged only when a provider exists, because the log call sits inside
            // the same check.
            ShareEventLogger.logEvent("SHARE", "share_error", "qq", String.valueOf(e.errorCode), e.errorMessage);
            ShareManager.getInstance().getThumbnailProvider().shareResult(false, 3);
        }
    }

    @Override
    public void onCancel() {
        if (ShareManager.getInstance().getThumbnailProvider() != null) {
            ShareManager.getInstance().getThumbnailProvider().shareResult(false, 3);
        }
    }

    @Override
    public void onWarning(int code) {

    }

    @Override
    public boolean isAppInstalled() throws Exception {
        // Absence is signalled by throwing rather than by returning false, so callers must catch;
        // the method never returns false.
        if (!tencent.isQQInstalled(activity)) {
            throw new Exception("手机未安装QQ");
        }
        return true;
    }

    protected void shareBundle(Bundle params) {
        tencent.shareToQQ(activity, params, this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // 登录请求
        if (requestCode == 11101 ||
                requestCode == 10102) {
            Tencent.onActivityResultData(requestCode, resultCode, intent, loginListener);
        }
        // 分享到 QQ / QQ 空间
        if (requestCode == 10103 ||
                requestCode == 10104) {
            // handleResultData calls back onComplete, onError or onCancel on this object, which
            // QzoneShare overrides.
            Tencent.handleResultData(intent, this);
        }
    }

    @Override
    public void login(Activity activity, LoginListener loginListener) {
        // The wrapped listener is stored before login starts, so a later onActivityResult can
        // route the result to it.
        this.loginListener = new QqLoginListener(activity, loginListener);
        tencent.login(activity, "all", this.loginListener);
    }

    /**
     * 登录回调
     */
    static class QqLoginListener implements IUiListener {
        private Activity activity;
        private com.sybelio.library.share.LoginListener listener;

        public QqLoginListener(Activity activity, com.sybelio.library.share.LoginListener listener) {
            this.activity = activity;
            this.listener = listener;
        }

        @Override
        public void onComplete(Object response) {
            // A null response or an empty JSON object fails with code -1 before any field is read.
            if (null == response) {
                listener.onError(-1, new Throwable("返回为空,登录失败"));
                return;
            }
            JSONObject jsonResponse = (JSONObject) response;
            if (null != jsonResponse && jsonResponse.length() == 0) {
                listener.onError(-1, new Throwable("返回为空,登录失败"));
                return;
            }
            handleLoginResult(activity, jsonResponse, this.listener);
        }

        @Override
        public void onError(UiError uiError) {
            listener.onError(uiError.errorCode, new Throwable(uiError.errorDetail));
        }

        @Override
        public void onCancel() {
            listener.onCancel(3);
        }

        @Override
        public void onWarning(int code) {

        }

        private void handleLoginResult(Activity context, final JSONObject values, final com.sybelio.library.share.LoginListener listener) {
            try {
                // getString throws when a key is missing, and the catch below turns that into
                // onError with -1, for example when a response lacks openid.
                String token = values.getString("access_token");
                String expires = values.getString("expires_in");
                final String openId = values.getString("openid");
                if (!TextUtils.isEmpty(token) && !TextUtils.isEmpty(expires)
                        && !TextUtils.isEmpty(openId)) {
                    // The token and openid must be on the static client before UserInfo is built,
                    // since getQQToken reads them.
                    tencent.setAccessToken(token, expires);
                    tencent.setOpenId(openId);

                    UserInfo info = new UserInfo(context, tencent.getQQToken());
                    // Success is reported only after the nickname request completes, and its error
                    // or cancel is passed on the same way as the login's own.
                    info.getUserInfo(new IUiListener() {
                        @Override
                        public void onComplete(Object o) {
                            JSONObject userInfo = (JSONObject) o;
                            if (null == userInfo) {
                                listener.onError(-1, new Throwable("返回为空,登录失败"));
                                return;
                            }
                            // optString yields an empty name instead of failing when nickname is
                            // absent.
                            String nickname = userInfo.optString("nickname");
                            HashMap<String, String> result = new HashMap<String, String>();
                            result.put("openid", openId);
                            result.put("name", nickname);
                            listener.onSuccess(3, result);
                        }

                        @Override
                        public void onError(UiError uiError) {
                            listener.onError(uiError.errorCode, new Throwable(uiError.errorDetail));
                        }

                        @Override
                        public void onCancel() {
                            listener.onCancel(3);
                        }

                        @Override
                        public void onWarning(int i) {

                        }
                    });
                } else {
                    listener.onError(-1, new Throwable("返回为空,登录失败"));
                }
            } catch (Exception e) {
                listener.onError(-1, e);
            }
        }
    }
}
