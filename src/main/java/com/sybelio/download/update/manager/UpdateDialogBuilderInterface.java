package com.sybelio.download.update.manager;

import android.app.Activity;
import android.app.AlertDialog;

import com.sybelio.download.update.config.UpdateErrorDialog;
import com.sybelio.download.update.config.UpdateProgressDialog;

/**
 * An app's own update dialogs (UpdateConfig.setDialogBuilder): the offer of a new version, the
 * download progress and the download failure. Each call builds a new dialog for the activity.
 */
public interface UpdateDialogBuilderInterface {

    AlertDialog.Builder buildUpdateDialog(Activity context);

    UpdateProgressDialog buildProgressDialog(Activity context);

    UpdateErrorDialog buildUpdateErrorDialog(Activity context);
}
