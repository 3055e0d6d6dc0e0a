/*
 * Stand-in for the Android-PickerView library's options picker (not served): a small working
 * picker shown as a bottom dialog. It holds the app's custom layout and under it one number
 * picker per column given to setNPicker; returnData hands the chosen positions to the listener.
 */
package com.bigkoo.pickerview.view;

import android.app.Dialog;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;

import java.util.ArrayList;
import java.util.List;

public class OptionsPickerView<T> {
    private final OptionsPickerBuilder builder;
    private final List<NumberPicker> wheels = new ArrayList<>();
    private final int[] selected = new int[3];
    private Dialog dialog;
    private View customView;
    private List<T> options1;
    private List<T> options2;
    private List<T> options3;

    public OptionsPickerView(OptionsPickerBuilder builder) {
        this.builder = builder;
    }

    public void setNPicker(List<T> options1, List<T> options2, List<T> options3) {
        this.options1 = options1;
        this.options2 = options2;
        this.options3 = options3;
        dialog = null;
    }

    public void setSelectOptions(int option1, int option2) {
        selected[0] = option1;
        selected[1] = option2;
        for (int i = 0; i < wheels.size() && i < 2; i++) {
            wheels.get(i).setValue(selected[i]);
        }
    }

    public void show() {
        if (dialog == null) {
            dialog = create();
        }
        dialog.show();
    }

    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    public void returnData() {
        for (int i = 0; i < wheels.size(); i++) {
            selected[i] = wheels.get(i).getValue();
        }
        if (builder.selectListener != null) {
            builder.selectListener.onOptionsSelect(selected[0], selected[1], selected[2], customView);
        }
    }

    /**
     * Each column here is a platform NumberPicker inside a Dialog pinned to the bottom of the
     * screen, unlike the library, which draws its own wheel views.
     */
    private Dialog create() {
        Dialog d = new Dialog(builder.context);
        d.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout root = new LinearLayout(builder.context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(0xFFFFFFFF);
        if (builder.layoutRes != 0) {
            customView = LayoutInflater.from(builder.context).inflate(builder.layoutRes, root, false);
            root.addView(customView);
            if (builder.customListener != null) {
                builder.customListener.customLayout(customView);
            }
        }
        LinearLayout row = new LinearLayout(builder.context);
        row.setOrientation(LinearLayout.HORIZONTAL);
        wheels.clear();
        addWheel(row, options1, 0, builder.cyclic1);
        addWheel(row, options2, 1, builder.cyclic2);
        addWheel(row, options3, 2, builder.cyclic3);
        root.addView(row);
        d.setContentView(root);
        Window window = d.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        return d;
    }

    private void addWheel(LinearLayout row, List<T> items, int column, boolean cyclic) {
        if (items == null || items.isEmpty()) {
            return;
        }
        NumberPicker wheel = new NumberPicker(builder.context);
        String[] labels = new String[items.size()];
        for (int i = 0; i < labels.length; i++) {
            labels[i] = String.valueOf(items.get(i));
        }
        wheel.setMinValue(0);
        wheel.setMaxValue(labels.length - 1);
        wheel.setDisplayedValues(labels);
        wheel.setWrapSelectorWheel(cyclic);
        wheel.setValue(Math.min(selected[column], labels.length - 1));
        wheels.add(wheel);
        row.addView(wheel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
    }
}
