/*
 * Stand-in for the Android-PickerView library (not served): told the chosen position of each
 * column.
 */
package com.bigkoo.pickerview.listener;

import android.view.View;

public interface OnOptionsSelectListener {
    void onOptionsSelect(int options1, int options2, int options3, View v);
}
