/*
 * Binds a layout of three ImageViews under a ConstraintLayout root and exposes the root twice:
 * privately through getRoot and publicly as rootView. bind finds the images in the order
 * centerStar, leftStar, rightStar. It throws a NullPointerException naming the first id it cannot
 * find.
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

public final class DyScoreViewBinding implements ViewBinding {
    /**
     * Returned by getRoot; the trailing underscore keeps it apart from the public rootView field.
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
     * Public alias of the root; bind passes one cast view for both, so rootView and getRoot() are
     * the same instance for any binding bind returns.
     */
    @NonNull
    public final ConstraintLayout rootView;

    private DyScoreViewBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView centerStar,
                               @NonNull ImageView leftStar, @NonNull ImageView rightStar,
                               @NonNull ConstraintLayout rootView_) {
        // The parameters cross over: the first argument fills rootView_ and the last fills
        // rootView. Because bind passes the same object in both positions, the two fields end up
        // equal.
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
    public static DyScoreViewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DyScoreViewBinding inflate(@NonNull LayoutInflater inflater,
                                             @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated unattached; if attachToParent is true, the root is added below and parent must
        // be non-null.
        View root = inflater.inflate(R.layout.dy_score_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DyScoreViewBinding bind(@NonNull View rootView) {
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

            // Cast after all three lookups, so a missing image is reported first, and a root that
            // is not a ConstraintLayout then throws ClassCastException.
            ConstraintLayout rootViewId = (ConstraintLayout) rootView;

            return new DyScoreViewBinding((ConstraintLayout) rootView, centerStar, leftStar,
                    rightStar, rootViewId);
        }
        // Example: if centerStar is found but leftStar is not, id holds the leftStar id, rightStar
        // is never looked up, and the message ends with the leftStar resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
