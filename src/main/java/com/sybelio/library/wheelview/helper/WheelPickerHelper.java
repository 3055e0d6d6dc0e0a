/*
 * Two static entries, each building and showing a dialog over the activity and returning at once;
 * the choice comes back later through a listener. The options picker is an AlertDialog item list.
 * The time picker is the platform DatePickerDialog, opened at today and limited to a date range,
 * with the cancel action and the optional neutral button routed to
 * TimePickerView.OnExtraButtonClickListener. Both return without showing anything when the
 * activity is null or finishing.
 */
package com.sybelio.library.wheelview.helper;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.DatePicker;

import com.sybelio.library.wheelview.view.TimePickerView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

/**
 * Pickers shown over a screen: a list of options, and a date between the first day of a start
 * year and the last day of an end year (-1: today) with an optional extra button. The chosen date
 * is handed over as text in the given format.
 */
public final class WheelPickerHelper {

    /** Told the index of the chosen option. */
    public interface OnOptionSelectListener {
        /**
         * The index is the chosen item's position in the options list; the view is the dialog's
         * ListView.
         */
        void onOptionSelect(View view, int index);
    }

    /** Told the chosen time as text. */
    public interface OnTimeSelectListener {
        void onTimeSelect(String timeText);
    }

    private WheelPickerHelper() {
    }

    public static void showOptionsPicker(Activity activity, ArrayList<String> options,
                                         final OnOptionSelectListener listener) {
        if (activity == null || activity.isFinishing() || options == null) {
            return;
        }
        new AlertDialog.Builder(activity)
                .setItems(options.toArray(new String[0]), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (listener != null) {
                            listener.onOptionSelect(((AlertDialog) dialog).getListView(), which);
                        }
                    }
                })
                .show();
    }

    public static void showTimePicker(Activity activity, int startYear, int endYear, TimePickerView.Type type,
                                      final String format, final OnTimeSelectListener listener,
                                      String extraButtonText,
                                      final TimePickerView.OnExtraButtonClickListener extraListener) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        // The picker opens at today's date.
        Calendar now = Calendar.getInstance();
        DatePickerDialog dialog = new DatePickerDialog(activity, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                // clear() resets the time fields, so the formatted value carries midnight rather
                // than the current time; month arrives 0-based from DatePicker, as Calendar
                // expects.
                Calendar chosen = Calendar.getInstance();
                chosen.clear();
                chosen.set(year, month, dayOfMonth);
                if (listener != null) {
                    // The date is formatted with the caller's pattern in the default locale.
                    listener.onTimeSelect(new SimpleDateFormat(format, Locale.getDefault()).format(chosen.getTime()));
                }
            }
        }, now.get(Calendar.YEAR), now.get(Calendar.MONTH), now.get(Calendar.DAY_OF_MONTH));

        Calendar min = Calendar.getInstance();
        min.clear();
        // The lower bound is 1 January of startYear at midnight, local time.
        min.set(startYear, Calendar.JANUARY, 1);
        dialog.getDatePicker().setMinDate(min.getTimeInMillis());
        // Any endYear of zero or below, such as -1, caps the range at the current moment instead
        // of at a year end.
        if (endYear > 0) {
            Calendar max = Calendar.getInstance();
            max.clear();
            max.set(endYear, Calendar.DECEMBER, 31);
            dialog.getDatePicker().setMaxDate(max.getTimeInMillis());
        } else {
            dialog.getDatePicker().setMaxDate(now.getTimeInMillis());
        }

        // The neutral button is added only for non-empty text; null or "" gives no extra button.
        if (extraButtonText != null && extraButtonText.length() > 0) {
            // Pressing this button dismisses the dialog without cancelling it, so onCancelClick is
            // not called for it.
            dialog.setButton(DialogInterface.BUTTON_NEUTRAL, extraButtonText, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface d, int which) {
                    if (extraListener != null) {
                        extraListener.onExtraButtonClick();
                    }
                }
            });
        }
        // Runs when the dialog is cancelled, such as by the back key, but not after a date is set
        // or the extra button is pressed.
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface d) {
                if (extraListener != null) {
                    extraListener.onCancelClick();
                }
            }
        });
        dialog.show();
    }
}
