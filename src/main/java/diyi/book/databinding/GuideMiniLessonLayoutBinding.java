package diyi.book.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import diyi.book.R;

import jalrorix.booksdk.view.GuideFocusView;

/**
 * This class holds a reference to the views in {@link R.layout#guide_mini_lesson_layout} and automatically
 * assigns them to fields with matching ids.
 * <p>
 * View IDs are automatically converted to field names following standard Java naming conventions.
 * For example, a view with the id {@code my_button} will be assigned to the field {@code myButton}.
 */
@SuppressWarnings("unused")
public final class GuideMiniLessonLayoutBinding implements ViewBinding {

    @NonNull
    private final ConstraintLayout rootView;

    /**
     * The focus view and the skip label are both required. bind fails unless the layout contains
     * both.
     */
    @NonNull
    public final GuideFocusView guideFocus;

    @NonNull
    public final TextView tvGuideSkip;

    private GuideMiniLessonLayoutBinding(@NonNull ConstraintLayout rootView,
            @NonNull GuideFocusView guideFocus, @NonNull TextView tvGuideSkip) {
        this.rootView = rootView;
        this.guideFocus = guideFocus;
        this.tvGuideSkip = tvGuideSkip;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static GuideMiniLessonLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static GuideMiniLessonLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false, so the returned view is the inflated root and not the parent.
        // If attachToParent is true, parent must not be null.
        View root = inflater.inflate(R.layout.guide_mini_lesson_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static GuideMiniLessonLayoutBinding bind(@NonNull View rootView) {
        // id always holds the id of the last lookup. After a break, it identifies the missing view
        // for the exception message.
        int id;
        missingId:
        {
            id = R.id.guide_focus;
            GuideFocusView guideFocus = rootView.findViewById(id);
            if (guideFocus == null) {
                break missingId;
            }
            id = R.id.tv_guide_skip;
            TextView tvGuideSkip = rootView.findViewById(id);
            if (tvGuideSkip == null) {
                break missingId;
            }
            // The root must be a ConstraintLayout. Any other type throws ClassCastException here.
            return new GuideMiniLessonLayoutBinding((ConstraintLayout) rootView, guideFocus, tvGuideSkip);
        }
        // The exception names the first missing view only. Later ids are not checked once one
        // lookup fails.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
