/*
 * Both volume lists are returned as parsed, so either one is null when the reply lacks it. Unlike
 * RankData, no empty list is put in its place, and callers must check.
 */
package com.sybelio.rapidcalculation.data;

import java.util.List;

/**
 * The units of a grade's two volumes for the break.
 */
public class BreakUnitData {

    private List<UnitItem> firstVolumeUnits;
    private List<UnitItem> secondVolumeUnits;

    public List<UnitItem> getFirstVolumeUnits() {
        return firstVolumeUnits;
    }

    public List<UnitItem> getSecondVolumeUnits() {
        return secondVolumeUnits;
    }

    public static class UnitItem {
        private String id;
        private String name;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }
}
