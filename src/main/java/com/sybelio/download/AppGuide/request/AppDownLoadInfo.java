package com.sybelio.download.AppGuide.request;

import org.json.JSONObject;

/** Where the recommended app's package is downloaded from, and its size text. */
public class AppDownLoadInfo {

    private String mUrl;
    private String mSize;

    public String getUrl() {
        return mUrl;
    }

    public String getSize() {
        return mSize;
    }

    /**
     * Reads the answer of the download-info address: url and size, at the top level or inside
     * "data" or "result".
     */
    public static AppDownLoadInfo parse(String text) {
        try {
            JSONObject json = new JSONObject(text);
            JSONObject body = json.optJSONObject("data");
            if (body == null) {
                body = json.optJSONObject("result");
            }
            if (body == null) {
                body = json;
            }
            AppDownLoadInfo info = new AppDownLoadInfo();
            info.mUrl = body.optString("url", "");
            info.mSize = body.optString("size", "");
            return info;
        } catch (Exception e) {
            return null;
        }
    }
}
