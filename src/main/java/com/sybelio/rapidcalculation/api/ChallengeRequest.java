/*
 * Request to "break/challenge" that names a knowledge point by book, chapter, point and level
 * type; the reply is read into ChallengeResponse.
 */
package com.sybelio.rapidcalculation.api;

import com.sybelio.network.api.ApiParamMap;
import com.sybelio.network.api.ApiResponse;

/**
 * Starts a break (or challenge) on a knowledge point; the answer holds its questions.
 */
public class ChallengeRequest extends RapidRequest {

    private final String bookId;
    private final String chapterId;
    private final String point;
    private final String levelType;

    public ChallengeRequest(String bookId, String chapterId, String point, String levelType) {
        this.bookId = bookId;
        this.chapterId = chapterId;
        this.point = point;
        this.levelType = levelType;
    }

    @Override
    public String getPath() {
        return "break/challenge";
    }

    @Override
    public Class<? extends ApiResponse> getResponseClass() {
        return ChallengeResponse.class;
    }

    @Override
    protected void putParams(ApiParamMap params) {
        // put skips null values, so a missing id is simply not sent rather than sent empty; the
        // server sees only the fields that were set.
        put(params, "book_id", bookId);
        put(params, "chapter_id", chapterId);
        put(params, "point", point);
        put(params, "level_type", levelType);
    }
}
