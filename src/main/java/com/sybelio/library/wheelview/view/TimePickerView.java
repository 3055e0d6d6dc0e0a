package com.sybelio.library.wheelview.view;

/**
 * The time picker's kinds and its extra-button callback; WheelPickerHelper.showTimePicker shows
 * the picker.
 */
public final class TimePickerView {

    /** Which fields the picker asks for. */
    public enum Type {
        YEAR_MONTH_DAY
    }

    /** Told when the picker is cancelled or its extra button is pressed. */
    public interface OnExtraButtonClickListener {
        void onCancelClick();

        void onExtraButtonClick();
    }

    private TimePickerView() {
    }
}
