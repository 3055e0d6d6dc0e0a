/*
 * Sends SDK telemetry without waiting for a result. Each method logs its text locally, builds a
 * map holding the user id taken from SDKController plus the action or error, and posts it through
 * the ApiBookCore service. The request runs on the RxJava io scheduler and its result is delivered
 * to an empty Observer on the main thread. Responses and errors are therefore discarded, and
 * callers get no result.
 */
package jalrorix.sdk;

import com.google.gson.JsonObject;
import com.jalrorix.commonlib.common.ApiHandler;
import com.jalrorix.util.LogHelper;

import core.book.api.ApiBookCore;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

public class ReportHelper {

    private ReportHelper(){}

    static class SingletonHolder {
        private static final ReportHelper INSTANCE = new ReportHelper();

        private SingletonHolder() {}
    }

    public static ReportHelper getInstance() {
        return ReportHelper.SingletonHolder.INSTANCE;
    }

    public boolean isReport=false;

    public void recordAction(final String action) {
        // Logged before the request, so the entry appears even when the network call fails.
        LogHelper.logError(null, null, "record:"+action);
        Map<String, Object> params = new HashMap<>();
        // The user id is read at call time, so a report reflects the most recent updateUserId.
        params.put("userid", SDKController.getInstance().getUserId());
        params.put("action", action);

        Observable<JsonObject> o = ApiHandler.getBaseApi(ApiBookCore.class).sdkActionReport(params);
        // subscribe starts the request; without it the Observable would do nothing.
        o.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe(new Observer<JsonObject>() {
                @Override
                public void onSubscribe(Disposable d) {

                }

                @Override
                public void onNext(JsonObject jsonObject) {

                }

                @Override
                public void onError(Throwable e) {

                }

                @Override
                public void onComplete() {

                }
        });
    }

    /**
     * Same flow as recordAction, but with an "error" key sent to the error-report endpoint.
     */
    public void reportError(final String error) {
        LogHelper.logError(null, null, "report:"+error);
        Map<String, Object> params = new HashMap<>();
        params.put("userid", SDKController.getInstance().getUserId());
        params.put("error", error);
        Observable<JsonObject> o = ApiHandler.getBaseApi(ApiBookCore.class).sdkErrorReport(params);
        o.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe(new Observer<JsonObject>() {
                @Override
                public void onSubscribe(Disposable d) {

                }

                @Override
                public void onNext(JsonObject jsonObject) {

                }

                @Override
                public void onError(Throwable e) {

                }

                @Override
                public void onComplete() {

                }
            });
    }
}
