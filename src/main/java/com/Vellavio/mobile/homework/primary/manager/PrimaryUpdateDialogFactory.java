/*
 * Implements UpdateDialogBuilderInterface by returning this app's dialog classes: a
 * PrimaryUpdateDialogBuilder, typed as an AlertDialog.Builder, for the update prompt, plus a
 * PrimaryUpdateProgressDialog and a PrimaryUpdateErrorDialog. Each call builds a new object for
 * the given Activity, and the factory keeps no state between calls.
 */
package com.Vellavio.mobile.homework.primary.manager;

import android.app.Activity;
import android.app.AlertDialog;

import com.Vellavio.mobile.homework.primary.view.PrimaryUpdateDialogBuilder;
import com.Vellavio.mobile.homework.primary.view.PrimaryUpdateErrorDialog;
import com.Vellavio.mobile.homework.primary.view.PrimaryUpdateProgressDialog;
import com.sybelio.download.update.config.UpdateErrorDialog;
import com.sybelio.download.update.config.UpdateProgressDialog;
import com.sybelio.download.update.manager.UpdateDialogBuilderInterface;

public class PrimaryUpdateDialogFactory implements UpdateDialogBuilderInterface {

    @Override
    public AlertDialog.Builder buildUpdateDialog(Activity context) {
        return new PrimaryUpdateDialogBuilder(context);
    }

    @Override
    public UpdateProgressDialog buildProgressDialog(Activity context) {
        return new PrimaryUpdateProgressDialog(context);
    }

    @Override
    public UpdateErrorDialog buildUpdateErrorDialog(Activity context) {
        return new PrimaryUpdateErrorDialog(context);
    }

}
