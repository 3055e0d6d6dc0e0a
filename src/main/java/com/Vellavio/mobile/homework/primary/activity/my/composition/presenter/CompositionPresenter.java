/*
 * Reads homework, question, stone, student, title and result-URL values from a JSON string passed
 * in the starting Intent, then uses the first four to request a composition result. The request
 * answers through a listener. A composition whose result equals "success" goes to the attached
 * view's showResult, and any other outcome goes to showError. The view must be attached before the
 * response arrives, since every callback is dropped while it is null.
 */
package com.Vellavio.mobile.homework.primary.activity.my.composition.presenter;

import android.content.Intent;

import com.Vellavio.mobile.homework.primary.api.CompositionResponse;
import com.Vellavio.mobile.homework.primary.api.RequestDispatcher;
import com.Vellavio.mobile.homework.primary.api.HomeworkQuestionParameter;
import com.Vellavio.mobile.homework.primary.api.ApiRequestListener;
import com.sybelio.network.api.ApiResponseData;
import com.sybelio.utils.Utils;

import org.json.JSONException;
import org.json.JSONObject;

public class CompositionPresenter implements CompositionContract.CompositionView {

    private CompositionContract.CompositionCallback view;
    private String homeworkId;
    private String questionId;
    private String stoneId;
    private String studentId;
    private String title;
    private String resultUrl;

    /**
     * If the Intent is null, the extra is empty or the JSON does not parse, every field stays
     * null; otherwise a missing key yields an empty string from optString.
     */
    public CompositionPresenter(Intent intent) {
        if (intent != null) {
            String params = intent.getStringExtra("params");
            if (!Utils.isStringEmpty(params)) {
                try {
                    JSONObject jsonObject = new JSONObject(params);
                    homeworkId = jsonObject.optString("homeworkId");
                    questionId = jsonObject.optString("questionId");
                    stoneId = jsonObject.optString("stoneId");
                    studentId = jsonObject.optString("studentId");
                    title = jsonObject.optString("title");
                    resultUrl = jsonObject.optString("resultUrlFinish");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void loadResult() {
        HomeworkQuestionParameter parameter = new HomeworkQuestionParameter(stoneId, homeworkId, questionId, studentId);
        RequestDispatcher.dispatchRequest(parameter, new ApiRequestListener() {
            @Override
            public void onSuccess(ApiResponseData data) {
                if (data != null && view != null) {
                    // The listener's data is cast to the API response type, whose getComposition
                    // returns the bean-level CompositionResponse that the view consumes.
                    com.Vellavio.mobile.homework.primary.activity.my.composition.bean.CompositionResponse composition = ((CompositionResponse) data).getComposition();
                    if (Utils.isStringEquals(composition.result, "success")) {
                        view.showResult(composition);
                        return;
                    }
                }
                // Reached both when data is null and when the result is not "success", so either
                // case shows the same fixed message.
                if (view != null) {
                    view.showError("数据异常");
                }
            }

            @Override
            public void onError(int errorCode, String info) {
                if (view != null) {
                    view.showError(info);
                }
            }
        });
    }

    @Override
    public String getResultUrl() {
        return resultUrl;
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public void attachView(CompositionContract.CompositionCallback view) {
        this.view = view;
    }

    @Override
    public void detachView() {

    }
}
