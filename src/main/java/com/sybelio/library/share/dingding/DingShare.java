/*
 * Sends text, web links and images to DingTalk through an IDDShareApi that the constructor creates
 * and stores in a static field, so every instance uses the app id of the most recently constructed
 * one. The three image entry points turn a file path, a byte array or a bitmap into a bitmap with
 * helpers inherited from ShareThumbnailBase. All three then use the private sendImage path. Each
 * request gets a transaction id made of a type prefix and the current millisecond time. The video,
 * login, mini-program and web-page methods have empty bodies.
 */
package com.sybelio.library.share.dingding;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.android.dingtalk.share.ddsharemodule.DDShareApiFactory;
import com.android.dingtalk.share.ddsharemodule.IDDShareApi;
import com.android.dingtalk.share.ddsharemodule.message.DDImageMessage;
import com.android.dingtalk.share.ddsharemodule.message.DDMediaMessage;
import com.android.dingtalk.share.ddsharemodule.message.DDTextMessage;
import com.android.dingtalk.share.ddsharemodule.message.DDWebpageMessage;
import com.android.dingtalk.share.ddsharemodule.message.SendMessageToDD;
import com.sybelio.library.share.LoginListener;
import com.sybelio.library.share.ShareManager;
import com.sybelio.library.share.ShareThumbnailBase;
import com.sybelio.utils.Utils;

/**
 * 钉钉文本，图片分享
 */
public class DingShare extends ShareThumbnailBase {

    /**
     * Static, so each constructor call replaces the handle for all existing instances.
     */
    private static IDDShareApi api;
    private Activity activity;

    public DingShare(Activity activity, String appid) {
        super(appid);
        this.activity = activity;
        api = DDShareApiFactory.createDDShareApi(activity, appid, true);
    }


    @Override
    public void shareWebLink(String title, String desc, String url) {
        DDWebpageMessage webpage = new DDWebpageMessage();
        webpage.mUrl = url;
        DDMediaMessage msg = new DDMediaMessage();
        msg.mMediaObject = webpage;
        msg.mTitle = title;
        msg.mContent = desc;
        // 指定缩略图，有图片链接时直接使用链接，否则使用本地资源图片
        String shareUrl = ShareManager.getInstance().getShareUrl();
        // The non-empty check decides between a remote thumbnail URL and a local bitmap decoded
        // from the resource id that getShareType returns.
        if (!Utils.isStringEmpty(shareUrl)) {
            msg.mThumbUrl = shareUrl;
        } else {
            msg.setThumbImage(BitmapFactory.decodeResource(activity.getResources(), ShareManager.getInstance().getShareType()));
        }
        SendMessageToDD.Req req = new SendMessageToDD.Req();
        req.mMediaMessage = msg;
        // The "url" prefix plus the time is the transaction id for this request.
        req.mTransaction = appendTimestamp("url");
        api.sendReq(req);
    }

    @Override
    public void shareFile(String header, String bodyText, String uri) {
        // The path is turned into a bitmap by the inherited decodeSampledFile; header and bodyText
        // become the message title and content.
        sendImage(header, bodyText, decodeSampledFile(uri));
    }

    @Override
    public void shareBytes(String header, String bodyText, byte[] bytes) {
        // The raw bytes are decoded by the inherited decodeSampledBytes and then sent the same way
        // as a file.
        sendImage(header, bodyText, decodeSampledBytes(bytes));
    }

    @Override
    public void shareImage(String title, String description, Bitmap bitmap) {
        // The caller's bitmap goes through the inherited shrinkBitmap first, so the message
        // carries that result rather than the bitmap passed in.
        Bitmap bmp = shrinkBitmap(bitmap);
        sendImage(title, description, bmp);
    }

    /**
     * Shared tail of the three image methods: it wraps the bitmap with a title and content, tags
     * the request with an "img" transaction id and sends it.
     */
    private void sendImage(String title, String description, Bitmap bitmap) {
        // 初始化一个DDImageMessage对象
        DDImageMessage image = new DDImageMessage(bitmap);
        // 构建一个DDMediaMessage对象，需要设置描述
        DDMediaMessage msg = new DDMediaMessage();
        msg.mMediaObject = image;
        msg.mTitle = title;
        msg.mContent = description;
        // 构建一个Req
        SendMessageToDD.Req req = new SendMessageToDD.Req();
        // transaction用于唯一标识一个请求
        req.mTransaction = appendTimestamp("img");
        req.mMediaMessage = msg;
        // 调用api接口发送数据到钉钉
        api.sendReq(req);
    }

    @Override
    public void shareText(String header, String bodyText) {
        // 初始化一个DDTextMessage对象，填写分享的文本内容
        DDTextMessage textObject = new DDTextMessage();
        // Only the body text is sent; the header argument is not used for DingTalk text messages.
        textObject.mText = bodyText;

        // 用DDTextMessage对象初始化一个DDMediaMessage对象
        DDMediaMessage msg = new DDMediaMessage();
        msg.mMediaObject = textObject;

        // 构造一个Req
        SendMessageToDD.Req req = new SendMessageToDD.Req();
        req.mMediaMessage = msg;
        req.mTransaction = appendTimestamp("text");
        // 调用api接口发送数据到钉钉
        api.sendReq(req);
    }

    @Override
    public boolean isAppInstalled() throws Exception {
        // Returns true or throws: a missing DingTalk app shows up as an exception with a
        // user-facing message, never as false.
        boolean isInstall = api.isDDAppInstalled();
        if (!isInstall) {
            throw new Exception("手机未安装钉钉");
        }
        return true;
    }

    @Override
    protected String appendTimestamp(String transaction) {
        // For example, "img" at time 12345 gives "img12345", and null gives just "12345". Two
        // requests with the same prefix in the same millisecond get the same id.
        if (transaction == null) {
            return String.valueOf(System.currentTimeMillis());
        } else {
            return transaction + System.currentTimeMillis();
        }
    }


    @Override
    public void shareVideo(String title, String description, String path) {

    }


    @Override
    public void login(Activity activity, LoginListener listener) {


    }

    @Override
    public void shareMiniProgram(String userName, String path, int miniprogramType, String appId) {

    }


    @Override
    public void shareWebPage(String title, String description, String webpageUrl, String path, String userName, int miniprogramType) {

    }
}
