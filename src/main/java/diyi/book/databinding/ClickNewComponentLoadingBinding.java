/*
 * Binds the click_new_component_loading layout, a ConstraintLayout root with two required
 * children. The inflate overloads create the root and pass it to bind, which looks up both
 * children and throws with the first missing child's name if either is absent.
 */
package diyi.book.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import diyi.book.R;

public final class ClickNewComponentLoadingBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ProgressBar progressLoading;

    @NonNull
    public final TextView progressText;

    /**
     * Reached only from bind after both children were found.
     */
    private ClickNewComponentLoadingBinding(@NonNull ConstraintLayout rootView,
            @NonNull ProgressBar progressLoading, @NonNull TextView progressText) {
        this.rootView = rootView;
        this.progressLoading = progressLoading;
        this.progressText = progressText;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ClickNewComponentLoadingBinding inflate(@NonNull LayoutInflater inflater) {
        // Uses no parent, so the root is returned detached and without container layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ClickNewComponentLoadingBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed so layout params fit its type, but attaching happens separately;
        // parent must be non-null when attachToParent is true.
        View root = inflater.inflate(R.layout.click_new_component_loading, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ClickNewComponentLoadingBinding bind(@NonNull View rootView) {
        // Look up each child view; the first one missing breaks out and its ID is reported.
        int id;
        missingId: {
            // If this lookup fails, id still holds this ID and the error names it without checking
            // progressText at all.
            id = R.id.progressLoading;
            ProgressBar progressLoading = rootView.findViewById(id);
            if (progressLoading == null) {
                break missingId;
            }

            id = R.id.progressText;
            TextView progressText = rootView.findViewById(id);
            if (progressText == null) {
                break missingId;
            }

            // The root is cast only after both children are found, so a root of another type
            // throws ClassCastException here.
            return new ClickNewComponentLoadingBinding((ConstraintLayout) rootView,
                    progressLoading, progressText);
        }
        // getResourceName yields the package:type/entry form. For example, a layout that lacks
        // progressText produces a message ending in that full name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
