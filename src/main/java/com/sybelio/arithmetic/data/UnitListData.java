/*
 * Holds a grade's units split into a first and a second volume list, each unit giving its id,
 * index, name and stars.
 */
package com.sybelio.arithmetic.data;

import java.util.List;

/**
 * Units of a grade, in the two volumes of the school year.
 */
public class UnitListData {

    private List<UnitItem> firstVolumeList;
    private List<UnitItem> secondVolumeList;

    public List<UnitItem> getFirstVolumeList() {
        return firstVolumeList;
    }

    public List<UnitItem> getSecondVolumeList() {
        return secondVolumeList;
    }

    /**
     * One unit; unitId and unitIndex are separate values, and ArithExtras has an extra for each.
     */
    public static class UnitItem {
        private String unitId;
        private int unitIndex;
        private String unitName;
        private int stars;

        public String getUnitId() {
            return unitId;
        }

        public int getUnitIndex() {
            return unitIndex;
        }

        public String getUnitName() {
            return unitName;
        }

        public int getStars() {
            return stars;
        }
    }
}
