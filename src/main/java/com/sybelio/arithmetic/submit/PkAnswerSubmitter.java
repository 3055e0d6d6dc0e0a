/*
 * Sends one PK answer as a PkAnswerRequest through ArithRequestManager and turns the reply into
 * listener calls. On a typed reply it reports the own result first, then the opponent's, then the
 * match result. On anything else it makes one onSubmitFailed call carrying the question index. The
 * listener is read when the reply arrives, not when submit is called, so setting it to null before
 * then silences the reply.
 */
package com.sybelio.arithmetic.submit;

import android.content.Context;

import com.sybelio.arithmetic.api.PkAnswerRequest;
import com.sybelio.arithmetic.api.PkAnswerResponse;
import com.sybelio.arithmetic.request.ArithRequestCallback;
import com.sybelio.arithmetic.request.ArithRequestManager;
import com.sybelio.network.api.ApiResponse;

/**
 * Submits the answer to a question of a PK quiz and hands both players' results on.
 */
public class PkAnswerSubmitter extends AnswerSubmitter {

    private final Context context;
    private final int index;
    private final boolean lastQuestion;
    private final String quizId;
    /** seconds */
    private final float time;

    public PkAnswerSubmitter(Context context, int index, boolean lastQuestion, String quizId, float time) {
        this.context = context;
        this.index = index;
        this.lastQuestion = lastQuestion;
        this.quizId = quizId;
        this.time = time;
    }

    @Override
    public void submit() {
        ArithRequestManager.sendRequest(new PkAnswerRequest(quizId, index, lastQuestion, time), new ArithRequestCallback() {
            @Override
            public void onSuccess(ApiResponse response) {
                // With no listener the reply is dropped, and nothing here changes.
                if (listener == null) {
                    return;
                }
                if (!(response instanceof PkAnswerResponse)) {
                    // A null or differently typed reply counts as a failure, not a timeout, and is
                    // reported with a fixed message.
                    listener.onSubmitFailed(false, index, "提交失败");
                    return;
                }
                PkAnswerResponse answer = (PkAnswerResponse) response;
                PkAnswerResponse.PlayerScore self = answer.getSelf();
                PkAnswerResponse.PlayerScore adversary = answer.getAdversary();
                // A missing score block is reported with success false and zeros; for example, no
                // adversary gives onAdversaryResult(false, false, 0, 0).
                listener.onSelfResult(self != null, self != null && self.isRight(),
                        self != null ? self.getScore() : 0, self != null ? self.getAddScore() : 0);
                listener.onAdversaryResult(adversary != null, adversary != null && adversary.isRight(),
                        adversary != null ? adversary.getScore() : 0, adversary != null ? adversary.getAddScore() : 0);
                listener.onResultReceived(true, "", answer.getResult());
            }

            // Only onFailure is overridden, so errors reach it through the interface's default
            // onError.
            @Override
            public void onFailure(int errorCode, String errorMessage) {
                if (listener != null) {
                    listener.onSubmitFailed(false, index, errorMessage);
                }
            }
        });
    }
}
