/*
 * Stand-in for the DingTalk share SDK (share host, not served):  text content.
 */
package com.android.dingtalk.share.ddsharemodule.message;

public class DDTextMessage implements DDMediaMessage.IMediaObject {
    public String mText;
}
