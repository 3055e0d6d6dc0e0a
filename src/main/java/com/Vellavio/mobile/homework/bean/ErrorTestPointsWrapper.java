/*
 * Flattens ErrorTestPoints into a single row list for a two-level list view: each
 * ErrorTestPointItem becomes a Level1 row, followed by one Level2 row per point string while that
 * row is expanded. append adds the rows for a batch, and clickItem expands or collapses a Level1
 * row by inserting or removing its child rows directly after it, so getSize and getItem index the
 * rows currently shown. The reported totals come from the ErrorTestPoints given to the
 * constructor, not from later appended batches.
 */
package com.Vellavio.mobile.homework.bean;

import com.sybelio.log.Logger;

import java.util.ArrayList;
import java.util.List;

/**
 * 错题本包装类，用于将总的数据解析成“日期”和知识点交替的样式
 */
public class ErrorTestPointsWrapper {
	/**
	 * Set only in the constructor; append and clear leave it alone, so both totals keep describing
	 * the first data.
	 */
	private ErrorTestPoints testPoints;
	private List<BaseItem> mWrapperData = new ArrayList<BaseItem>();

	public ErrorTestPointsWrapper(ErrorTestPoints texts) {
		testPoints = texts;
		append(testPoints);
	}

	/**
	 * 添加数据
	 */
	public void append(ErrorTestPoints testPoints) {
		if (testPoints == null || testPoints.getError_points_result() == null)
			return;
		List<BaseItem> appendData = new ArrayList<>();
		List<ErrorTestPointItem> items = testPoints.getError_points_result();
		// Example: items A with 2 points and B with 3 give rows [A, A0, A1, B], since only the
		// first item of each batch starts expanded and B's children wait for a click.
		for (int i = 0; i < items.size(); i++) {
			ErrorTestPointItem item = items.get(i);
			L1Item l1Item = new L1Item(item, i);
			if (i == 0)
				l1Item.setExpanded(true);
			appendData.add(l1Item);
			// A null item still gets a Level1 row but never children, and clickItem ignores it.
			if (item == null)
				continue;
			List<String> l2Data = item.getError_points_list();
			if (l2Data == null || !l1Item.isExpanded)
				continue;
			for (int j = 0; j < l2Data.size(); j++) {
				appendData.add(new L2Item(item, j, l1Item));
			}
		}
		mWrapperData.addAll(mWrapperData.size(), appendData);
	}

	/**
	 * 处理点击之后互动：如果是一级内容，展开或收起其包含的内容
	 */
	public void clickItem(BaseItem item) {
		if (item == null)
			return;
		if (item instanceof L1Item) {
			L1Item item2 = (L1Item) item;
			// Children occupy index+1 onward, so insertion and removal both start there.
			int index = mWrapperData.indexOf(item);
			if (item2.getTestPointItem() == null)
				return;
			List<String> l2Data = item2.getTestPointItem()
					.getError_points_list();
			if (l2Data == null || l2Data.size() == 0)
				return;
			if (item2.isExpanded) {
				// 已经展开，移除数据
				for (int i = 0; i < l2Data.size(); i++) {
					// Removing at the same index each time works because later rows shift down; a
					// Level1 row at 3 with 2 children removes row 4 twice.
					mWrapperData.remove(index + 1);
				}
			} else {
				// 添加二级内容
				List<BaseItem> appendData = new ArrayList<>();
				for (int i = 0; i < l2Data.size(); i++) {
					appendData.add(new L2Item(item2.getTestPointItem(), i,
							item2));
				}
				mWrapperData.addAll(index + 1, appendData);
			}
			// Flips only after the rows changed; rows without points returned earlier, so their
			// state never changes.
			item2.setExpanded(!item2.isExpanded);
		}
	}

	public void clear() {
		mWrapperData.clear();
		// The totals still read testPoints, which clear keeps.
		mWrapperData = new ArrayList<>();
	}

	public int getSize() {
		return mWrapperData == null ? 0 : mWrapperData.size();
	}

	public BaseItem getItem(int index) {
		return mWrapperData.get(index);
	}

	/**
	 * 获取总知识点数
	 */
	public int getTotalPointsNum() {
		return testPoints == null ? 0 : testPoints.getTotal_count();
	}

	/**
	 * 计算内部总的知识点数
	 */
	private int getTotalPointNumInternal() {
		// Sums error_points_count over all items, counting null items as 0.
		int num = 0;
		if (testPoints == null || testPoints.getError_points_result() == null)
			return num;
		List<ErrorTestPointItem> items = testPoints.getError_points_result();
		for (ErrorTestPointItem item : items) {
			num += item == null ? 0 : item.getError_points_count();
		}
		return num;
	}

	/**
	 * 获取返回的错误知识点数目
	 */
	public int getErrorPointsNum() {
		return testPoints == null ? 0 : testPoints.getTotal_error_count();
	}

	/**
	 * 计算内部的错题数目
	 */
	@Deprecated
	private int getErrorPointsNumInternal() {
		// Counts entries in each item's point list instead of using the stored counts.
		int num = 0;
		if (testPoints == null || testPoints.getError_points_result() == null)
			return num;
		List<ErrorTestPointItem> items = testPoints.getError_points_result();
		for (ErrorTestPointItem item : items) {
			num += item == null || item.getError_points_list() == null ? 0
					: item.getError_points_list().size();
		}
		return num;
	}

	public enum ItemType {
		Level1, Level2
	}

	public static class BaseItem {
		protected ItemType type;

		public ItemType getType() {
			return type;
		}

		public void setType(ItemType type) {
			this.type = type;
		}

	}

	public static class L2Item extends BaseItem {
		private L1Item parent;
		private ErrorTestPointItem parentItem;
		// 位于parentItem的index
		private int indexInParent;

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

		/**
		 * Checks against the parent's stored count, not its list size; with a count of 3 only
		 * index 2 is last. Each call also writes a log line.
		 */
		public boolean isLastOne() {
			Logger.log("ErrorTestPointsWrapper", "indexInParent = "
					+ indexInParent + ", count = "
					+ parentItem.getError_points_count());
			return indexInParent == parentItem.getError_points_count() - 1;
		}

		/**
		 * parent is the data item and parent2 is the Level1 row that owns this child.
		 */
		public L2Item(ErrorTestPointItem parent, int index, L1Item parent2) {
			type = ItemType.Level2;
			parentItem = parent;
			indexInParent = index;
			this.parent = parent2;
		}
	}

	public static class L1Item extends BaseItem {
		// 该data的整个对象
		private ErrorTestPointItem testPointItem;
		// 所在的索引
		private int indexInParent;
		// 是否展开
		private boolean isExpanded = false;

		public L1Item(ErrorTestPointItem item, int index) {
			type = ItemType.Level1;
			testPointItem = item;
			indexInParent = index;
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

		public void setExpanded(boolean isExpanded) {
			this.isExpanded = isExpanded;
		}

	}

}
