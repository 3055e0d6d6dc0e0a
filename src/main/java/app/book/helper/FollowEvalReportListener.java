/*
 * Reads the server reply to a read-along report and forwards the result to an UploadCallback. A
 * retcode of SUCC counts as success. FAIL with error EXPIRED_TIMESTAMP is only logged together
 * with the request map, so no callback runs and the record keeps its earlier local state. Any
 * other reply, and any transport error, reports a fixed network-error message as a failure.
 */
package app.book.helper;

import android.text.TextUtils;

import com.brirafen.common.nonView.NetJavaListener;
import com.brirafen.tools.utils.Logger;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import core.book.callback.UploadCallback;

import java.util.HashMap;

final class FollowEvalReportListener implements NetJavaListener {
    final BookEvaluationHelper helper;
    final UploadCallback callback;
    final HashMap requestData;

    FollowEvalReportListener(BookEvaluationHelper host, UploadCallback callback, HashMap requestData) {
        this.helper = host;
        this.callback = callback;
        this.requestData = requestData;
    }

    @Override
    public final void onSuccess(Object any) {
        // The reply must be a JsonObject with a retcode, or the cast or getAsString throws.
        JsonObject response = (JsonObject) any;
        String retcode = response.get("retcode").getAsString();
        if (TextUtils.equals(retcode, "SUCC")) {
            if (callback != null) {
                callback.onSuccess();
            }
        } else if (TextUtils.equals(retcode, "FAIL") && TextUtils.equals(response.get("error").getAsString(), "EXPIRED_TIMESTAMP")) {
            Logger.e("==评测时间戳较晚 丢弃此数据==message::：" + response.get("message") + " data:::" + new Gson().toJson(requestData));
        } else if (callback != null) {
            callback.onFailure("网络异常，请检查网络!");
        }
    }

    @Override
    public final void onError(Throwable error) {
        if (callback != null) {
            callback.onFailure("网络异常，请检查网络!");
        }
    }
}
