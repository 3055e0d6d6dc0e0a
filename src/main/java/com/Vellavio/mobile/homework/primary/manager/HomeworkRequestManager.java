/*
 * Sends a voice score record for one question as a GET request through VoiceLogRequest, parsed by
 * DefaultResponseParser; the lazily created shared instance holds no state.
 */
package com.Vellavio.mobile.homework.primary.manager;

import com.Vellavio.mobile.homework.primary.api.DefaultResponseParser;
import com.Vellavio.mobile.homework.primary.api.VoiceScoreCompleteParameter;
import com.Vellavio.mobile.homework.primary.api.VoiceLogRequest;
import com.sybelio.network.HttpUtils;

public class HomeworkRequestManager {
    private static HomeworkRequestManager instance;

    public static HomeworkRequestManager getInstance() {
        if (instance == null) {
            instance = new HomeworkRequestManager();
        }
        return instance;
    }

    public void sendRequest(String intentId, String exerciseId, String questionId, String score) {
        try {
            new VoiceLogRequest<>(new DefaultResponseParser<>()).request(
                    new VoiceScoreCompleteParameter(intentId, exerciseId, questionId, score), false,
                    HttpUtils.HttpMethod.HTTP_METHOD_GET);
        } catch (Exception e) {
            // Any failure while building or sending the request is printed and swallowed, so
            // callers get no sign of it.
            e.printStackTrace();
        }
    }
}
