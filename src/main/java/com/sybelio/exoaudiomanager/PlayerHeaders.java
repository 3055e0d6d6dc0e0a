/*
 * Turns a JSON object string mapping header names to values into the header map passed to
 * JCMediaManager.updateHeadInfo. A "user-agent" key in any letter case is passed separately
 * instead of going into the map. If no "host" key appears in any case, a default Host entry is
 * added. Empty input or invalid JSON never reaches updateHeadInfo, so the previous headers stay in
 * effect.
 */
package com.sybelio.exoaudiomanager;

import com.sybelio.exoplayer.JCMediaManager;
import com.sybelio.utils.Utils;

import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class PlayerHeaders {

    /**
     * 在发起播放前，调用此方法，将初始化播放器的http请求header中，添加头信息。
     * 如果服务要求User-Agent和Host时，需要通过headers传入
     */
    public static void updateHeaders(String headers) {
        HashMap<String, String> newHeaders = new HashMap<String, String>();
        if (!Utils.isStringEmpty(headers)) {
            try {
                JSONObject headersObj = new JSONObject(headers);
                Iterator<String> itKey = headersObj.keys();
                String userAgentKey = "";
                boolean hasHost = false;
                while (itKey.hasNext()) {
                    String key = itKey.next();
                    String value = headersObj.getString(key);

                    if (!Utils.isStringEmpty(key) && key.toLowerCase().equals("user-agent")) {
                        // If several keys match user-agent ignoring case, the last one iterated
                        // wins.
                        userAgentKey = value;
                    } else {
                        newHeaders.put(key, value);
                    }

                    if (!Utils.isStringEmpty(key) && !Utils.isStringEmpty(key) && key.toLowerCase().equals("host") && hasHost == false){
                        hasHost = true;
                    }
                }
                if (!hasHost){
                    newHeaders.put("Host", "v.media-host.example");
                }
                JCMediaManager.updateHeadInfo(userAgentKey, newHeaders);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
