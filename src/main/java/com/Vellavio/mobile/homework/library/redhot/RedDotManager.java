/*
 * requestRedDotMessage sends a GET through MessageRequest, and MessageParser reduces the reply to
 * one MessageTimeResponse that carries the time of the newest unpinned message. The listener
 * compares that time with the stored one and calls OnRedDotCallBack only when it is strictly
 * greater. A missing login, an error reply and an older or equal time all end without a call. The
 * cookies and the address both come from StudentConfig.YR_HOST, so the request follows whatever
 * host is set at that moment.
 */
package com.Vellavio.mobile.homework.library.redhot;

import android.net.Uri;

import com.Vellavio.mobile.homework.library.StudentConfig;
import com.Vellavio.mobile.homework.library.manager.LoginStateManager;
import com.Vellavio.mobile.homework.library.popup.PopupApiParameter;
import com.sybelio.network.HttpUtils;
import com.sybelio.network.YrCookieManager;
import com.sybelio.network.api.ApiDataParser;
import com.sybelio.network.api.ApiException;
import com.sybelio.network.api.ApiParameter;
import com.sybelio.network.api.ApiRequest;
import com.sybelio.network.api.ApiResponseData;
import com.sybelio.network.api.NetworkError;
import com.sybelio.network.api.NetworkResponse;
import com.sybelio.network.api.ResponseListener;
import com.sybelio.utils.SharedPreferencesManager;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Red dot of the message entry: loads the user's system messages and reports a new one when the
 * newest (not pinned) message is later than the last message time the message screens stored
 * ("msg_last_time").
 */
public class RedDotManager {

    public interface OnRedDotCallBack {
        /** A message newer than the last one seen exists. */
        void callBack();
    }

    static final String PATH_USER_MESSAGE = "v1/appmessage/loaduserMessage.vpage";

    private RedDotManager() {
    }

    public static void requestRedDotMessage(final OnRedDotCallBack callBack) {
        // Without a login no request is sent, so callBack is never called.
        if (!LoginStateManager.isLogin()) {
            return;
        }
        ResponseListener listener = new ResponseListener() {
            @Override
            public void onApiCompleted(NetworkResponse response) {
                // This drops a null result or data of any other type, so the cast below cannot
                // fail.
                if (!(response.getApiResponseData() instanceof MessageTimeResponse)) {
                    return;
                }
                MessageTimeResponse data = (MessageTimeResponse) response.getApiResponseData();
                // With no stored time the default 0 is used, so any message with a positive time
                // lights the dot, while a reply with no messages (latestTime 0) never does. For
                // example, a stored 85 and a newest 90 call back; a stored 90 does not.
                long lastSeen = SharedPreferencesManager.getLong("shared_preferences_set", "msg_last_time", 0L);
                if (data.latestTime > lastSeen && callBack != null) {
                    callBack.callBack();
                }
            }

            // Network errors are ignored: no dot and no retry.
            @Override
            public void onApiError(NetworkError error) {
            }
        };
        new MessageRequest<PopupApiParameter, MessageTimeResponse>(listener)
                .request(new PopupApiParameter(), true, HttpUtils.HttpMethod.HTTP_METHOD_GET);
    }

    /** The time (ms) of the newest not-pinned message; 0 without messages. */
    static class MessageTimeResponse extends ApiResponseData {
        long latestTime;
    }

    static class MessageRequest<P extends ApiParameter, R extends MessageTimeResponse> extends ApiRequest<P, R> {

        MessageRequest(ResponseListener responseListener) {
            super(new MessageParser<R>());
            setParams(new MessageParser<R>(), responseListener);
        }

        @Override
        protected String getCookies() {
            return YrCookieManager.getCookiesByUrl(StudentConfig.YR_HOST);
        }

        @Override
        protected Uri getBaseReqUri() {
            return Uri.parse(StudentConfig.YR_HOST + PATH_USER_MESSAGE);
        }
    }

    static class MessageParser<R extends MessageTimeResponse> implements ApiDataParser<R> {

        @Override
        @SuppressWarnings("unchecked")
        public R parse(String rawData) throws ApiException {
            MessageTimeResponse ret = new MessageTimeResponse();
            try {
                JSONObject json = new JSONObject(rawData);
                if (!"success".equals(json.optString("result"))) {
                    // For a reply not marked "success", the server's error_code is kept (-1 when
                    // it is absent) and latestTime stays 0.
                    ret.setErrorCode(json.optInt("error_code", -1));
                    return (R) ret;
                }
                JSONArray list = json.optJSONArray("messageList");
                // The null test sits in the loop condition, so a missing messageList simply leaves
                // latestTime at 0.
                for (int i = 0; list != null && i < list.length(); i++) {
                    JSONObject item = list.optJSONObject(i);
                    // Pinned items (isTop true) are skipped whatever their time, and an item
                    // without ct reads as 0. For example, ct 100 pinned, then 80 and 90, gives
                    // latestTime 90.
                    if (item != null && !item.optBoolean("isTop") && item.optLong("ct") > ret.latestTime) {
                        ret.latestTime = item.optLong("ct");
                    }
                }
                ret.setErrorCode(0);
            } catch (JSONException e) {
                // Unparsable text gets error code 2002 instead of throwing, so this parser does
                // not throw ApiException for bad JSON.
                ret.setErrorCode(2002);
            }
            return (R) ret;
        }
    }
}
