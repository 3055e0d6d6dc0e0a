/*
 * Shows one Switch pinned to the right end of a horizontal row and reports each user toggle to a
 * single listener as 1 or 0. The settingChecked flag connects the switch's own change callback to
 * setChecked: setChecked raises the flag around the programmatic change, and the callback stays
 * silent while it is up.
 */
package com.Vellavio.mobile.homework.middle.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.Switch;

/**
 * A settings row with an on/off switch. Turning it reports the new status to the listener: 1 for
 * on, 0 for off. setChecked changes the switch without reporting.
 */
public class MiddleSwitchView extends LinearLayout {

    /** Told when the user turns the switch. */
    public interface OnSwitchChangedListener {
        void onSwitchChanged(MiddleSwitchView view, int currentStatus);
    }

    private final Switch switchView;

    private OnSwitchChangedListener listener;

    /**
     * True only while setChecked runs. CompoundButton fires its change listener inside
     * switchView.setChecked, so the callback sees the flag still set and skips the listener.
     */
    private boolean settingChecked;

    public MiddleSwitchView(Context context) {
        this(context, null);
    }

    public MiddleSwitchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL | Gravity.END);
        switchView = new Switch(context);
        addView(switchView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        switchView.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The callback runs only when the state really changes, so setting an already-on
                // switch to on reports nothing. With no listener set, toggles are dropped.
                if (!settingChecked && listener != null) {
                    listener.onSwitchChanged(MiddleSwitchView.this, isChecked ? 1 : 0);
                }
            }
        });
    }

    public void setOnSwitchChangedListener(OnSwitchChangedListener listener) {
        this.listener = listener;
    }

    public void setChecked(boolean checked) {
        // The flag must be raised before the switch changes and lowered after it; lowering it
        // first would report the change as a user toggle.
        settingChecked = true;
        switchView.setChecked(checked);
        settingChecked = false;
    }

    public boolean isChecked() {
        return switchView.isChecked();
    }
}
