/*
 * share either goes straight to WeChat or shows a dialog of channels. For the copy channel,
 * shareTo copies the link itself; for the others it hands the link to ShareManager, which reports
 * back through shareResult. shareResult turns the platform number into text for the ShareListener.
 * onActivityResult passes the activity's results on to ShareManager.
 */
package com.Vellavio.mobile.homework.library.share;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;

import com.Vellavio.mobile.homework.middle.view.ShareInfo;
import com.sybelio.library.share.ShareConstants;
import com.sybelio.library.share.ShareManager;

/**
 * Shares what a web page asks to (shareInfo) as a web link through ShareManager, to the channel
 * the user picks, and tells the listener how it went.
 */
public class ShareHelper implements ShareManager.ShareResultListener {

    public interface ShareListener {
        void onShareResult(boolean result, String shareType);
    }

    /**
     * CHANNEL_NAMES and CHANNELS are parallel: the dialog's index picks the channel, so both must
     * keep the same order and length.
     */
    private static final String[] CHANNEL_NAMES = {"微信", "朋友圈", "QQ", "QQ空间", "复制链接"};
    private static final int[] CHANNELS = {ShareConstants.SHARE_CHANNEL_WEIXIN,
            ShareConstants.SHARE_CHANNEL_WEIXIN_CIRCLE, ShareConstants.SHARE_CHANNEL_QQ,
            ShareConstants.SHARE_CHANNEL_QZONE, ShareConstants.SHARE_CHANNEL_COPYLINK};

    private final Activity activity;
    private ShareListener listener;

    public ShareHelper(Activity activity) {
        this.activity = activity;
    }

    public void setShareListener(ShareListener listener) {
        this.listener = listener;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        ShareManager.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    public void share(final ShareInfo info, boolean withChannels) {
        if (info == null || activity == null || activity.isFinishing()) {
            return;
        }
        // Without the channel dialog the link is shared to WeChat.
        if (!withChannels) {
            shareTo(info, ShareConstants.SHARE_CHANNEL_WEIXIN);
            return;
        }
        new AlertDialog.Builder(activity)
                .setTitle(info.title)
                .setItems(CHANNEL_NAMES, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        shareTo(info, CHANNELS[which]);
                    }
                })
                .show();
    }

    private void shareTo(ShareInfo info, int channel) {
        ShareManager manager = ShareManager.getInstance();
        // Copying the link never goes through ShareManager's result callback, so success is
        // reported here right away.
        if (channel == ShareConstants.SHARE_CHANNEL_COPYLINK) {
            manager.copyToClipboard(info.url);
            shareResult(true, channel);
            return;
        }
        manager.setThumbnailProvider(this);
        manager.shareWebLink(activity, channel, info.url, info.title, info.content);
    }

    @Override
    public void shareResult(boolean success, int platform) {
        if (listener != null) {
            // The channel constant goes to the listener as its decimal text. With no listener set,
            // the result is dropped.
            listener.onShareResult(success, String.valueOf(platform));
        }
    }
}
