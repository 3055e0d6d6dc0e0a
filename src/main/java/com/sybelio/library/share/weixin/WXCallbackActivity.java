/*
 * Base activity that WeChat launches with callbacks. onCreate and onNewIntent hand the intent to
 * an IWXAPI, which then calls onReq or onResp here. onReq opens the messageExt link of a message
 * shown from WeChat. onResp treats login responses apart from share responses. For a login, the
 * returned state must match the one WxShare.login stored before the code is exchanged with the
 * backend for openid, unionid and nickname. Share results go to the ShareManager thumbnail
 * provider. The activity finishes after each callback.
 */
package com.sybelio.library.share.weixin;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Toast;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.ShowMessageFromWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.sybelio.base.request.BaseCommonRequestManager;
import com.sybelio.library.share.ShareConstants;
import com.sybelio.library.share.ShareEventLogger;
import com.sybelio.library.share.ShareManager;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * 微信结果回传
 */
public abstract class  WXCallbackActivity extends Activity implements IWXAPIEventHandler {

    /**
     * Protected so subclasses can reach the handle; it is recreated in every onCreate.
     */
    protected IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, ShareConstants.wechatAppId, false);
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent in step with the newest launch, because a reused instance
        // would otherwise still return its first intent.
        setIntent(intent);
        api.handleIntent(intent, this);
    }
    @Override
    public void onReq(BaseReq baseReq) {
        try {
            // Both the command type and the class are checked before the cast; any other request
            // skips to finish without doing anything.
            if (baseReq.getType() == ConstantsAPI.COMMAND_SHOWMESSAGE_FROM_WX && baseReq instanceof ShowMessageFromWX.Req){
                ShowMessageFromWX.Req showReq = (ShowMessageFromWX.Req) baseReq;
                WXMediaMessage wxMsg = showReq.message;
                String url = wxMsg.messageExt;
                Intent intent = new Intent(Intent.ACTION_VIEW);
                // NEW_TASK lets the viewer start outside this short-lived activity, which finishes
                // right afterward; any failure while parsing or launching is printed.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setData(Uri.parse(url));
                startActivity(intent);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        finish();
    }

    @Override
    public void onResp(BaseResp baseResp) {
        try {
            int type = baseResp.getType();
            if (type == ConstantsAPI.COMMAND_SENDAUTH) {
                if (baseResp.errCode == BaseResp.ErrCode.ERR_OK) {
                    SendAuth.Resp authResp = (SendAuth.Resp) baseResp;
                    // The state is read and cleared together, so a pending login can be answered
                    // only once; a repeated response with the same state fails the check.
                    String expectedState = WxShare.authState;
                    WxShare.authState = null;
                    // A null expected state, meaning no login is pending, or a mismatch rejects
                    // the code without calling the backend and reports ERR_AUTH_DENIED.
                    if (expectedState == null || !expectedState.equals(authResp.state)) {
                        if (ShareManager.getInstance().getLoginListener() != null) {
                            ShareManager.getInstance().getLoginListener().onError(BaseResp.ErrCode.ERR_AUTH_DENIED, new Throwable("授权失败!"));
                        }
                        finish();
                        return;
                    }
                    final String code = authResp.code;
                    HashMap<String, String> requestParams = new HashMap<>();
                    requestParams.put("appid", ShareConstants.wechatAppId);
                    requestParams.put("code", code);
                    // The one-time code goes with the app id to the backend. The result arrives
                    // later in this callback, after the activity has already been finished below,
                    // so the callback touches only ShareManager and never the activity.
                    BaseCommonRequestManager.getInstance().requestCode("/v1/user/wechat/decryptCode.vpage", false, requestParams, new BaseCommonRequestManager.OnCommonRequestCallBack() {
                        @Override
                        public void callbackMessage(boolean isSuccess, String message, int errorCode) {
                            // Only a successful call whose message parses as JSON reaches
                            // onSuccess, and optString fills absent fields with empty strings. A
                            // failed call or a parse error both fall through to error 1001.
                            if (isSuccess) {
                                try {
                                    JSONObject jsonObject = new JSONObject(message);
                                    HashMap<String, String> result = new HashMap<>();
                                    result.put("openid", jsonObject.optString("openid"));
                                    result.put("unionid", jsonObject.optString("unionid"));
                                    result.put("name", jsonObject.optString("nickname"));
                                    if (ShareManager.getInstance().getLoginListener() != null) {
                                        ShareManager.getInstance().getLoginListener().onSuccess(ShareManager.getInstance().getPlatform(), result);
                                    }
                                    return;
                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                }
                            }
                            if (ShareManager.getInstance().getLoginListener() != null) {
                                ShareManager.getInstance().getLoginListener().onError(1001, new Throwable("获取openId接口失败"));
                            }
                        }
                    });
                } else if (baseResp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL && ShareManager.getInstance().getLoginListener() != null) {
                    Toast.makeText(this, "授权取消", Toast.LENGTH_SHORT).show();
                    ShareManager.getInstance().getLoginListener().onCancel(ShareManager.getInstance().getPlatform());
                } else {
                    Toast.makeText(this, "授权失败:" + (baseResp.errStr == null ? "" : baseResp.errStr), Toast.LENGTH_SHORT).show();
                    ShareManager.getInstance().getLoginListener().onError(baseResp.errCode, new Throwable("授权失败!"));
                    ShareEventLogger.logEvent("SHARE", "share_error", "weixin", String.valueOf(baseResp.errCode), baseResp.errStr);
                }
                finish();
                return;
            }
            // A non-OK share response, or a missing provider, shows the failure toast. The event
            // is logged and the provider is told of the failure only when a provider exists.
            if (baseResp.errCode != BaseResp.ErrCode.ERR_OK || ShareManager.getInstance().getThumbnailProvider() == null) {
                Toast.makeText(this, "分享失败:" + (baseResp.errStr == null ? "" : baseResp.errStr), Toast.LENGTH_SHORT).show();
                if (ShareManager.getInstance().getThumbnailProvider() != null) {
                    ShareEventLogger.logEvent("SHARE", "share_error", "weixin", String.valueOf(baseResp.errCode), baseResp.errStr);
                    ShareManager.getInstance().getThumbnailProvider().shareResult(false, ShareManager.getInstance().getPlatform());
                }
            } else {
                ShareManager.getInstance().getThumbnailProvider().shareResult(true, ShareManager.getInstance().getPlatform());
                finish();
            }
        } catch (Throwable t) {
            // 出错时直接关闭页面
        } finally {
            // The finally block closes the activity on every path out of onResp, including errors
            // that the empty catch discards.
            finish();
        }
    }


}
