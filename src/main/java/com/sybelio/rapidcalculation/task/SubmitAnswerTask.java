/*
 * Sends one answer of a PK match to the server through RequestManager and reports the reply to the
 * PkCallback set on the task. A reply of the expected type gives three calls in order: the
 * player's own result, the rival's result, and the server's result. A failed request or a reply of
 * another type gives a single showScoreDialog call instead.
 */
package com.sybelio.rapidcalculation.task;

import android.content.Context;

import com.sybelio.network.api.ApiResponse;
import com.sybelio.rapidcalculation.api.RequestCallback;
import com.sybelio.rapidcalculation.api.RequestManager;
import com.sybelio.rapidcalculation.api.SubmitAnswerRequest;
import com.sybelio.rapidcalculation.api.SubmitAnswerResponse;

/**
 * Submits one answer of a PK and hands both sides' results on.
 */
public class SubmitAnswerTask extends PkTask {

    private final Context context;
    private final int index;
    private final boolean correct;
    private final String sessionId;
    /** seconds */
    private final float time;

    public SubmitAnswerTask(Context context, int index, boolean correct, String sessionId, float time) {
        this.context = context;
        this.index = index;
        this.correct = correct;
        this.sessionId = sessionId;
        this.time = time;
    }

    @Override
    public void start() {
        RequestManager.send(new SubmitAnswerRequest(sessionId, index, correct, time), new RequestCallback() {
            @Override
            public void onSuccess(ApiResponse response) {
                // The callback is read when the reply arrives, so the reply is dropped if no
                // callback is set by then.
                if (callback == null) {
                    return;
                }
                if (!(response instanceof SubmitAnswerResponse)) {
                    callback.showScoreDialog(correct, 0, "提交失败");
                    return;
                }
                SubmitAnswerResponse answer = (SubmitAnswerResponse) response;
                SubmitAnswerResponse.PlayerScore self = answer.getSelf();
                SubmitAnswerResponse.PlayerScore rival = answer.getRival();
                // Without a self entry, the locally known answer stands, with rank and score 0.
                callback.onAnswerSubmitted(true, self != null ? self.isRight() : correct,
                        self != null ? self.getRank() : 0, self != null ? self.getScore() : 0);
                // A missing rival entry is reported as success false, not right, rank 0 and score
                // 0.
                callback.onPkScoreChanged(rival != null, rival != null && rival.isRight(),
                        rival != null ? rival.getRank() : 0, rival != null ? rival.getScore() : 0);
                // The code is always empty on this path.
                callback.onResultReady(true, "", answer.getResult());
            }

            @Override
            public void onFailure(int errorCode, String errorMessage) {
                if (callback != null) {
                    // The score passed here is always 0, as no server result is available.
                    callback.showScoreDialog(correct, 0, errorMessage);
                }
            }
        });
    }
}
