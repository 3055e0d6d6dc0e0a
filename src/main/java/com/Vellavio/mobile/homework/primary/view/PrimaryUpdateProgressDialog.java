/*
 * Restyles the base update-progress dialog by giving its cancel button, OK button and root view
 * this module's drawables.
 */
package com.Vellavio.mobile.homework.primary.view;

import android.content.Context;
import android.os.Bundle;

import com.Vellavio.mobile.homework.primary.R;
import com.sybelio.download.update.config.UpdateProgressDialog;

public class PrimaryUpdateProgressDialog extends UpdateProgressDialog {
    public PrimaryUpdateProgressDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // These run after super.onCreate, so they replace any backgrounds applied there.
        mCancelBtn.setBackgroundResource(R.drawable.primary_selector_dialog_button);
        mOkBtn.setBackgroundResource(R.drawable.primary_selector_dialog_button);
        mRootView.setBackgroundResource(R.drawable.primary_shape_15dp_corner_ffffff);
    }
}
