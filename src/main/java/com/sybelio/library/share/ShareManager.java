/*
 * Process-wide entry point for sharing and third-party login. init stores the app IDs in
 * ShareConstants and replaces the singleton; it must run before getInstance, which throws until
 * then. Each share or login call builds a new ShareChannel for the platform code and keeps it as
 * the current channel. It forwards the request only if the target app reports itself installed,
 * and onActivityResult later routes results to that channel. The share URL, share type and image
 * bytes stored here are read back by ShareThumbnailBase. A failure shows a toast and reports false
 * to the registered result listener.
 */
package com.sybelio.library.share;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.util.Patterns;
import android.webkit.URLUtil;
import android.widget.Toast;

import com.sybelio.download.CacheResource;
import com.sybelio.utils.ContextProvider;
import com.sybelio.view.toast.YQZYToast;

import com.sybelio.library.share.qq.QqShare;
import com.sybelio.library.share.qq.QzoneShare;
import com.sybelio.library.share.dingding.DingShare;
import com.sybelio.library.share.weixin.WxSessionShare;
import com.sybelio.library.share.weixin.WxShare;

public class ShareManager {
    /**
     * Replaced on every init call, so settings made on the previous instance are lost.
     */
    private static ShareManager instance;
    /**
     * Last channel built. onActivityResult forwards only to this channel, so a later share or
     * login call redirects any pending result to the new channel.
     */
    private ShareChannel currentChannel = null;
    private byte[] imageBytes = null;
    private LoginListener loginListener;
    /**
     * Platform code from the last createChannel call, recorded even when that call throws for an
     * unknown code.
     */
    private int platform;
    /**
     * Receives shareResult(false, platform) from each share and login method on failure; while it
     * is null, failures are only toasted.
     */
    private ShareResultListener thumbnailProvider;
    /**
     * ShareThumbnailBase also uses this value as a drawable resource ID when it cannot load a
     * thumbnail from the share URL.
     */
    private int shareType = 0;
    /**
     * Read by ShareThumbnailBase to build thumbnails; it may be a web URL or a Base64 data string.
     */
    private String shareUrl = "";

    private ShareManager(int shareType) {
        this.shareType = shareType;
    }

    /**
     * Context and applicationName are ignored; this overload delegates with an empty DingTalk app
     * ID.
     */
    @Deprecated
    public static void init(Context context, String applicationName, String qqAppId, String wxAppId, int shareType) {
        init(context, applicationName, qqAppId, wxAppId, "", shareType);
    }

    /**
     * The context and applicationName parameters are not used.
     */
    @Deprecated
    public static void init(Context context, String applicationName, String qqAppId, String wxAppId, String dingAppId, int shareType) {
        init(qqAppId, wxAppId, dingAppId, shareType);
    }

    public static void init(String qqAppId, String wxAppId, int shareType) {
        init(qqAppId, wxAppId, "", shareType);
    }

    /**
     * Writes the IDs into ShareConstants before creating the instance, so every channel built
     * afterwards sees them.
     */
    public static void init(String qqAppId, String wxAppId, String dingAppId, int shareType) {
        ShareConstants.qqAppId = qqAppId;
        ShareConstants.wechatAppId = wxAppId;
        ShareConstants.dingtalkAppId = dingAppId;
        instance = new ShareManager(shareType);
    }

    /**
     * Throws NullPointerException until init has run at least once.
     */
    public static ShareManager getInstance() {
        if (instance != null) {
            return instance;
        }
        throw new NullPointerException("ShareManager not init. should be inited in application");
    }

    public String getShareUrl() {
        return this.shareUrl;
    }

    /**
     * Starts a CacheResource fetch only for strings that look like web URLs; non-URL strings such
     * as Base64 data are just stored. ShareThumbnailBase later looks up the same URL with
     * CacheManager.getCacheFile and falls back to a default image when no file exists.
     */
    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
        if (Patterns.WEB_URL.matcher(shareUrl).matches() || URLUtil.isValidUrl(shareUrl)) {
            CacheResource.getInstance().getCacheResource(null, this.shareUrl);
        }
    }

    public int getShareType() {
        return this.shareType;
    }

    public void setShareType(int shareType) {
        this.shareType = shareType;
    }

    public void setThumbnailProvider(ShareResultListener provider) {
        this.thumbnailProvider = provider;
    }

    public ShareResultListener getThumbnailProvider() {
        return this.thumbnailProvider;
    }

    public LoginListener getLoginListener() {
        return this.loginListener;
    }

    public void setImageBytes(byte[] imageBytes) {
        this.imageBytes = imageBytes;
    }

    public byte[] getImageBytes() {
        return this.imageBytes;
    }

    /**
     * Callback for share outcomes; this class invokes it only with success set to false.
     */
    public interface ShareResultListener {
        void shareResult(boolean success, int platform);
    }

    /**
     * On API 11 and above, the text is stored as an unlabeled plain-text ClipData and a
     * confirmation toast is shown. Below API 11 the older setText call runs and no toast is shown.
     */
    public void copyToClipboard(String content) {
        ClipboardManager clipboard = (ClipboardManager) ContextProvider.getApplicationContext().getSystemService("clipboard");
        if (Build.VERSION.SDK_INT < 11) {
            clipboard.setText(content);
        } else {
            clipboard.setPrimaryClip(ClipData.newPlainText((CharSequence) null, content));
            YQZYToast.getCustomToast("链接已复制到剪切板上!").show();
        }
    }

    /**
     * Maps platform codes 0 to 4 to a new channel bound to the activity and the matching app ID.
     * Any other code throws, and each caller catches that and reports it as a failure.
     */
    private ShareChannel createChannel(Activity activity, int platform) throws Exception {
        this.platform = platform;
        if (platform == 0) {
            return new WxShare(activity, ShareConstants.wechatAppId);
        }
        if (platform == 1) {
            return new WxSessionShare(activity, ShareConstants.wechatAppId);
        }
        if (platform == 3) {
            return new QqShare(activity, ShareConstants.qqAppId);
        }
        if (platform == 2) {
            return new QzoneShare(activity, ShareConstants.qqAppId);
        }
        if (platform == 4) {
            return new DingShare(activity, ShareConstants.dingtalkAppId);
        }
        throw new Exception("不支持的类型");
    }

    public void shareText(Activity activity, int platform, String text, String extraKey) {
        try {
            this.currentChannel = createChannel(activity, platform);
            // If the app is not installed, nothing is shared and no result is reported.
            if (this.currentChannel.isAppInstalled()) {
                this.currentChannel.shareText(text, extraKey);
            }
        } catch (Throwable t) {
            // Duration 1 is Toast.LENGTH_LONG. Concatenation turns a null message into the text
            // null here, whereas the methods below go through getErrorMessage.
            Toast.makeText(activity, "分享失败:" + t.getMessage(), 1).show();
            // The listener is read through getInstance(), so it comes from the current singleton,
            // which is a different object if init has run again since.
            if (getInstance().getThumbnailProvider() != null) {
                getInstance().getThumbnailProvider().shareResult(false, platform);
            }
        }
    }

    public void shareWebLink(Activity activity, int platform, String url, String title, String description) {
        try {
            this.currentChannel = createChannel(activity, platform);
            if (this.currentChannel.isAppInstalled()) {
                this.currentChannel.shareWebLink(url, title, description);
            }
        } catch (Throwable t) {
            Toast.makeText(activity, "分享失败:" + t.getMessage(), 1).show();
            if (getInstance().getThumbnailProvider() != null) {
                getInstance().getThumbnailProvider().shareResult(false, platform);
            }
        }
    }

    public void shareImage(Activity activity, int platform, String imagePath, String localImage, Bitmap thumb) {
        try {
            this.currentChannel = createChannel(activity, platform);
            if (this.currentChannel.isAppInstalled()) {
                this.currentChannel.shareImage(imagePath, localImage, thumb);
            }
        } catch (Throwable t) {
            Toast.makeText(activity, "分享失败:" + getErrorMessage(t), 1).show();
            if (getInstance().getThumbnailProvider() != null) {
                getInstance().getThumbnailProvider().shareResult(false, platform);
            }
        }
    }

    public void shareFile(Activity activity, int platform, String title, String content, String shareFilePath) {
        try {
            this.currentChannel = createChannel(activity, platform);
            if (this.currentChannel.isAppInstalled()) {
                this.currentChannel.shareFile(title, content, shareFilePath);
            }
        } catch (Throwable t) {
            Toast.makeText(activity, "分享失败:" + getErrorMessage(t), 1).show();
            if (getInstance().getThumbnailProvider() != null) {
                getInstance().getThumbnailProvider().shareResult(false, platform);
            }
        }
    }

    public void shareBytes(Activity activity, int platform, String title, String content, byte[] shareFileBytes) {
        try {
            this.currentChannel = createChannel(activity, platform);
            if (this.currentChannel.isAppInstalled()) {
                this.currentChannel.shareBytes(title, content, shareFileBytes);
            }
        } catch (Throwable t) {
            Toast.makeText(activity, "分享失败:" + getErrorMessage(t), 1).show();
            if (getInstance().getThumbnailProvider() != null) {
                getInstance().getThumbnailProvider().shareResult(false, platform);
            }
        }
    }

    public void shareVideo(Activity activity, int platform, String title, String content, String videoPath) {
        try {
            this.currentChannel = createChannel(activity, platform);
            if (this.currentChannel.isAppInstalled()) {
                this.currentChannel.shareVideo(title, content, videoPath);
            }
        } catch (Throwable t) {
            Toast.makeText(activity, "分享失败:" + getErrorMessage(t), 1).show();
            if (getInstance().getThumbnailProvider() != null) {
                getInstance().getThumbnailProvider().shareResult(false, platform);
            }
        }
    }

    /**
     * share_info_type_act_pic is passed through unchanged as the channel's shareInfoType argument.
     */
    public void shareWebPage(Activity activity, int platform, String title, String content, String url, String extraKey1, String extraKey2, int share_info_type_act_pic) {
        try {
            this.currentChannel = createChannel(activity, platform);
            if (this.currentChannel.isAppInstalled()) {
                this.currentChannel.shareWebPage(title, content, url, extraKey1, extraKey2, share_info_type_act_pic);
            }
        } catch (Throwable t) {
            Toast.makeText(activity, "分享失败:" + getErrorMessage(t), 1).show();
            if (getInstance().getThumbnailProvider() != null) {
                getInstance().getThumbnailProvider().shareResult(false, platform);
            }
        }
    }

    public void shareMiniProgram(Activity activity, int platform, String title, String content, int miniProgramType, String userName) {
        try {
            this.currentChannel = createChannel(activity, platform);
            if (this.currentChannel.isAppInstalled()) {
                this.currentChannel.shareMiniProgram(title, content, miniProgramType, userName);
            }
        } catch (Throwable t) {
            Toast.makeText(activity, "分享失败:" + getErrorMessage(t), 1).show();
            if (getInstance().getThumbnailProvider() != null) {
                getInstance().getThumbnailProvider().shareResult(false, platform);
            }
        }
    }

    /**
     * The listener is stored before the channel is created, so getLoginListener returns it even if
     * creation fails. A failure is reported through the share result listener with the login's
     * platform code.
     */
    public void login(Activity activity, int platform, LoginListener listener) {
        try {
            this.loginListener = listener;
            this.currentChannel = createChannel(activity, platform);
            if (this.currentChannel.isAppInstalled()) {
                this.currentChannel.login(activity, listener);
            }
        } catch (Throwable t) {
            Toast.makeText(activity, "登录失败:" + getErrorMessage(t), 1).show();
            if (getInstance().getThumbnailProvider() != null) {
                getInstance().getThumbnailProvider().shareResult(false, platform);
            }
        }
    }

    /**
     * The host forwards activity results here. They reach only the latest channel, and
     * ShareThumbnailBase's default implementation ignores them.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (this.currentChannel != null) {
            this.currentChannel.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Returns an empty string for a null throwable or a null message, so toasts built with it
     * never show the text null.
     */
    public String getErrorMessage(Throwable t) {
        if (t == null || t.getMessage() == null) {
            return "";
        }
        return t.getMessage();
    }

    /**
     * Platform code of the last channel creation attempt, whether or not that share or login
     * succeeded.
     */
    public int getPlatform() {
        return this.platform;
    }
}
