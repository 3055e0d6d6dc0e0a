/*
 * Shares content described by a JSON string. A shareType of 1, the default, opens a
 * PrimaryShareUrlDialog, while any other value shares straight to a channel through the shared
 * ShareManager. Both paths accept an image as a base64 data URL in imgStream, which is used only
 * when imgType is also non-empty; without an image they share a web link built from title, content
 * and url. A ShareHelper instance can also receive share results and turn them into an event.
 */
package com.Vellavio.mobile.homework.primary.manager;

import android.app.Activity;
import android.util.Base64;

import com.Vellavio.mobile.homework.primary.constants.PrimaryConstants;
import com.Vellavio.mobile.homework.primary.view.PrimaryShareUrlDialog;
import com.sybelio.library.share.ShareManager;
import com.sybelio.library.share.ShareManager.ShareResultListener;
import com.sybelio.manager.EventCenterManager;
import com.sybelio.utils.Utils;

import org.json.JSONException;
import org.json.JSONObject;

public class ShareHelper implements ShareResultListener {



    /**
     * 根据传入的json字符串内容分享
     * 如果内容中含有imgStream,则分享图片；如果没有，则分享一般内容；
     * */
    public static void share(Activity activity, String value, ShareResultListener listener) {
        // Any failure, including invalid JSON, an image string without a base64 marker or a
        // non-numeric channel, is caught below and ends the share with nothing shown.
        try {
            JSONObject jsonObject = new JSONObject(value);
            String title = jsonObject.optString("title");
            String content = jsonObject.optString("content");
            String url = jsonObject.optString("url");
            String icon = jsonObject.optString("icon");

            String imgStream = jsonObject.optString("imgStream");
            String imgType = jsonObject.optString("imgType");
            int shareType = jsonObject.optInt("shareType",1);
            String shareEtc = jsonObject.optString("shareEtc");
            //是否分享本地文件
            boolean shareLocalFile = jsonObject.optBoolean("shareLocalFile");
            if(shareType == 1) {

                byte[] imgByte = null;
                if (!Utils.isStringEmpty(imgStream) && !Utils.isStringEmpty(imgType)) {

                    if (imgStream.toLowerCase().startsWith("data:image")) {
                        // For "data:image/png;base64,<payload>" the split leaves the payload at
                        // index 1; if the marker is missing, index 1 does not exist and the
                        // exception ends the share.
                        String[] imgs = imgStream.split("base64,");
                        imgByte = Base64.decode(imgs[1], Base64.DEFAULT);
                    }
                }

                PrimaryShareUrlDialog shareUrldialog = null;
                // A local file share ignores any decoded image and only passes the icon to
                // ShareManager as the share URL.
                if(shareLocalFile){
                    if (!Utils.isStringEmpty(icon)) {
                        ShareManager.getInstance().setShareUrl(icon);
                    }
                    shareUrldialog =
                            new PrimaryShareUrlDialog(activity, title, content, true, url, false, shareEtc);

                }else {
                    if (imgByte != null) {

                        shareUrldialog = new PrimaryShareUrlDialog(activity,
                                title, content, imgByte, url, true, shareEtc);

                    } else {
                        if (!Utils.isStringEmpty(icon)) {
                            ShareManager.getInstance().setShareUrl(icon);
                        }
                        shareUrldialog = new PrimaryShareUrlDialog(activity,
                                title, content, "", url, true, shareEtc);
                    }
                }
                // The dialog gets the caller's listener; this path creates no ShareHelper, so
                // shareResult is not involved.
                shareUrldialog.setOnShareSuccessLinsenter(listener);
                shareUrldialog.show();
            }else {
                ShareHelper shareHelper = new ShareHelper(activity);
                shareHelper.setShareListener(listener);
                shareHelper.shareToChannel(activity, jsonObject);
            }

        } catch (Exception e) {
            //分享异常
            e.printStackTrace();
        }
    }

    /** 用于分享的activity */
    private Activity activity;

    /** 分享管理 */
    private ShareManager shareManager;

    public ShareHelper(Activity activity) {
        this.activity = activity;

        shareManager = ShareManager.getInstance();
        // Registers this helper through setThumbnailProvider; setShareListener with a non-null
        // listener passes that listener to the same setter instead.
        shareManager.setThumbnailProvider(this);
    }

    /**
     * 设置分享结果的监听
     * 
     * @param listener 监听回调
     */
    public void setShareListener(ShareResultListener listener) {
        if (listener != null) {
            shareManager.setThumbnailProvider(listener);
        }
    }

    public void shareToChannel(final Activity activity, JSONObject jsonObject) {
        if (this.activity == null) {
            return;
        }

        String title = jsonObject.optString("title");
        String content = jsonObject.optString("content");
        String url = jsonObject.optString("url");

        String imgStream = jsonObject.optString("imgStream");
        String imgType = jsonObject.optString("imgType");
        jsonObject.optString("icon");
        String channels = jsonObject.optString("channels");
        // Only the first channel is used, so "3,5" shares to channel 3 alone; an empty string
        // splits to one empty item, and Integer.valueOf then throws NumberFormatException.
        String items[] = channels.split(",");
        if (items == null || items.length == 0) {
            return;
        }
        int channel = Integer.valueOf(items[0]);

        // An imgStream that is set but is not a data:image URL matches neither branch, so nothing
        // is shared.
        if (!Utils.isStringEmpty(imgStream) && !Utils.isStringEmpty(imgType)) {

            if (imgStream.toLowerCase().startsWith("data:image")) {
                String[] imgs = imgStream.split("base64,");
                byte[] imgByte = Base64.decode(imgs[1], Base64.DEFAULT);
                shareManager.shareBytes(activity, channel, title, content, imgByte);
            }

        } else {
            shareManager.shareWebLink(activity, channel, title, content, url);
        }

    }

    /**
     * @see ShareManager.ShareResultListener#shareResult(boolean,int)
     */
    @Override
    public void shareResult(boolean success, int channel) {
        JSONObject jb = new JSONObject();
        try {
            jb.put("result", success);
            // The channel number is mapped to a platform name; with no entry the value is null and
            // org.json's put drops the key, so the event carries only the result.
            jb.put("channel", PrimaryConstants.SHARE_PLATFORM_NAMES.get(Integer.valueOf(channel)));

            EventCenterManager.synSendEvent(new EventCenterManager.EventMessage(1040, jb));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

}
