/*
 * Starts ParentPointReadActivity with the type, book id, unit id and zip url as extras, under the
 * fixed keys that screen reads.
 */
package com.Vellavio.mobile.homework.pointreadmodel.pointread.helper;

import android.content.Context;
import android.content.Intent;

import com.Vellavio.mobile.homework.pointreadmodel.pointread.activity.ParentPointReadActivity;

/**
 * Opens a book on the point-read screen, at unitId, with the pictures of its zip (zipUrl).
 */
public class PicListenLauncher {

    private PicListenLauncher() {
    }

    public static void launch(Context context, String type, String bookId, String unitId, String zipUrl) {
        Intent intent = new Intent(context, ParentPointReadActivity.class);
        intent.putExtra("key_type", type);
        intent.putExtra("key_book_id", bookId);
        intent.putExtra("key_book_current_unit_id", unitId);
        intent.putExtra("key_book_zip_path", zipUrl);
        // A context that is not an Activity, such as the Application, needs
        // FLAG_ACTIVITY_NEW_TASK, because Android refuses to start an activity from it otherwise.
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
