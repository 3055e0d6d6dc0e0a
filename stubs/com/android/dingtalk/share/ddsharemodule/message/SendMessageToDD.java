/*
 * Stand-in for the DingTalk share SDK (share host, not served):  the send-message request and its answer.
 */
package com.android.dingtalk.share.ddsharemodule.message;

public class SendMessageToDD {
    public static class Req extends BaseReq {
        public DDMediaMessage mMediaMessage;
    }

    public static class Resp extends BaseResp {
    }
}
