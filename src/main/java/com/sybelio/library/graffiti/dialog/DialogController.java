/*
 * Builds each dialog in code and shows it at once. Each method returns null, showing nothing, when
 * the activity is null or finishing, so callers must check for null. Listener arguments may be
 * null. The picture dialog reads the media store synchronously on the calling thread before it
 * shows.
 */
package com.sybelio.library.graffiti.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.database.Cursor;
import android.graphics.Color;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.sybelio.library.graffiti.imagepicker.ImageSelectorView;

import java.util.ArrayList;
import java.util.List;

/**
 * The graffiti screens' dialogs: text input with colour choice, picture choice, and the hint
 * before leaving auto-marking.
 */
public class DialogController {

    /** A colour of the text dialog was chosen; tag is its position among the colours. */
    public interface ColorClick {
        void onClick(int color, int tag);
    }

    /** The text colours, in the order of the correct screen's colour buttons. */
    private static final String[] COLORS = {"#FF493E", "#FFFFFF", "#2384FF", "#FFEB00", "#7DD321", "#FFAD24"};

    /**
     * Asks for a text. Enter hands the listener a view whose tag is the text; cancel calls the
     * cancel listener; closing the dialog either way calls onClose.
     */
    public static Dialog showInputTextDialog(Activity activity, String text, final View.OnClickListener onClose,
                                             final View.OnClickListener cancelListener,
                                             final View.OnClickListener enterListener, final ColorClick colorClick) {
        // A finishing activity cannot host a new dialog window.
        if (activity == null || activity.isFinishing()) {
            return null;
        }
        LinearLayout content = new LinearLayout(activity);
        content.setOrientation(LinearLayout.VERTICAL);
        final EditText editText = new EditText(activity);
        if (text != null) {
            editText.setText(text);
            // Puts the cursor after the prefilled text.
            editText.setSelection(text.length());
        }
        content.addView(editText, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        LinearLayout colors = new LinearLayout(activity);
        // Each swatch is 36dp square with a margin of a sixth of that on every side. Example:
        // density 3 gives 108px swatches with 18px margins.
        int size = (int) (36 * activity.getResources().getDisplayMetrics().density);
        for (int i = 0; i < COLORS.length; i++) {
            final int color = Color.parseColor(COLORS[i]);
            // Final copies so each swatch's listener keeps its own colour and position.
            final int tag = i;
            View colorView = new View(activity);
            colorView.setBackgroundColor(color);
            colorView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Previews the colour on the input before the callback runs.
                    editText.setTextColor(color);
                    if (colorClick != null) {
                        colorClick.onClick(color, tag);
                    }
                }
            });
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
            params.setMargins(size / 6, size / 6, size / 6, size / 6);
            colors.addView(colorView, params);
        }
        content.addView(colors);

        AlertDialog dialog = new AlertDialog.Builder(activity)
                .setView(content)
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        if (cancelListener != null) {
                            // Cancel hands over the EditText itself, unlike enter.
                            cancelListener.onClick(editText);
                        }
                    }
                })
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        if (enterListener != null) {
                            // Enter hands over a fresh detached View whose tag is the text as a
                            // String, not the EditText.
                            View result = new View(editText.getContext());
                            result.setTag(editText.getText().toString());
                            enterListener.onClick(result);
                        }
                    }
                })
                .create();
        // Fires after cancel, after enter, and on back or an outside tap, so onClose runs however
        // the dialog closes, after any button callback.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                if (onClose != null) {
                    onClose.onClick(editText);
                }
            }
        });
        dialog.show();
        return dialog;
    }

    /** Lets the user pick one picture of the device's media store. */
    public static Dialog showSelectImageDialog(Activity activity, final ImageSelectorView.ImageSelectorListener listener) {
        if (activity == null || activity.isFinishing()) {
            return null;
        }
        // Final so the selector's callbacks can dismiss it before passing the result on.
        final Dialog dialog = new Dialog(activity);
        ImageSelectorView selectorView = new ImageSelectorView(activity, queryImages(activity),
                new ImageSelectorView.ImageSelectorListener() {
                    @Override
                    public void onCancel() {
                        dialog.dismiss();
                        if (listener != null) {
                            listener.onCancel();
                        }
                    }

                    @Override
                    public void onEnter(List<String> pathList) {
                        dialog.dismiss();
                        if (listener != null) {
                            listener.onEnter(pathList);
                        }
                    }
                });
        dialog.setContentView(selectorView);
        dialog.show();
        return dialog;
    }

    /**
     * Collects file paths from the DATA column, newest first, and skips null paths. On any
     * exception it logs the trace and returns what it had collected, possibly nothing; the cursor
     * is closed in every case.
     */
    private static List<String> queryImages(Activity activity) {
        List<String> paths = new ArrayList<>();
        Cursor cursor = null;
        try {
            cursor = activity.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    new String[]{MediaStore.Images.Media.DATA}, null, null,
                    MediaStore.Images.Media.DATE_ADDED + " DESC");
            // query may return null, which yields an empty list.
            while (cursor != null && cursor.moveToNext()) {
                String path = cursor.getString(0);
                if (path != null) {
                    paths.add(path);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return paths;
    }

    /** Warns that the chosen tool leaves auto-marking; confirm calls the listener. */
    public static Dialog showHintDialog(Activity activity, final View.OnClickListener confirmListener) {
        if (activity == null || activity.isFinishing()) {
            return null;
        }
        // The confirm listener receives the activity's decor view as its clicked view.
        final View anchor = activity.getWindow().getDecorView();
        AlertDialog dialog = new AlertDialog.Builder(activity)
                .setMessage("继续操作将退出智能批改，确定继续吗？")
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        if (confirmListener != null) {
                            confirmListener.onClick(anchor);
                        }
                    }
                })
                .create();
        dialog.show();
        return dialog;
    }
}
