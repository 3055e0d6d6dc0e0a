/*
 * Opens the common share page for a PostMan request and registers itself as the share listener.
 * The bundle either holds a ready JSON string under "params", which is passed on as is, or holds
 * separate fields that are packed into a ShareInfoBean and serialised with Gson. All three
 * listener callbacks do nothing. Any exception during the launch is printed and swallowed.
 */
package com.Vellavio.mobile.homework.primary.service;

import android.app.Activity;
import android.content.Context;

import com.sybelio.library.share.common.CommonShareListener;
import com.sybelio.library.share.common.CommonShareManager;
import com.sybelio.library.share.common.bean.ShareInfoBean;
import com.sybelio.service.IService;
import com.sybelio.service.PostMan;
import com.sybelio.service.PostMethodParams;
import com.sybelio.utils.GsonUtils;
import com.sybelio.utils.Utils;

public class ShareService implements IService, CommonShareListener {

    public static final String SERVICE_NAME = "share";
    private static ShareService instance = new ShareService();

    public static ShareService getInstance() {
        return instance;
    }

    @Override
    public void openActivity(Context fromActivity, PostMan post) {
        try {
            if (post != null && post.bundle != null) {
                String shareInfo = post.bundle.getString("params");
                if (!Utils.isStringEmpty(shareInfo)) {
                    // The ready-JSON path opens the page only from an Activity context; from any
                    // other context nothing happens. The field-by-field branch below does not
                    // check the context type.
                    if (fromActivity instanceof Activity) {
                        CommonShareManager.getInstance().openSharePage(fromActivity, shareInfo, this);
                    }
                } else {
                    ShareInfoBean shareInfoBean = new ShareInfoBean();
                    shareInfoBean.url = post.bundle.getString("url");
                    String iconUrl = post.bundle.getString("icon");
                    String iconPath = post.bundle.getString("imagePath");
                    // A remote icon URL takes priority over a local image path. When both are
                    // empty, the icon is whatever imagePath held, null or "".
                    shareInfoBean.shareIcon = Utils.isStringEmpty(iconUrl) ? iconPath : iconUrl;
                    // shareType is 1 when a local image path is present and 2 otherwise. For
                    // example, an icon URL with no imagePath gives 2, and imagePath alone gives 1.
                    shareInfoBean.shareType = Utils.isStringEmpty(iconPath) ? 2 : 1;
                    shareInfoBean.content = post.bundle.getString("content");
                    shareInfoBean.title = post.bundle.getString("title");
                    // The raw channel string from the bundle is kept as is; interpreting it is
                    // left to the share manager.
                    shareInfoBean.channels = post.bundle.getString("key_share_type_list");
                    CommonShareManager.getInstance().openSharePage(fromActivity, GsonUtils.getGsson().toJson(shareInfoBean), this);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void revokeMethod(PostMethodParams method) {

    }

    @Override
    public void shareCancel(String sharePlatformType) {

    }

    @Override
    public void onShareItemClick(String shareType, String shareInfo) {

    }

    @Override
    public void onShareResult(boolean success, String sharePlatformType, String msg) {

    }
}
