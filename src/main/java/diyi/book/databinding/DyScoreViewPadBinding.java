/*
 * Binds the dy_score_view_pad layout: three ImageViews under a ConstraintLayout root, with the
 * root reachable through getRoot and through the public rootView field. Its structure and lookup
 * order match DyScoreViewBinding, and only the inflated layout differs. A missing image makes bind
 * throw a NullPointerException naming that id.
 */
package diyi.book.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import diyi.book.R;

public final class DyScoreViewPadBinding implements ViewBinding {
    /**
     * The root handed back by getRoot; the underscore separates it from the public rootView.
     */
    @NonNull
    private final ConstraintLayout rootView_;

    @NonNull
    public final ImageView centerStar;

    @NonNull
    public final ImageView leftStar;

    @NonNull
    public final ImageView rightStar;

    /**
     * Holds the same view as rootView_, since bind supplies the root for both constructor slots.
     */
    @NonNull
    public final ConstraintLayout rootView;

    private DyScoreViewPadBinding(@NonNull ConstraintLayout rootView,
                                  @NonNull ImageView centerStar, @NonNull ImageView leftStar, @NonNull ImageView rightStar,
                                  @NonNull ConstraintLayout rootView_) {
        // The first argument goes to rootView_ and the last to rootView; both receive the same
        // object from bind, so either can be read.
        this.rootView_ = rootView;
        this.centerStar = centerStar;
        this.leftStar = leftStar;
        this.rightStar = rightStar;
        this.rootView = rootView_;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView_;
    }

    @NonNull
    public static DyScoreViewPadBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DyScoreViewPadBinding inflate(@NonNull LayoutInflater inflater,
                                                @Nullable ViewGroup parent, boolean attachToParent) {
        // Both layouts must declare all three ids, because this binding's bind requires every one
        // of them.
        View root = inflater.inflate(R.layout.dy_score_view_pad, parent, false);
        // With attachToParent true, a null parent makes addView throw NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DyScoreViewPadBinding bind(@NonNull View rootView) {
        int id;
        missingId:
        {
            id = R.id.centerStar;
            ImageView centerStar = rootView.findViewById(id);
            if (centerStar == null) {
                break missingId;
            }

            id = R.id.leftStar;
            ImageView leftStar = rootView.findViewById(id);
            if (leftStar == null) {
                break missingId;
            }

            id = R.id.rightStar;
            ImageView rightStar = rootView.findViewById(id);
            if (rightStar == null) {
                break missingId;
            }

            // Taken from the root after the lookups succeed; a root of another type throws
            // ClassCastException here instead of the missing-view error.
            ConstraintLayout rootViewId = (ConstraintLayout) rootView;

            return new DyScoreViewPadBinding((ConstraintLayout) rootView, centerStar, leftStar,
                    rightStar, rootViewId);
        }
        // Example: if all three images resolve, this line is never reached; if only rightStar is
        // missing, id holds the rightStar id and the message ends with its resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
