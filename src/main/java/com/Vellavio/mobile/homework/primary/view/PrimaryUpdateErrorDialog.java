/*
 * Restyles the base update-error dialog by giving its cancel button, begin button and root view
 * this module's drawables.
 */
package com.Vellavio.mobile.homework.primary.view;

import android.content.Context;
import android.os.Bundle;

import com.Vellavio.mobile.homework.primary.R;
import com.sybelio.download.update.config.UpdateErrorDialog;

public class PrimaryUpdateErrorDialog extends UpdateErrorDialog {

    public PrimaryUpdateErrorDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // These run after super.onCreate, so they replace any backgrounds applied there.
        mCancelBtn.setBackgroundResource(R.drawable.primary_selector_dialog_button);
        mBeginBtn.setBackgroundResource(R.drawable.primary_selector_dialog_button);
        mRootView.setBackgroundResource(R.drawable.primary_shape_15dp_corner_ffffff);
    }
}
