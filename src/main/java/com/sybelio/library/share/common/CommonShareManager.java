/*
 * Holds one pending share request between a caller and CommonShareActivity, together with the
 * channel items the activity shows. openSharePage stores the JSON request and its listener and
 * then starts the activity. The activity reads them back through getShareInfo and
 * getShareListener, and its finish calls releaseShareData to clear them. initShareIcon, called
 * beforehand, builds a SharePlantItem for each channel given a non-zero icon; a field left null
 * hides that channel. Static helpers save a base64 data-URI image to the cache directory and pick
 * the mini program type, and openWeixinMiniProgram opens a mini program without showing the panel.
 */
package com.sybelio.library.share.common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Base64;

import com.sybelio.config.BaseAppInfoConfig;
import com.sybelio.library.share.common.bean.ShareMiniProgramItem;
import com.sybelio.library.share.common.bean.SharePlantItem;
import com.sybelio.library.share.ShareConstants;
import com.sybelio.library.share.ShareManager;
import com.sybelio.utils.ContextProvider;
import com.sybelio.utils.FileUtils;
import com.sybelio.utils.GsonUtils;
import com.sybelio.utils.Utils;

import java.io.File;
import java.io.FileOutputStream;

public class CommonShareManager {
    /**
     * A single instance created on first use and shared by callers and the activity.
     */
    private static CommonShareManager mManager;

    /**
     * Raw JSON of the current request; it is empty after releaseShareData.
     */
    private String mShareInfo;
    private CommonShareListener mShareListener;

    /**
     * These are public so CommonShareActivity can read them directly. Each stays null until
     * initShareIcon receives a non-zero icon for it.
     */
    public SharePlantItem weixinItem = null;
    public SharePlantItem weixinCircleItem = null;
    public SharePlantItem qqItem = null;
    public SharePlantItem qqZoneItem = null;
    public SharePlantItem dingItem = null;
    public SharePlantItem copyLinkItem = null;
    public SharePlantItem miniProgramItem = null;

    public static CommonShareManager getInstance() {
        if (mManager == null) {
            mManager = new CommonShareManager();
        }
        return mManager;
    }

    public void initShareIcon(int Ico_weixin, int Ico_weixinCircle, int Ico_qq, int Ico_qqZone, int Ico_dingtalk, int Ico_copyLink, int Ico_miniProgram) {
        // The first argument of each item is the channel id that CommonShareActivity switches on
        // and getChannelName maps, for example 3 for QQ and 100 for copy link. A zero icon leaves
        // the field unchanged, so an item built by an earlier call remains.
        if (Ico_weixin != 0)
            weixinItem = new SharePlantItem(0,
                    "微信",
                    "WEIXIN",
                    Ico_weixin);
        if (Ico_weixinCircle != 0)
            weixinCircleItem = new SharePlantItem(1,
                    "朋友圈",
                    "WEINXIN_CIRCLE",
                    Ico_weixinCircle);
        if (Ico_qq != 0)
            qqItem = new SharePlantItem(3,
                    "QQ",
                    "QQ",
                    Ico_qq);
        if (Ico_qqZone != 0)
            qqZoneItem = new SharePlantItem(2,
                    "QQ空间",
                    "QZONE",
                    Ico_qqZone);
        if (Ico_dingtalk != 0)
            dingItem = new SharePlantItem(4,
                    "钉钉",
                    "DINGTALK",
                    Ico_dingtalk);

        if (Ico_copyLink != 0)
            copyLinkItem = new SharePlantItem(100,
                    "复制链接",
                    "COPYLINK",
                    Ico_copyLink);
        // The mini program item shows the same label as weixinItem but carries id 7.
        if (Ico_miniProgram != 0)
            miniProgramItem = new SharePlantItem(7,
                    "微信",
                    "MINIPROGRAM",
                    Ico_miniProgram);
    }

    public void initShareIcon(int Ico_weixin, int Ico_qq, int Ico_copyLink){
        // Passes 0 for weixinCircle, qqZone, dingtalk and miniProgram, which leaves those fields
        // as they were.
        initShareIcon(Ico_weixin,0,Ico_qq,0,0,Ico_copyLink,0);
    }

    public void initShareIcon(int Ico_weixin, int Ico_weixinCircle, int Ico_qq, int Ico_qqZone,int Ico_copyLink){
        initShareIcon(Ico_weixin,Ico_weixinCircle, Ico_qq, Ico_qqZone, 0,Ico_copyLink,0);
    }
    public void initShareIcon(int Ico_weixin, int Ico_weixinCircle, int Ico_qq, int Ico_qqZone,int Ico_copyLink, int Ico_miniProgram){
        initShareIcon(Ico_weixin,Ico_weixinCircle, Ico_qq, Ico_qqZone, 0,Ico_copyLink,Ico_miniProgram);
    }

    /**
     * 将base64图片流保存到缓存目录，返回文件路径，失败时返回空串
     */

    public static String getImgUrlByBase64Stream(String base64Stream , String imgType){
        // Returns an empty string when either input is missing and on any failure.
        if(Utils.isStringEmpty(base64Stream) || Utils.isStringEmpty(imgType)) return "";

        File path = null;
        String url = "";
        FileOutputStream fos = null;
        try {
            path = FileUtils.getExternalCacheDir(ContextProvider.getApplicationContext());
            if (!path.exists() && !path.mkdirs()) return "";
            // The file name is the current time in milliseconds plus the type, with a dot added if
            // it has none: imgType png and .png both give <millis>.png.
            File savePath = new File(path.getPath().concat("/").concat(String.valueOf(System.currentTimeMillis())).concat(imgType.contains(".") ? imgType :
                    ".".concat(imgType)));
            fos = new FileOutputStream(savePath);

            // Only a data:image URI is decoded, using the text after "base64,". Any other input
            // leaves the opened file empty and returns "". A data URI without "base64," throws on
            // the [1] index, and the catch handles it.
            if (base64Stream.toLowerCase().startsWith("data:image")) {
                byte[] basebyte = Base64.decode(base64Stream.split("base64,")[1], Base64.DEFAULT);
                //缓存
                fos.write(basebyte, 0, basebyte.length);
                fos.flush();
                fos.close();
                url = savePath.getAbsolutePath();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Closes the stream again in finally; on success it was already closed, so this covers
            // the exception path.
            if (fos != null) {
                try {
                    fos.close();
                } catch (Exception ignored) {
                }
            }
        }
        return url;
    }


    public void releaseShareData() {
        // CommonShareActivity.finish calls this. Once the request is cleared, a panel opened
        // without a new openSharePage call finishes immediately.
        mShareInfo = "";
        mShareListener = null;
    }

    public void openSharePage(Context context, String shareInfo, CommonShareListener shareListener) {
        try {
            // Both values must be stored before startActivity, because the activity reads them in
            // onCreate. If starting fails, the exception is printed and the request stays stored.
            mShareInfo = shareInfo;
            mShareListener = shareListener;
            context.startActivity(new Intent(context, CommonShareActivity.class));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 打开小程序方法
     */
    public void openWeixinMiniProgram(final Activity activity, final String sharePath, final CommonShareListener callback) {
        // sharePath is JSON for a ShareMiniProgramItem, not a plain path; a null parse result
        // makes the method do nothing.
        final ShareMiniProgramItem shareMiniProgramItem = GsonUtils.getGsson().fromJson(sharePath, ShareMiniProgramItem.class);
        if(shareMiniProgramItem==null) return;
        try {
            // Without wechatAppId nothing is opened and no callback is made. Success is reported
            // as soon as shareMiniProgram returns without throwing.
            if(!Utils.isStringEmpty(ShareConstants.wechatAppId)) {
                ShareManager.getInstance().shareMiniProgram(activity, 0
                        , shareMiniProgramItem.userName, shareMiniProgramItem.path, getWXMiniType(), ShareConstants.wechatAppId);
                if(callback!=null) {
                    callback.onShareResult(true, "WEIXIN", "");
                }
            }
        } catch (Exception e) {
            if(callback!=null) {
                callback.onShareResult(false, "WEIXIN", "");
            }
        }
    }

    public CommonShareListener getShareListener() {
        return mShareListener;
    }

    public String getShareInfo() {
        return mShareInfo;
    }

    /**
     * Returns 2 in the test environment and 0 otherwise; CommonShareActivity.getType follows the
     * same rule.
     */
    public static int getWXMiniType(){
        if (BaseAppInfoConfig.isTestEnv()) {
            return 2;
        }
        return 0;
    }
}
