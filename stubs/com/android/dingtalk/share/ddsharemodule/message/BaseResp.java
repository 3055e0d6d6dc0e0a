/*
 * Stand-in for the DingTalk share SDK (share host, not served):  an answer.
 */
package com.android.dingtalk.share.ddsharemodule.message;

public abstract class BaseResp {
    public int mErrCode;
    public String mErrStr;
}
