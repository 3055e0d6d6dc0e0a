package com.sybelio.imageselect;

import android.app.Activity;
import android.content.Intent;

import com.sybelio.imageselect.engine.ImageEngine;
import com.sybelio.imageselect.ui.ImageSelectActivity;

import java.util.ArrayList;
import java.util.Set;

/**
 * The options of one picture selection. The selection runs in ImageSelectActivity, which hands
 * the choice to the system's picture picker: the MIME types and the most pictures that may be
 * chosen apply there; the look options (grid size, thumbnail scale, toolbar, orientation,
 * original-size switch) are the system picker's own.
 */
public final class SelectionCreator {

    private final Matisse mMatisse;
    private final Set<MimeType> mMimeTypes;
    private int mMaxSelectable = 1;

    SelectionCreator(Matisse matisse, Set<MimeType> mimeTypes) {
        mMatisse = matisse;
        mMimeTypes = mimeTypes;
    }

    public SelectionCreator countable(boolean countable) {
        return this;
    }

    public SelectionCreator maxSelectable(int maxSelectable) {
        mMaxSelectable = Math.max(1, maxSelectable);
        return this;
    }

    public SelectionCreator gridExpectedSize(int size) {
        return this;
    }

    public SelectionCreator restrictOrientation(int orientation) {
        return this;
    }

    public SelectionCreator thumbnailScale(float scale) {
        return this;
    }

    public SelectionCreator imageEngine(ImageEngine imageEngine) {
        return this;
    }

    public SelectionCreator showSingleMediaType(boolean showSingleMediaType) {
        return this;
    }

    public SelectionCreator originalEnable(boolean enable) {
        return this;
    }

    public SelectionCreator maxOriginalSize(int size) {
        return this;
    }

    public SelectionCreator autoHideToolbarOnSingleTap(boolean enable) {
        return this;
    }

    public void forResult(int requestCode) {
        Activity activity = mMatisse.getActivity();
        if (activity == null) {
            return;
        }
        ArrayList<String> types = new ArrayList<>();
        if (mMimeTypes != null) {
            for (MimeType type : mMimeTypes) {
                types.add(type.toString());
            }
        }
        Intent intent = new Intent(activity, ImageSelectActivity.class);
        intent.putStringArrayListExtra(ImageSelectActivity.EXTRA_MIME_TYPES, types);
        intent.putExtra(ImageSelectActivity.EXTRA_MAX_SELECTABLE, mMaxSelectable);
        activity.startActivityForResult(intent, requestCode);
    }
}
