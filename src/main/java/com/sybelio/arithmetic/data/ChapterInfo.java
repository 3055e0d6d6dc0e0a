/*
 * Describes the zones of one unit as a list of chapter items, each giving the zone's id and name,
 * whether it is a challenge or a fight, whether it is locked, and its stars.
 */
package com.sybelio.arithmetic.data;

import java.util.List;

/**
 * The zones (chapters) of a unit.
 */
public class ChapterInfo {

    private List<ChapterItem> chapters;

    public List<ChapterItem> getChapters() {
        return chapters;
    }

    /**
     * One zone; its values are filled from the answer and only read here.
     */
    public static class ChapterItem {
        private String zoneId;
        private String zoneName;
        /** a challenge zone (else a fight) */
        private boolean challenge;
        private boolean locked;
        private int stars;

        public String getZoneId() {
            return zoneId;
        }

        public String getZoneName() {
            return zoneName;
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
