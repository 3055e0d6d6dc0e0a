/*
 * Lays out a formula as a sequence of text pieces, tappable input boxes and fraction views,
 * wrapping to a new row when the width runs out. addFormulaItems inflates one child per
 * FormulaAnswer and keeps the inner text or fraction view in formulaItems for later text sizing.
 * onMeasure walks the children, records each row's tallest child and a centring offset, and sums
 * the row heights. onLayout repeats the walk to place the children. The binder, and the click
 * listener for fraction parts, are copied while items are built, so they must be set before
 * addFormulaItems.
 */
package com.sybelio.rapidcalculation.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.sybelio.rapidcalculation.R;
import com.sybelio.rapidcalculation.model.FormulaAnswer;
import com.sybelio.utils.CommonUtils;
import com.sybelio.utils.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 公式流式布局，仿折叠流式布局
 */
public class RapidFormulaViewNew extends FrameLayout {
	// 行高
	private SparseArray<Integer> mRowHeight = new SparseArray<Integer>();
	// 每行的左边距（居中偏移）
	private SparseArray<Integer> mRowSpace = new SparseArray<Integer>();
	// FormulaItems
	private List<View> formulaItems = new ArrayList<View>();
	private Context context;
	// 控制输入框最大宽度
	private int maxInputWidth = 0;
	// 输入框点击事件
	private InputClickListener inputClickListener;
	/**
	 * Told about each input box as it is built, including boxes inside fraction views.
	 */
	private InputViewBinder viewBinder;

	public interface InputClickListener {
		public void onInputClick(TextView view, FormulaAnswer item);
	}

	public RapidFormulaViewNew(Context context) {
		super(context);
		this.context = context;
		maxInputWidth = ScreenUtils.getScreenWidth()
				- getResources().getDimensionPixelSize(R.dimen.rapid_formula_padding_width) * 2;
	}

	public RapidFormulaViewNew(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		maxInputWidth = ScreenUtils.getScreenWidth()
				- getResources().getDimensionPixelSize(R.dimen.rapid_formula_padding_width) * 2;
	}

	/**
	 * 设置文字大小
	 * 
	 * @param textSize
	 */
	public void setFormulaTextSize(int textSize) {
		// Same rule as in the fraction view: size 20 gives a minimum width of 30. Inner TextViews
		// are stored, so the size lands on the text itself.
		int minWidth = (int) (textSize * 1.5f);
		if (textSize > 0 && formulaItems.size() > 0) {
			for (View view : formulaItems) {
				if (view instanceof TextView) {
					((TextView) view).setTextSize(textSize);
					((TextView) view).setMinWidth(minWidth);
				} else if (view instanceof RapidFormulaFractionView) {
					((RapidFormulaFractionView) view).setFractionTextSize(textSize);
				}
			}
		}
	}

	/**
	 * 添加数据项,其中需要注意的是View的tag保存的是当前其对应的数据项
	 * 如果是输入框，则tag为其对应的数据项
	 * 如果是显示公式，则tag为null
	 */
	public void addFormulaItems(List<FormulaAnswer> formulaList) {
		if (null != formulaList) {
			for (int index = 0; index < formulaList.size(); index++) {
				final FormulaAnswer item = formulaList.get(index);
				// Type 0 is a simple item, an input box when mode is edit and plain text
				// otherwise; type 1 is a fraction built from the item's children; any other type
				// adds nothing.
				View view = null;
				// 简单式
				if (item.getType() == 0) {
					// 输入框
					if (CommonUtils.isEqual(item.getMode(), "edit")) {
						// Inflated without a parent, so the root's layout_ attributes are dropped;
						// sizes come from the UNSPECIFIED measuring below.
						view = LayoutInflater.from(context).inflate(R.layout.rapid_formula_input_view, null, false);
						final TextView inputView = (TextView) view.findViewById(R.id.rapid_formula_input);
						inputView.setOnClickListener(new OnClickListener() {
							@Override
							public void onClick(View v) {
								if (null != inputClickListener) {
									inputClickListener.onInputClick(inputView, item);
								}
							}
						});
						// The inner TextView is tracked, while the inflated root is what gets
						// added as a child.
						formulaItems.add(inputView);
						// 保存对应的数据项
						inputView.setTag(item);
						// 控制输入框最大宽度
						inputView.setMaxWidth(maxInputWidth);
						if (null != viewBinder) {
							// 通知外部当前读取需要绑定的view
							viewBinder.onViewCreated2(inputView);
						}
					} else {
						view = LayoutInflater.from(context).inflate(R.layout.rapid_formula_text_view, null, false);
						TextView textView = (TextView) view.findViewById(R.id.rapid_formula_text);
						textView.setText(item.getContent());
						formulaItems.add(textView);
					}
				} else if (item.getType() == 1) {// 分数型
					view = LayoutInflater.from(context).inflate(R.layout.rapid_formula_fraction_view, null, false);
					RapidFormulaFractionView fractionView = (RapidFormulaFractionView) view
							.findViewById(R.id.rapid_formula_fraction_view);
					List<FormulaAnswer> formulaList2 = item.getChildren();
					// 设置bind监听
					fractionView.setInputBindListener(viewBinder);
					// 设置input的点击事件
					fractionView.setInputClickListener(inputClickListener);
					fractionView.bindItems(formulaList2);
					formulaItems.add(fractionView);
				}
				if (null != view) {
					// Children are appended, so a second call extends the formula rather than
					// replacing it.
					addView(view);
				}
			}
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// 清空行高
		mRowHeight.clear();
		// 当前ViewGroup的宽度
		int width = MeasureSpec.getSize(widthMeasureSpec);
		// 当前行已占用的宽度
		int x = 0;
		// 换行记录
		int row = 0;

		// Example with width 300 and children 120, 120 and 100 wide: x runs 120, 240, then 340 ≥
		// 300, so the third child starts row 1 with x = 100 and offset (300 − 100) / 2 = 100.
		for (int index = 0; index < getChildCount(); index++) {
			// 取下每一个Child进行分析
			View child = getChildAt(index);

			// 宽度累加
			x += measureWidth(child);

			// 当前宽度是否超出了ViewGroup宽度，
			// 若超出，则换行，开始布局新的行
			if (x >= width && index > 0) {
				// 重置布局x坐标，换行
				x = measureWidth(child);
				// 行号加一
				row++;
			}

			// Keeps the tallest child per row. The offset below is rewritten for every child, so a
			// row ends with the value for its full width.
			if (mRowHeight.get(row) == null) {
				// 第一次测量高度，设置v高度
				mRowHeight.put(row, measureHeight(child));
			} else if (mRowHeight.get(row) < measureHeight(child)) {
				// 若当前布局高度大于记录的高度，进行替换
				mRowHeight.put(row, measureHeight(child));
			}
			// 记录行的左边距
			mRowSpace.put(row, (width - x) / 2);
		}

		// 最终的高度累加
		int heightResult = 0;
		// 遍历行高，累加
		for (int key = 0; key < mRowHeight.size(); key++) {
			// Rows are numbered from 0 without gaps, so the loop index is also the row key; with
			// no children the height is 0.
			heightResult += mRowHeight.get(key);
		}
		// 设置布局，宽度不变，高度为累加高度
		setMeasuredDimension(width, heightResult);
	}

	/**
	 * Relies on mRowHeight from onMeasure; a row missing there falls back to the current child's
	 * own height.
	 */
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		// 布局起始x,y坐标
		int x = 0;
		int y = 0;
		// 行数
		int row = 0;
		for (int index = 0; index < getChildCount(); index++) {

			View child = getChildAt(index);
			// 子节点高度
			int height = measureHeight(child);
			// 子节点左边位置，第一行加上左边距
			int left = x;
			if (row == 0) {
				left = x + mRowSpace.get(row, 0);
			}
			// 整个布局的右边位置
			int r2 = left + measureWidth(child);
			// 整个布局的底部位置
			int b2 = y + mRowHeight.get(row, height);
			if (r2 >= getWidth() && index > 0) {
				// 换行了,重置x，y坐标
				y = y + mRowHeight.get(row, height);
				r2 = 0 + measureWidth(child);
				b2 = y + mRowHeight.get(row + 1, height);
				row++;
				left = 0;
				x = 0;
			}
			// 设置子节点布局
			x += measureWidth(child);
			// The bottom comes from the row height, so a child shorter than its row is laid out at
			// the full row height.
			child.layout(left, y, r2, b2);
		}
	}

	// -----------------------------------------------------------------
	// 以下是辅助方法

	/**
	 * 计算子View宽度
	 * 
	 * @param child
	 * @return
	 */
	private int measureWidth(View child) {
		// UNSPECIFIED in both directions gives the child its natural size whatever the space; each
		// call to this or measureHeight measures the child again.
		child.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
				MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
		return child.getMeasuredWidth();
	}

	/**
	 * 计算子View高度
	 * 
	 * @param child
	 * @return
	 */
	private int measureHeight(View child) {
		child.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
				MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
		return child.getMeasuredHeight();
	}

	/**
	 * 设置输入框点击事件监听
	 * 
	 * @param listener
	 */
	public void setInputClickListener(InputClickListener listener) {
		inputClickListener = listener;
	}

	public interface InputViewBinder {
		public void onViewCreated2(TextView view);
	}

	/**
	 * 设置输入框属性绑定监听
	 * 
	 * @param binder
	 */
	public void setViewBinder(InputViewBinder binder) {
		this.viewBinder = binder;
	}

}
