/*
 * Request to "break/chapters" for the knowledge points of one unit at one level type; the reply is
 * read into ChapterListResponse.
 */
package com.sybelio.rapidcalculation.api;

import com.sybelio.network.api.ApiParamMap;
import com.sybelio.network.api.ApiResponse;

/**
 * The knowledge points (chapters) of a unit and how far the player got.
 */
public class ChapterListRequest extends RapidRequest {

    private final String chapterId;
    private final String levelType;

    public ChapterListRequest(String chapterId, String levelType) {
        this.chapterId = chapterId;
        this.levelType = levelType;
    }

    @Override
    public String getPath() {
        return "break/chapters";
    }

    @Override
    public Class<? extends ApiResponse> getResponseClass() {
        return ChapterListResponse.class;
    }

    @Override
    protected void putParams(ApiParamMap params) {
        // The unit id is sent under chapter_id, and put leaves out either field whose value is
        // null.
        put(params, "chapter_id", chapterId);
        put(params, "level_type", levelType);
    }
}
