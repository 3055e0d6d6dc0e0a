/*
 * Builds a formula from a list of elements and lays the pieces out left to right, wrapping onto
 * new lines when the width runs out. setElements inflates one child per element: a text view, a
 * tappable input view, or an ArithFormulaFractionView for fraction elements, and it records each
 * TextView or fraction view in views so setTextSize2 can resize them. onMeasure fills maxHeights
 * and offsets per line and onLayout reads them, so layout relies on a measure pass over the same
 * children. inputCreatedListener fires only while elements are created, and fraction views take
 * the listeners current at that moment.
 */
package com.sybelio.arithmetic.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.sybelio.arithmetic.R;
import com.sybelio.arithmetic.data.FormulaElement;
import com.sybelio.utils.StringUtils;
import com.sybelio.utils.ScreenMetrics;

import java.util.ArrayList;
import java.util.List;

public class ArithFormulaViewNew extends FrameLayout {

    public interface InputClickListener {
        void onInputClick(TextView textView, FormulaElement element);
    }

    public interface InputCreatedListener {
        void onInputCreated(TextView textView);
    }

    /**
     * Tallest child height for each line index, rebuilt on every measure; summing it gives the
     * measured height.
     */
    private SparseArray<Integer> maxHeights = new SparseArray<>();
    private SparseArray<Integer> offsets = new SparseArray<>();

    private InputClickListener inputClickListener;
    private InputCreatedListener inputCreatedListener;

    /**
     * Holds the inner widgets to resize, not the inflated roots added as children; it only grows,
     * so a second setElements call appends to both it and the children.
     */
    private List<View> views = new ArrayList<>();

    private Context context;

    private int maxWidth;

    public ArithFormulaViewNew(Context context) {
        super(context);
        this.context = context;
        maxWidth = ScreenMetrics.getScreenWidth() - getResources().getDimensionPixelSize(R.dimen.arith_formula_padding_width) * 2;
    }

    public ArithFormulaViewNew(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        maxWidth = ScreenMetrics.getScreenWidth() - getResources().getDimensionPixelSize(R.dimen.arith_formula_padding_width) * 2;
    }

    /**
     * Same rule as the fraction view: minimum width is 1.5 times the size, and non-positive sizes
     * change nothing.
     */
    public void setTextSize2(int textSize) {
        int denominatorMinWidth = (int) (textSize * 1.5f);
        if (textSize > 0 && views.size() > 0) {
            for (View v : views) {
                if (v instanceof TextView) {
                    ((TextView) v).setTextSize(textSize);
                    ((TextView) v).setMinWidth(denominatorMinWidth);
                } else if (v instanceof ArithFormulaFractionView) {
                    ((ArithFormulaFractionView) v).setTextSize(textSize);
                }
            }
        }
    }

    /**
     * Children are appended, not replaced; an element whose kind is neither 0 nor 1 produces no
     * view.
     */
    public void setElements(List<FormulaElement> elements) {
        if (elements == null) {
            return;
        }

        for (int i = 0; i < elements.size(); i++) {
            final FormulaElement element = elements.get(i);
            View view = null;
            // 0: plain item, 1: fraction
            if (element.getKind() == 0) {
                if (StringUtils.isEquals(element.getInputType(), "edit")) {
                    // Inflated without a parent, so the root's layout attributes are not applied;
                    // the custom measure and layout below do not read layout params.
                    view = LayoutInflater.from(context).inflate(R.layout.arith_formula_input_view, null, false);
                    final TextView inputView = (TextView) view.findViewById(R.id.arith_formula_input);
                    inputView.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (inputClickListener != null) {
                                inputClickListener.onInputClick(inputView, element);
                            }
                        }
                    });
                    // Only the inner TextView is recorded for resizing, while the inflated root is
                    // what becomes the child.
                    views.add(inputView);
                    inputView.setTag(element);
                    inputView.setMaxWidth(maxWidth);
                    if (inputCreatedListener != null) {
                        inputCreatedListener.onInputCreated(inputView);
                    }
                } else {
                    view = LayoutInflater.from(context).inflate(R.layout.arith_formula_text_view, null, false);
                    ((TextView) view.findViewById(R.id.arith_formula_text)).setText(element.getText());
                    views.add((TextView) view.findViewById(R.id.arith_formula_text));
                }
            } else if (element.getKind() == 1) {
                view = LayoutInflater.from(context).inflate(R.layout.arith_formula_fraction_view, null, false);
                // The fraction view receives the listeners before its setElements call, because it
                // wires up its inputs during that call.
                ArithFormulaFractionView fractionView = (ArithFormulaFractionView) view.findViewById(R.id
                        .arith_formula_fraction_view);
                List<FormulaElement> fractionElements = element.getChildren();
                fractionView.setInputCreatedListener(inputCreatedListener);
                fractionView.setInputClickListener(inputClickListener);
                fractionView.setElements(fractionElements);
                views.add(fractionView);
            }
            if (view != null) {
                addView(view);
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        maxHeights.clear();
        final int width = MeasureSpec.getSize(widthMeasureSpec);
        int lineNum = 0;
        int lineWidth = 0;
        int height = 0;
        for (int i = 0, len = getChildCount(); i < len; i++) {
            View child = getChildAt(i);
            lineWidth += measureWidth(child);
            if (lineWidth >= width && i > 0) {
                lineNum++;
                lineWidth = measureWidth(child);
            }

            if (maxHeights.get(lineNum) == null) {
                maxHeights.put(lineNum, measureHeight(child));
            } else if (maxHeights.get(lineNum) < measureHeight(child)) {
                maxHeights.put(lineNum, measureHeight(child));
            }

            // Recomputed after every child, so each line keeps the value from its last child; it
            // goes negative when one child is wider than the width.
            int balance = width - lineWidth;
            offsets.put(lineNum, balance / 2);
        }
        // Line keys run from 0 upward without gaps, so get(i) by key covers every line.
        for (int i = 0, len = maxHeights.size(); i < len; i++) {
            height += maxHeights.get(i);
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int lineWidth = 0;
        int childTop = 0;
        int lineNum = 0;
        for (int i = 0, len = getChildCount(); i < len; i++) {
            View child = getChildAt(i);
            // Used only as a fallback when no height is stored for the line.
            int childHeight = measureHeight(child);
            int childLeft;
            // only the first line is shifted by its centering offset
            if (lineNum == 0) {
                childLeft = offsets.get(lineNum, 0) + lineWidth;
            } else {
                childLeft = lineWidth;
            }
            int childRight = childLeft + measureWidth(child);
            // Each child is given the full height of its line, so every child on a line shares the
            // same top and bottom.
            int childBottom = childTop + maxHeights.get(lineNum, childHeight);
            if (childRight >= getWidth()) {
                childTop += maxHeights.get(lineNum, childHeight);
                childLeft = 0;
                childRight = childLeft + measureWidth(child);
                childBottom = childTop + maxHeights.get(lineNum + 1, childHeight);
                lineNum++;
                lineWidth = 0;
            }
            lineWidth += measureWidth(child);
            child.layout(childLeft, childTop, childRight, childBottom);
        }
    }

    /**
     * Both helpers measure the child again with UNSPECIFIED specs, so it reports its natural size
     * with no width limit; they are called several times per pass, and each call measures again.
     */
    private int measureWidth(View view) {
        int w = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        int h = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        view.measure(w, h);
        return view.getMeasuredWidth();
    }

    private int measureHeight(View view) {
        int w = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        int h = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        view.measure(w, h);
        return view.getMeasuredHeight();
    }

    public void setInputClickListener(InputClickListener inputClickListener) {
        this.inputClickListener = inputClickListener;
    }

    public void setInputCreatedListener(InputCreatedListener inputCreatedListener) {
        this.inputCreatedListener = inputCreatedListener;
    }
}
