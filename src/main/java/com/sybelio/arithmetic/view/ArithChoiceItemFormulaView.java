/*
 * Vertical layout that turns a list of formula elements into views and packs them into horizontal
 * rows. Type 0 elements become either a clickable input box, reported through the creation and
 * click listeners, or plain text. Type 1 elements become a fraction view that receives the same
 * listeners and builds its own children. A new row starts whenever the current row is already at
 * least the screen width minus twice the formula padding.
 */
package com.sybelio.arithmetic.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sybelio.arithmetic.R;
import com.sybelio.arithmetic.data.FormulaElement;
import com.sybelio.utils.ScreenMetrics;
import com.sybelio.utils.StringUtils;

import java.util.List;

public class ArithChoiceItemFormulaView extends LinearLayout {

	private Context context;

	private ArithFormulaViewNew.InputClickListener inputListener;

	private ArithFormulaViewNew.InputCreatedListener viewListener;

	private int screenWidth;

	public ArithChoiceItemFormulaView(Context context) {
		super(context);
		screenWidth = ScreenMetrics.getScreenWidth();
		setOrientation(LinearLayout.VERTICAL);
		this.context = context;
	}

	public ArithChoiceItemFormulaView(Context context, AttributeSet attrs) {
		super(context, attrs);
		screenWidth = ScreenMetrics.getScreenWidth();
		setOrientation(LinearLayout.VERTICAL);
		this.context = context;
	}

	public void setFormulas(final List<FormulaElement> elements) {
		if (elements != null) {
			View view = null;
			LinearLayout current = null;
			// Rows are appended after any children already present; this method removes nothing.
			for (int index = 0; index < elements.size(); index++) {
				final FormulaElement element = elements.get(index);
				view = null;
				// 类型 0: 文本或输入框, 类型 1: 分数
				if (element.getType() == 0) {
					// Any input type other than "edit" yields a plain text view.
					if (StringUtils.equals(element.getInputType(), "edit")) {
						view = LayoutInflater.from(context).inflate(
								R.layout.arith_formula_input_view, null, false);
						final TextView input = (TextView) view
								.findViewById(R.id.arith_formula_input);
						input.setOnClickListener(new OnClickListener() {
							@Override
							public void onClick(View v) {
								if (inputListener != null) {
									inputListener.onInputClick(input, element);
								}
							}
						});
						// The element is stored as the tag, so code that receives the input
						// through onInputCreated can find its element again.
						input.setTag(element);
						if (viewListener != null) {
							viewListener.onInputCreated(input);
						}
					} else {
						view = LayoutInflater.from(context).inflate(
								R.layout.arith_formula_text_view, null, false);
						TextView text = (TextView) view
								.findViewById(R.id.arith_formula_text);
						text.setText(element.getText());
					}
				} else if (element.getType() == 1) {
					ArithFormulaFractionView fractionView = (ArithFormulaFractionView) LayoutInflater
							.from(context).inflate(
									R.layout.arith_choice_item_formula_fraction_view,
									null, false);
					view = fractionView;
					List<FormulaElement> childElements = element.getChildren();
					fractionView.setInputCreatedListener(viewListener);
					fractionView.setInputClickListener(inputListener);
					fractionView.setElements(childElements);
				}

				// Elements of a type other than 0 or 1 leave view null and are skipped.
				if (view != null) {
					// 当前行放满后换新的一行
					if (current == null
							|| measureWidth(current) >= (screenWidth - getResources()
									.getDimensionPixelSize(
											R.dimen.arith_formula_padding_width) * 2)) {
						// The width check runs before adding, so a row can overflow: the element
						// that pushes it past the limit is still added, and only the next element
						// opens a row. With a 600 px limit, a row at 550 px takes a 100 px element
						// to reach 650 px, and the following element starts a new row.
						View v = LayoutInflater.from(context).inflate(
								R.layout.arith_formula_choice_item_layout, null, false);
						current = (LinearLayout) v
								.findViewById(R.id.arith_formula_layout);
						// Each row is as wide as the screen minus both paddings and fills the
						// height the parent gives it.
						addView(v, new LayoutParams(screenWidth
								- getResources().getDimensionPixelSize(
										R.dimen.arith_formula_padding_width) * 2,
								LayoutParams.MATCH_PARENT));
					}
					current.addView(view);
				}
			}
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
	}

	private int measureWidth(View view) {
		// Measuring with no limit gives the row's natural width (its children side by side), not
		// the width passed to addView.
		view.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
				MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
		return view.getMeasuredWidth();
	}
}
