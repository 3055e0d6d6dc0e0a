/*
 * Sends a request through the shared API's commonRequest and only logs the result. The network
 * call runs on the io scheduler and the callbacks run on the main thread. The Disposable is not
 * kept, so a report cannot be cancelled once started.
 */
package com.jalrorix.tools;

import android.text.TextUtils;

import com.jalrorix.commonlib.common.ApiHandler;
import com.jalrorix.util.LogHelper;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import okhttp3.ResponseBody;

public final class MonitorReporter {
    public static void report(String str) {
        // Null or empty input sends nothing.
        if (!TextUtils.isEmpty(str)) {
            ApiHandler.getBaseApi().commonRequest(str).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer() {
                @Override
                public final void onSubscribe(Disposable disposable) {
                }

                @Override
                public final void onNext(Object obj) {
                    ResponseBody responseBody = (ResponseBody) obj;
                    // Each emitted item is cast to ResponseBody and its string form is logged.
                    LogHelper.logMessage(null, 2, "monitor onNext:".concat(String.valueOf(responseBody)));
                }

                @Override
                public final void onError(Throwable th) {
                    LogHelper.logError(null, null, "monitor onError:".concat(String.valueOf(th)));
                }

                @Override
                public final void onComplete() {
                }
            });
        }
    }
}
