/*
 * Collects a title, a message and two button labels with their click listeners, then builds a
 * PrimaryUpdateAlertDialog from them instead of a stock AlertDialog. Each overridden setter only
 * stores its value in a field and returns the builder for chaining. The resource-id variants look
 * up the string at once through the context's resources. create() reads the fields once, so every
 * setter must run before it.
 */
package com.Vellavio.mobile.homework.primary.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.sybelio.view.dialogs.DialogPriority;

/**
 * Setters that are not overridden here still go to AlertDialog.Builder, but create() never reads
 * the base builder's state, so they do not affect the returned dialog.
 */
public class PrimaryUpdateDialogBuilder extends AlertDialog.Builder {

    /**
     * This is the context handed to the dialog in create().
     */
    private Context context;
    private CharSequence title;
    private CharSequence message;
    private CharSequence positiveText;
    private CharSequence negativeText;
    private DialogInterface.OnClickListener positiveListener;
    private DialogInterface.OnClickListener negativeListener;

    public PrimaryUpdateDialogBuilder(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public AlertDialog.Builder setTitle(CharSequence title) {
        this.title = title;
        return this;
    }

    @Override
    public AlertDialog.Builder setTitle(int title) {
        this.title = getContext().getResources().getString(title);
        return this;
    }

    @Override
    public AlertDialog.Builder setMessage(CharSequence message) {
        this.message = message;
        return this;
    }

    @Override
    public AlertDialog.Builder setMessage(int message) {
        this.message = getContext().getResources().getString(message);
        return this;
    }

    @Override
    public AlertDialog.Builder setPositiveButton(CharSequence text,
                                                 DialogInterface.OnClickListener listener) {
        positiveText = text;
        positiveListener = listener;
        return this;
    }

    @Override
    public AlertDialog.Builder setPositiveButton(int textId, DialogInterface.OnClickListener listener) {
        this.positiveText = getContext().getResources().getString(textId);
        this.positiveListener = listener;
        return this;
    }

    @Override
    public AlertDialog.Builder setNegativeButton(CharSequence text,
                                                 DialogInterface.OnClickListener listener) {
        this.negativeText = text;
        this.negativeListener = listener;
        return this;
    }

    @Override
    public AlertDialog.Builder setNegativeButton(int textId, DialogInterface.OnClickListener listener) {
        this.negativeText = getContext().getResources().getString(textId);
        this.negativeListener = listener;
        return this;
    }

    @Override
    public AlertDialog create() {
        // Each text goes through String.valueOf, so a setter that was never called leaves a null
        // field that becomes the text "null". Every dialog built here gets the same false flag and
        // the DialogPriority.HIGHEST priority.
        PrimaryUpdateAlertDialog alertDialog = new PrimaryUpdateAlertDialog(context, String.valueOf(title), String.valueOf(message),
                positiveListener , negativeListener,false, String.valueOf(positiveText), String.valueOf(negativeText), DialogPriority.HIGHEST);

        return alertDialog;

    }

}
