package com.Vellavio.mobile.homework.library.service;

import android.net.Uri;

import org.json.JSONObject;

import java.nio.charset.Charset;
import java.util.Iterator;

/**
 * Builds the form body the customer service page is opened with: the product id and the page's
 * parameters (a JSON object) as url-encoded fields.
 */
public final class ParamEncoder {
    private ParamEncoder() {
    }

    public static byte[] build(String productId, String params) {
        StringBuilder body = new StringBuilder();
        body.append("product_id=").append(Uri.encode(productId == null ? "" : productId));
        if (params != null && params.trim().length() > 0) {
            try {
                JSONObject object = new JSONObject(params);
                Iterator<String> keys = object.keys();
                while (keys.hasNext()) {
                    String key = keys.next();
                    body.append('&').append(Uri.encode(key)).append('=')
                            .append(Uri.encode(object.optString(key)));
                }
            } catch (Exception e) {
                body.append("&data=").append(Uri.encode(params));
            }
        }
        return body.toString().getBytes(Charset.forName("UTF-8"));
    }
}
