/*
 * Receives DingTalk's share result. onCreate builds an API handle with the configured DingTalk app
 * id and passes the launching intent to it, and the handle calls back onResp on this activity.
 * onResp reports success or failure to the thumbnail provider held by ShareManager, shows a toast
 * and logs an event on failure, and then closes the activity. When no provider is set, it only
 * closes the activity.
 */
package com.sybelio.library.share.dingding;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Toast;

import com.android.dingtalk.share.ddsharemodule.DDShareApiFactory;
import com.android.dingtalk.share.ddsharemodule.IDDAPIEventHandler;
import com.android.dingtalk.share.ddsharemodule.IDDShareApi;
import com.android.dingtalk.share.ddsharemodule.message.BaseReq;
import com.android.dingtalk.share.ddsharemodule.message.BaseResp;
import com.sybelio.library.share.ShareConstants;
import com.sybelio.library.share.ShareEventLogger;
import com.sybelio.library.share.ShareManager;

/**
 * 钉钉结果回传
 */
public class DingCallBack extends Activity implements IDDAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // Any exception from creating the handle or reading the intent is printed and
            // swallowed, so no result reaches the provider.
            IDDShareApi api = DDShareApiFactory.createDDShareApi(this, ShareConstants.dingtalkAppId, false);
            api.handleIntent(getIntent(), this);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }


    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        int errorCode = resp.mErrCode;
        // The provider is checked first because both result branches below use it.
        if (ShareManager.getInstance().getThumbnailProvider() == null) {
            finish();
            return;
        }
        // Any nonzero code, positive or negative, counts as a failure; the SDK's error text goes
        // to both the toast and the event log.
        if (errorCode != 0) {
            Toast.makeText(this, "分享失败:" + resp.mErrStr, Toast.LENGTH_SHORT).show();
            ShareEventLogger.logEvent("SHARE", "share_error", "ding", String.valueOf(errorCode), resp.mErrStr);
            ShareManager.getInstance().getThumbnailProvider().shareResult(false, 4);
        } else {
            ShareManager.getInstance().getThumbnailProvider().shareResult(true, 4);
        }
        finish();
    }
}
