/*
 * Shared singleton that sends the student record homework request and only logs the outcome;
 * callers get no result back.
 */
package com.Vellavio.mobile.homework.primary.manager;

import android.util.Log;

import com.Vellavio.mobile.homework.primary.api.RequestDispatcher;
import com.Vellavio.mobile.homework.primary.api.ApiRequestListener;
import com.Vellavio.mobile.homework.primary.api.StudentRecordHomeworkParam;
import com.sybelio.network.api.ApiResponseData;

public class RecordManager {

    private static RecordManager instance;

    public static RecordManager getInstance() {
        if (instance == null) {
            instance = new RecordManager();
        }
        return instance;
    }

    private RecordManager() {
    }


    /**
     * Fire-and-forget: nothing is retried, and neither success nor error reaches the caller.
     */
    public void sendRecord() {
        RequestDispatcher.dispatchRequest(new StudentRecordHomeworkParam(), new ApiRequestListener() {
            @Override
            public void onError(int statusCode, String message) {
                Log.i("RecordManager", "record onApiError");
            }

            @Override
            public void onSuccess(ApiResponseData responseData) {
                Log.i("RecordManager", "record onApiCompleted");
            }
        });
    }

}
