/*
 * Gives the three TextWatcher callbacks empty bodies, so a subclass overrides only the callback it
 * needs, such as afterTextChanged.
 */
package com.brirafen.common.listener;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * A text watcher whose events are ignored unless overridden.
 */
public abstract class TextWatcherAdapter implements TextWatcher {

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
