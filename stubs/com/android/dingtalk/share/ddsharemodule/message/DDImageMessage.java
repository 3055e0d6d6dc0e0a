/*
 * Stand-in for the DingTalk share SDK (share host, not served):  image content.
 */
package com.android.dingtalk.share.ddsharemodule.message;

import android.graphics.Bitmap;

public class DDImageMessage implements DDMediaMessage.IMediaObject {
    public final Bitmap mImage;

    public DDImageMessage(Bitmap image) {
        mImage = image;
    }
}
