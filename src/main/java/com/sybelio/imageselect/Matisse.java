package com.sybelio.imageselect;

import android.app.Activity;

import java.lang.ref.WeakReference;
import java.util.Set;

/**
 * Starts the picture selector for an activity: from(activity).choose(types, ...) gives the
 * SelectionCreator that takes the options and starts the selection for a result. The result's
 * "extra_result_selection_path" holds the paths of the chosen pictures.
 */
public class Matisse {

    public static final String EXTRA_RESULT_SELECTION = "extra_result_selection";
    public static final String EXTRA_RESULT_SELECTION_PATH = "extra_result_selection_path";

    private final WeakReference<Activity> mActivity;

    protected Matisse(Activity activity) {
        mActivity = new WeakReference<>(activity);
    }

    public static Matisse from(Activity activity) {
        return new Matisse(activity);
    }

    public SelectionCreator choose(Set<MimeType> mimeTypes, boolean mediaTypeExclusive) {
        return new SelectionCreator(this, mimeTypes);
    }

    Activity getActivity() {
        return mActivity.get();
    }
}
