/*
 * Stand-in for the DingTalk share SDK (share host, not served):  web page content.
 */
package com.android.dingtalk.share.ddsharemodule.message;

public class DDWebpageMessage implements DDMediaMessage.IMediaObject {
    public String mUrl;
}
