/*
 * Stand-in for the DingTalk share SDK (share host, not served):  a request.
 */
package com.android.dingtalk.share.ddsharemodule.message;

public abstract class BaseReq {
    public String mTransaction;
}
