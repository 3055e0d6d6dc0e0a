/*
 * Limits an input field's length and shows a toast whenever typed or pasted text has to be cut.
 */
package com.Vellavio.mobile.homework.primary.util;

import android.text.InputFilter;
import android.text.Spanned;

import com.sybelio.view.toast.YQZYToast;

public class MaxLengthInputFilter implements InputFilter {

    private int maxLength;
    private String toastMessage;

    public MaxLengthInputFilter(int max, String message) {
        maxLength = max - 1;
        toastMessage = message;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        // Example: max 10 is stored as 9. With 8 characters present and 3 pasted, the residue is
        // 1, so only the first pasted character is kept. Returning null keeps the source whole.
        int residueLength = maxLength - (dest.length() - (dend - dstart));
        if (residueLength < (end - start)) {
            YQZYToast.getCustomToast(toastMessage).show();
        }
        if (residueLength <= 0) {
            return "";
        } else if (residueLength >= end - start) {
            return null;
        } else {
            return source.subSequence(start, start + residueLength);
        }
    }
}
