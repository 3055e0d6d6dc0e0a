package com.sybelio.rapidcalculation.api;

import com.sybelio.network.api.ApiResponse;

import java.util.List;

/**
 * Answer of ChapterListRequest: the knowledge points of the unit.
 */
public class ChapterListResponse extends ApiResponse {

    private ChapterList data;

    public ChapterList getData() {
        return data;
    }

    public static class ChapterList {
        private List<ChapterItem> chapters;

        public List<ChapterItem> getChapters() {
            return chapters;
        }
    }

    public static class ChapterItem {
        /** the knowledge point the break is started on */
        private String point;
        private String name;
        /** passed already, so it is a challenge now */
        private boolean challenge;
        private boolean locked;
        private int stars;

        public String getPoint() {
            return point;
        }

        public String getName() {
            return name;
        }

        public boolean isChallenge() {
            return challenge;
        }

        public boolean isLocked() {
            return locked;
        }

        public int getStars() {
            return stars;
        }
    }
}
