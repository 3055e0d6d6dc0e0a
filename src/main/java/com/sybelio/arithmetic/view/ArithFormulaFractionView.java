/*
 * Lays out a fraction from a fraction element's children: an optional whole part, a numerator and
 * a denominator, each placed in a fixed TextView from the layout. Each child gets its text and is
 * then styled by its input type, either as a tappable input slot or as plain display text.
 * ArithFormulaViewNew hands the listeners down before calling setElements, because applyElement
 * fires inputCreatedListener only during that call.
 */
package com.sybelio.arithmetic.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sybelio.arithmetic.R;
import com.sybelio.arithmetic.data.FormulaElement;
import com.sybelio.utils.ScreenMetrics;

import java.util.List;

public class ArithFormulaFractionView extends RelativeLayout {

    private ArithFormulaViewNew.InputClickListener inputClickListener;
    private ArithFormulaViewNew.InputCreatedListener inputCreatedListener;

    private TextView integerView;
    private TextView numeratorView;
    private TextView denominatorView;

    /**
     * Screen width less the formula padding on both sides; used as the widest an input slot may
     * grow.
     */
    private int maxWidth;

    public ArithFormulaFractionView(Context context) {
        super(context);
        maxWidth = ScreenMetrics.getScreenWidth() - getResources().getDimensionPixelSize(R.dimen.arith_formula_padding_width) * 2;
    }

    public ArithFormulaFractionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        maxWidth = ScreenMetrics.getScreenWidth() - getResources().getDimensionPixelSize(R.dimen.arith_formula_padding_width) * 2;
    }

    /**
     * Minimum width is 1.5 times the size, truncated, so 15 gives 22; the size goes through
     * setTextSize in sp, while setMinWidth takes pixels. Non-positive sizes are ignored, and the
     * null checks allow a call before inflation.
     */
    public void setTextSize(int textSize) {
        int denominatorMinWidth = (int) (textSize * 1.5);
        if (textSize > 0 && integerView != null) {
            integerView.setTextSize(textSize);
            integerView.setMinWidth(denominatorMinWidth);
        }
        if (textSize > 0 && numeratorView != null) {
            numeratorView.setTextSize(textSize);
            numeratorView.setMinWidth(denominatorMinWidth);
        }
        if (textSize > 0 && denominatorView != null) {
            denominatorView.setTextSize(textSize);
            denominatorView.setMinWidth(denominatorMinWidth);
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        integerView = (TextView) findViewById(R.id.arith_formula_fraction_integer);
        // The whole part starts hidden and appears only when an element of kind 2 arrives, so a
        // plain fraction shows just the numerator and denominator.
        integerView.setVisibility(GONE);
        numeratorView = (TextView) findViewById(R.id.arith_formula_fraction_numerator);
        denominatorView = (TextView) findViewById(R.id.arith_formula_fraction_denominator);
    }

    public void setElements(List<FormulaElement> elements) {
        if (elements == null) {
            return;
        }

        // Elements of other kinds are skipped; if two elements share a kind, the later one
        // overwrites the text and styling of the same TextView.
        for (int i = 0; i < elements.size(); i++) {
            FormulaElement element = elements.get(i);
            // 2: integer part, 3: numerator, 4: denominator
            switch (element.getKind()) {
                case 2:
                    integerView.setVisibility(VISIBLE);
                    integerView.setText(element.getText());
                    applyElement(element, integerView);
                    break;
                case 3:
                    numeratorView.setText(element.getText());
                    applyElement(element, numeratorView);
                    break;
                case 4:
                    denominatorView.setText(element.getText());
                    applyElement(element, denominatorView);
                    break;
            }
        }
    }

    /**
     * Any input type other than the two handled leaves the view styled as the layout defined it.
     * The tag holds the element, so code that receives only the TextView can find what it edits.
     */
    private void applyElement(final FormulaElement element, final TextView textView) {
        switch (element.getInputType()) {
            case "edit":
                textView.setBackgroundResource(R.drawable.arith_input_selector);
                textView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The field is read at click time, so a listener replaced on this view
                        // later is still used.
                        if (inputClickListener != null) {
                            inputClickListener.onInputClick(textView, element);
                        }
                    }
                });
                textView.setTag(element);
                textView.setMaxWidth(maxWidth);
                if (inputCreatedListener != null) {
                    inputCreatedListener.onInputCreated(textView);
                }
                break;
            case "show":
                textView.setMinWidth(0);
                textView.setMinHeight(0);
                textView.setBackgroundColor(0);
                break;
        }
    }

    public void setInputClickListener(ArithFormulaViewNew.InputClickListener inputClickListener) {
        this.inputClickListener = inputClickListener;
    }

    public void setInputCreatedListener(ArithFormulaViewNew.InputCreatedListener inputCreatedListener) {
        this.inputCreatedListener = inputCreatedListener;
    }
}
