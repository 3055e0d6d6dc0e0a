/*
 * Sends text, web links, images, files and mini-program messages to WeChat, and also starts login
 * and mini-program launches. It works through an IWXAPI built on the application context and kept
 * in a static field. Each share method fills a WXMediaMessage and wraps it in a
 * SendMessageToWX.Req, tagged with a timestamp transaction id and the instance's scene, before
 * calling sendReq. Images and videos are first written to a share file. When isApiSupported and
 * isNougatOrAbove both hold, that path is replaced by the getFileUri result for the WeChat
 * package. login stores a random state that WXCallbackActivity later compares and clears.
 */
package com.sybelio.library.share.weixin;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Environment;

import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXFileObject;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.modelmsg.WXTextObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.sybelio.library.share.LoginListener;
import com.sybelio.library.share.ShareManager;
import com.sybelio.library.share.ShareThumbnailBase;
import com.sybelio.utils.ContextProvider;
import com.sybelio.utils.FileUtils;
import com.sybelio.utils.Utils;

import java.io.File;
import java.math.BigInteger;
import java.security.SecureRandom;

/**
 * 微信文本，图片分享
 *
 */
public class WxShare extends ShareThumbnailBase {

    /**
     * Session chat by default; subclasses overwrite it in their constructors, and every
     * SendMessageToWX request copies it.
     */
    protected int scene = SendMessageToWX.Req.WXSceneSession;
    protected Context context;
    /**
     * Static and replaced by each constructor, so all instances and isApiSupported use the latest
     * app id; shareMiniProgram builds its own handle instead.
     */
    private static IWXAPI api;
    private static final SecureRandom STATE_RANDOM = new SecureRandom();
    /**
     * Package-private so WXCallbackActivity can read and clear it; null means no login is pending.
     */
    static String authState;


    public WxShare(Context context, String appid) {
        super(appid);
        this.context = context;
        api = WXAPIFactory.createWXAPI(ContextProvider.getApplicationContext(), appid);
    }

    @Override
    public void shareText(String title, String bodyText) {
        // 初始化一个WXTextObject对象，填写分享的文本内容
        WXTextObject textObj = new WXTextObject();
        textObj.text = bodyText;
        // 用WXTextObject对象初始化一个WXMediaMessage对象
        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = textObj;
        msg.title = title;
        // The body text serves as both the text object and the description.
        msg.description = bodyText;

        // 构造一个Req
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = appendTimestamp("text");
        req.message = msg;
        req.scene = scene;
        // 调用api接口发送数据到微信
        api.sendReq(req);
    }

    @Override
    public void shareWebLink(String title, String desc, String url) {
        // 初始化一个WXWebPageObject对象
        WXWebpageObject web = new WXWebpageObject();
        web.webpageUrl = url;

        // 用WXWebpageObject对象初始化一个WXMediaMessage对象
        WXMediaMessage msg = new WXMediaMessage(web);
        msg.title = title;
        msg.description = desc;
        // The thumbnail comes from the inherited default and does not depend on the page.
        byte[] bytes = getDefaultThumbnailBytes();
        msg.thumbData = bytes;

        // 构造一个Req
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = appendTimestamp("webpage");
        req.message = msg;
        req.scene = scene;
        api.sendReq(req);
    }

    @Override
    public void shareFile(String header, String bodyText, String uri) {
        Bitmap localBitmap = decodeSampledFile(uri);
        sendImage(localBitmap);
    }

    @Override
    public void shareImage(String title, String description, Bitmap bitmap) {
        Bitmap bmp = shrinkBitmap(bitmap);
        sendImage(bmp);
    }

    @Override
    public void shareBytes(String header, String bodyText, byte[] bytes) {
        Bitmap localBitmap = decodeSampledBytes(bytes);
        sendImage(localBitmap);
    }

    private void sendImage(Bitmap bitmap) {
        // The file name is the current millisecond time plus ".png", so each image share writes a
        // new file.
        String path = createShareFilePath(context, Environment.DIRECTORY_PICTURES, System.currentTimeMillis() + ".png");
        FileUtils.saveFile(bitmap, path);
        // When either check fails, the plain file path stays in imagePath; otherwise the URI
        // string from getFileUri is used.
        if (isApiSupported(context) && isNougatOrAbove()) {
            path = getFileUri(context, new File(path), "com.tencent.mm");
        }
        // 初始化一个WXImageObject对象
        WXImageObject imgObj = new WXImageObject();
        imgObj.imagePath = path;
        // 用WXImageObject对象初始化一个WXMediaMessage对象
        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = imgObj;

        // The thumbnail is forced to 150 by 150 regardless of aspect ratio and then encoded as PNG
        // bytes by the inherited helper.
        Bitmap thumbBmp = Bitmap.createScaledBitmap(bitmap, 150, 150, true);
        // 设置缩略图
        msg.thumbData = bitmapToPngBytes(thumbBmp, true);
        // 构造一个Req
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = appendTimestamp("img");
        req.message = msg;
        req.scene = scene;
        // 调用api接口发送数据到微信
        api.sendReq(req);
    }

    @Override
    public void shareVideo(String title, String description, String uri) {
        try {
            String fileName = "";
            // Only a slash after position 0 yields a name. For example, "/a/b.mp4" gives "b.mp4",
            // while "/b.mp4" or a path with no slash gives an empty name.
            int index = uri.lastIndexOf("/");
            if (index > 0) {
                fileName = uri.substring(index + 1);
            }
            String path = createShareFilePath(context, null, fileName);
            // On SDK 19 and above the copy goes under the documents directory; below that,
            // createShareFilePath gets a null directory type.
            if (Build.VERSION.SDK_INT >= 19) {
                path = createShareFilePath(context, Environment.DIRECTORY_DOCUMENTS, fileName);
            }
            FileUtils.copyFile(new File(uri), new File(path));
            if (isApiSupported(context) && isNougatOrAbove()) {
                path = getFileUri(context, new File(path), "com.tencent.mm");
            } else {
                // Without the URI branch, the original path is sent, not the copy.
                path = uri;
            }
            WXFileObject fileObject = new WXFileObject(path);
            WXMediaMessage msg = new WXMediaMessage(fileObject);
            msg.title = title;
            msg.thumbData = bitmapToPngBytes(getThumbnailBitmap(), true);
            SendMessageToWX.Req req = new SendMessageToWX.Req();
            req.transaction = appendTimestamp("file");
            req.message = msg;
            req.scene = scene;
            api.sendReq(req);
        } catch (Throwable t) {
            // Any failure while copying or sending is reported to the provider as a failed share,
            // with 0 as the second argument.
            if (ShareManager.getInstance().getThumbnailProvider() != null) {
                ShareManager.getInstance().getThumbnailProvider().shareResult(false, 0);
            }
        }
    }

    @Override
    public void shareWebPage(String title, String description, String webpageUrl, String path, String userName, int miniprogramType) {
        // 初始化小程序对象
        WXMiniProgramObject miniProgramObj = new WXMiniProgramObject();
        miniProgramObj.webpageUrl = webpageUrl;
        miniProgramObj.miniprogramType = miniprogramType;
        miniProgramObj.userName = userName;
        miniProgramObj.path = path;


        WXMediaMessage msg = new WXMediaMessage(miniProgramObj);
        msg.title = title;                    // 小程序消息title
        msg.description = description;               // 小程序消息desc
        msg.thumbData = getThumbnailBytes(120 * 1000);                      // 小程序消息封面图片
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // Unlike the other requests, this transaction id is the bare millisecond time with no type
        // prefix.
        req.transaction = System.currentTimeMillis() + "";
        req.message = msg;
        req.scene = scene;
        api.sendReq(req);
    }

    @Override
    public boolean isAppInstalled() throws Exception {
        // A missing WeChat app is reported by throwing with a user-facing message; the method
        // never returns false.
        boolean isInstall = api.isWXAppInstalled();
        if (!isInstall) {
            throw new Exception("手机未安装微信");
        }
        return true;
    }


    @Override
    public void login(Activity activity, LoginListener listener) {
        SendAuth.Req msg = new SendAuth.Req();
        msg.scope = "snsapi_userinfo";
        // 130 random bits written in base 32 give a state of up to 26 characters. It is stored
        // before sending so that the callback activity can match it.
        authState = new BigInteger(130, STATE_RANDOM).toString(32);
        msg.state = authState;
        api.sendReq(msg);


    }

    @Override
    public void shareMiniProgram(String userName, String path, int miniprogramType, String appId) {
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = userName;
        // An empty or null path leaves req.path at its default value.
        if (!Utils.isStringEmpty(path)) {
            req.path = path;
        }
        req.miniprogramType = miniprogramType;
        // A separate handle is built for the given appId, which leaves the static handle
        // untouched.
        IWXAPI api = WXAPIFactory.createWXAPI(context.getApplicationContext(), appId);
        api.sendReq(req);
    }

    public boolean isApiSupported(Context context) {
        // Compares the API level that the installed WeChat reports against a fixed minimum; the
        // result decides whether image and file paths are converted to URIs.
        int wxSdkVersion = api.getWXAppSupportAPI();
        // 微信客户端所需的最低 API 版本
        int targetWXVersion = 654314752;
        return wxSdkVersion >= targetWXVersion;
    }

}
