/*
 * Shows one fraction made of an optional integer part, a numerator and a denominator, filled from
 * a list of FormulaAnswer items. bindItems routes each item by its type code to one of three text
 * views. bindItem then styles that view as a tappable input box or as plain text, according to the
 * item's mode. The bind listener is called during binding, so it must be set before bindItems; the
 * click listener is read only when a box is tapped.
 */
package com.sybelio.rapidcalculation.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sybelio.rapidcalculation.R;
import com.sybelio.rapidcalculation.model.FormulaAnswer;
import com.sybelio.utils.ScreenUtils;

import java.util.List;

/**
 * 分数式view，支持整数、分子、分母
 */
public class RapidFormulaFractionView extends RelativeLayout {

	/**
	 * Screen width minus twice the formula padding, computed in both constructors; it caps the
	 * width of input boxes.
	 */
	private int maxInputWidth = 0;
	private TextView integerText;
	private TextView numeratorText;
	private TextView denominatorText;
	private RapidFormulaViewNew.InputClickListener inputClickListener;
	private RapidFormulaViewNew.InputViewBinder bindListener;

	public RapidFormulaFractionView(Context context) {
		super(context);
		maxInputWidth = ScreenUtils.getScreenWidth()
				- getResources().getDimensionPixelSize(R.dimen.rapid_formula_padding_width) * 2;
	}

	public RapidFormulaFractionView(Context context, AttributeSet attrs) {
		super(context, attrs);
		maxInputWidth = ScreenUtils.getScreenWidth()
				- getResources().getDimensionPixelSize(R.dimen.rapid_formula_padding_width) * 2;
	}

	/**
	 * 设置文字大小
	 * 
	 * @param textSize
	 */
	public void setFractionTextSize(int textSize) {
		// Example: textSize 20 gives a minimum width of 30 pixels, while setTextSize reads the 20
		// as scaled pixels.
		int minWidth = (int) (textSize * 1.5);
		// The null checks cover calls made before onFinishInflate has found the children; a size
		// of zero or less changes nothing.
		if (textSize > 0 && null != integerText) {
			integerText.setTextSize(textSize);
			integerText.setMinWidth(minWidth);
		}
		if (textSize > 0 && null != numeratorText) {
			numeratorText.setTextSize(textSize);
			numeratorText.setMinWidth(minWidth);
		}
		if (textSize > 0 && null != denominatorText) {
			denominatorText.setTextSize(textSize);
			denominatorText.setMinWidth(minWidth);
		}
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		integerText = (TextView) findViewById(R.id.rapid_formula_fraction_integer);
		// Starts hidden and is shown only when bindItems meets a type 2 item, so a plain fraction
		// leaves no room for it.
		integerText.setVisibility(View.GONE);
		numeratorText = (TextView) findViewById(R.id.rapid_formula_fraction_numerator);
		denominatorText = (TextView) findViewById(R.id.rapid_formula_fraction_denominator);
	}

	/**
	 * bind分数的项目
	 * 
	 * @param fractionList
	 */
	public void bindItems(List<FormulaAnswer> fractionList) {
		if (null != fractionList) {
			for (int index = 0; index < fractionList.size(); index++) {
				final FormulaAnswer item = fractionList.get(index);
				// Codes 2, 3 and 4 map to integer, numerator and denominator, and other codes are
				// skipped. A repeated code overwrites the earlier text.
				switch (item.getType()) {
				case 2:// 整数
					integerText.setVisibility(View.VISIBLE);
					integerText.setText(item.getContent());
					bindItem(item, integerText);
					break;
				case 3:// 分子
					numeratorText.setText(item.getContent());
					bindItem(item, numeratorText);
					break;
				case 4:// 分母
					denominatorText.setText(item.getContent());
					bindItem(item, denominatorText);
					break;
				default:
					break;
				}
			}
		}
	}

	/**
	 * 绑定分数项目属性
	 */
	private void bindItem(final FormulaAnswer item, final TextView textView) {
		// A switch on a String calls hashCode, so a null mode throws a NullPointerException.
		switch (item.getMode()) {
		case "edit":// 输入框布局
			textView.setBackgroundResource(R.drawable.rapid_input_selector);
			textView.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					if (null != inputClickListener) {
						inputClickListener.onInputClick(textView, item);
					}
				}
			});
			// 保存对应的数据项
			textView.setTag(item);
			// 控制输入框最大宽度
			textView.setMaxWidth(maxInputWidth);
			
			// The binder gets the box after its tag and width cap are set, so it can read the item
			// back from the tag.
			if (null != bindListener) {
				bindListener.onViewCreated2(textView);
			}
			break;
		case "show":// 分数文字布局（整数、分子、分母）
			// Clears minimum size and background so display-only parts sit tight; a later
			// setFractionTextSize sets the minimum width again.
			textView.setMinWidth(0);
			textView.setMinHeight(0);
			textView.setBackgroundColor(0);
			break;
		default:
			break;
		}
	}

	/**
	 * add输入框点击事件
	 */
	public void setInputClickListener(RapidFormulaViewNew.InputClickListener listener) {
		inputClickListener = listener;
	}

	/**
	 * 设置输入框属性绑定监听
	 */
	public void setInputBindListener(RapidFormulaViewNew.InputViewBinder bindListener) {
		this.bindListener = bindListener;
	}
}
