/*
 * Reads the chapterInfo field of the reply; getChapterInfo returns null when the reply lacks it.
 */
package com.sybelio.arithmetic.request;

import com.sybelio.arithmetic.data.ChapterInfo;
import com.sybelio.network.api.ApiResponse;

/**
 * Answer of ChapterListRequest.
 */
public class ChapterListResponse extends ApiResponse {

    private ChapterInfo chapterInfo;

    public ChapterInfo getChapterInfo() {
        return chapterInfo;
    }
}
