/*
 * Flattens grouped error points into one list of rows for display. Each group becomes an L1Item
 * header, followed by one L2Item per point while that header is expanded. append adds groups at
 * the end, clickItem expands or collapses a header by inserting or removing its rows right after
 * it, and getSize and getItem read the flat list by position. The wrapped ErrorTestPoints object
 * is used only for the totals, so mWrapperData is the state that append, clickItem and clear
 * share.
 */
package com.Vellavio.mobile.homework.primary.bean;

import com.sybelio.logger.YrLogger;

import java.util.ArrayList;
import java.util.List;

public class ErrorTestPointsWrapper {
    private ErrorTestPoints testPoints;

    /**
     * Invariant: an expanded header is followed immediately by exactly as many L2Item rows as its
     * group's point list has entries, and a collapsed header by none.
     */
    private List<BaseItem> mWrapperData = new ArrayList<>();


    public enum ItemType {
        Level1,
        Level2,
    }

    public static class BaseItem {
        protected ErrorTestPointsWrapper.ItemType type;

        public  ItemType getType() {
            return type;
        }

        public  void setType(ItemType type) {
            this.type = type;
        }
    }

    public ErrorTestPointsWrapper(ErrorTestPoints testPoints) {
        this.testPoints = testPoints;
        append(testPoints);
    }

    /**
     * Builds the new rows in a separate list and adds them at the end in one step. The first group
     * of each call is expanded, so appending a second page also expands that page's first group.
     * With group A of 2 points and group B of 3, the result is [A, A0, A1, B] with B collapsed.
     * indexInParent restarts at 0 on each call.
     */
    public void append(ErrorTestPoints testPoints) {
        if (testPoints == null || testPoints.getError_points_result() == null) {
            return;
        }

        List<BaseItem> appendList = new ArrayList<>();

        List<ErrorTestPointItem> testPointItemList = testPoints.getError_points_result();

        for (int i = 0; i < testPointItemList.size(); ++i) {
            ErrorTestPointItem testPointItem = testPointItemList.get(i);
            L1Item item = new L1Item(testPointItem, i);
            // 默认第一组展开，后续组全部收起
            if (i == 0) {
                item.setExpanded(true);
            }

            appendList.add(item);

            // A null group still gets a header row, but no child rows.
            if (testPointItem != null) {

                List<String> error_points_list = testPointItem.getError_points_list();
                if (item.isExpanded() && error_points_list != null) {
                    for (int j = 0; j < error_points_list.size(); ++j) {
                        appendList.add(new L2Item(testPointItem, j, item));
                    }
                }
            }
        }

        mWrapperData.addAll(mWrapperData.size(), appendList);
    }

    /**
     * Only L1Item rows react. indexOf compares by identity here, since the item classes do not
     * override equals. A header whose group is null or has no points keeps its current state.
     * Continuing the example, clicking B at index 3 inserts B0 to B2 at indices 4 to 6. Clicking
     * it again removes index 4 three times, and each removal shifts the next row into that place.
     */
    public void clickItem(BaseItem item) {
        if (item == null || !(item instanceof L1Item)) {
            return;
        }

        L1Item l1Item = (L1Item) item;
        int startIndex = mWrapperData.indexOf(item);
        ErrorTestPointItem itemData = l1Item.getTestPointItem();

        if (itemData == null) {
            return;
        }

        List<String> error_points_list = itemData.getError_points_list();
        if (error_points_list == null || error_points_list.size() == 0) {
            return;
        }

        if (l1Item.isExpanded()) {
            for (int i = 0; i < error_points_list.size(); ++i) {
                mWrapperData.remove(startIndex + 1);
            }
        } else {
            List<BaseItem> appendList = new ArrayList<>();
            for (int i = 0; i < error_points_list.size(); ++i) {
                appendList.add(new L2Item(l1Item.getTestPointItem(), i, l1Item));
            }

            mWrapperData.addAll(startIndex + 1, appendList);
        }

        // The flag flips only after the rows have changed, because the branch above reads the old
        // state.
        l1Item.setExpanded(!l1Item.isExpanded());

    }

    /**
     * Drops all rows but keeps testPoints, so the totals still report the last wrapped data.
     */
    public void clear() {
        mWrapperData.clear();
        mWrapperData = new ArrayList<>();
    }


    public int getSize() {
        return mWrapperData == null ? 0 : mWrapperData.size();
    }

    public BaseItem getItem(int position) {
        return mWrapperData.get(position);
    }

    /**
     * Comes from the server-side total, not from adding up the groups.
     */
    public int getTotalPointsNum() {
        return testPoints == null ? 0 : testPoints.getTotal_count();
    }

    /**
     * 按分组累加的总点数
     */
    @SuppressWarnings("unused")
    private int getTotalPointNumInternal() {
        if (testPoints == null || testPoints.getError_points_result() == null) {
            return 0;
        }

        int sum = 0;
        for (ErrorTestPointItem item : testPoints.getError_points_result()) {
            sum += (item == null ? 0 : item.getError_points_count());
        }

        return sum;
    }

    public int getErrorPointsNum() {
        return testPoints == null ? 0 : testPoints.getTotal_error_count();
    }

    /**
     * 按分组累加的错误点数
     */
    @Deprecated
    @SuppressWarnings("unused")
    private int getErrorPointsNumInternal() {
        if (testPoints == null || testPoints.getError_points_result() == null) {
            return 0;
        }

        int sum = 0;
        for (ErrorTestPointItem item : testPoints.getError_points_result()) {
            sum += (item != null && item.getError_points_list() != null) ?
                    item.getError_points_list().size() : 0;
        }

        return sum;
    }

    public static class L1Item extends BaseItem {
        private ErrorTestPointItem testPointItem;
        private int indexInParent;
        private boolean isExpanded = false; // 默认收起

        public L1Item(ErrorTestPointItem testPointItem, int indexInParent) {
            this.type = ItemType.Level1;
            this.testPointItem = testPointItem;
            this.indexInParent = indexInParent;
        }

        public ErrorTestPointItem getTestPointItem() {
            return testPointItem;
        }

        public void setTestPointItem(ErrorTestPointItem testPointItem) {
            this.testPointItem = testPointItem;
        }

        public int getIndexInParent() {
            return indexInParent;
        }

        public void setIndexInParent(int indexInParent) {
            this.indexInParent = indexInParent;
        }

        public boolean isExpanded() {
            return isExpanded;
        }

        public void setExpanded(boolean expanded) {
            isExpanded = expanded;
        }
    }

    public static class L2Item extends BaseItem{
        private ErrorTestPointItem parentItem;
        private int indexInParent;
        private L1Item parent;

        public ErrorTestPointItem getParentItem() {
            return parentItem;
        }

        public void setParentItem(ErrorTestPointItem parentItem) {
            this.parentItem = parentItem;
        }

        public int getIndexInParent() {
            return indexInParent;
        }

        public void setIndexInParent(int indexInParent) {
            this.indexInParent = indexInParent;
        }

        public L1Item getParent() {
            return parent;
        }


        public L2Item(ErrorTestPointItem parentItem, int indexInParent, L1Item parent) {
            this.type = ItemType.Level2;
            this.parentItem = parentItem;
            this.indexInParent = indexInParent;
            this.parent = parent;
        }

        /**
         * True when this row's index equals the group's error_points_count minus one; with a count
         * of 3, index 2 is last. If the count differs from the list length, the flagged row is not
         * the final row shown.
         */
        public boolean isLastOne() {
            YrLogger.d("ErrorTestPointsWrapper", "indexInParent = " + indexInParent + ", count = " + parentItem.getError_points_count());
            return indexInParent == (parentItem.getError_points_count() - 1);
        }
    }



}
