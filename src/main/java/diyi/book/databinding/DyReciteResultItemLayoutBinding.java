/*
 * Binds a layout whose ConstraintLayout root holds thirteen required children: seven TextViews,
 * four ImageViews, a nested ConstraintLayout and a MaxHeightRecyclerView. Callers either inflate
 * the layout or pass an existing tree. In both cases bind resolves every child in declaration
 * order and only then builds the binding, so each public field is a resolved view. The first
 * absent id ends the search and is reported by resource name in a NullPointerException.
 */
package diyi.book.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.brirafen.view.view.MaxHeightRecyclerView;

import diyi.book.R;

public final class DyReciteResultItemLayoutBinding implements ViewBinding {
    /**
     * Returned by getRoot; it is the view handed to bind, cast to ConstraintLayout.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView accuracy;

    @NonNull
    public final TextView accuracyDesc;

    @NonNull
    public final ImageView centerStar;

    @NonNull
    public final TextView fluency;

    @NonNull
    public final TextView fluencyDesc;

    @NonNull
    public final TextView integrity;

    @NonNull
    public final TextView integrityDesc;

    @NonNull
    public final ImageView ivRecord;

    @NonNull
    public final ImageView leftStar;

    /**
     * Must match the MaxHeightRecyclerView class imported in this file, which is a different
     * package from the one used by the other item binding.
     */
    @NonNull
    public final MaxHeightRecyclerView reciteResultRecycleView;

    @NonNull
    public final ImageView rightStar;

    /**
     * A nested ConstraintLayout found by its own id, unlike the root, which is taken from the view
     * passed to bind.
     */
    @NonNull
    public final ConstraintLayout starParent;

    @NonNull
    public final TextView tvIndex;

    /**
     * Only bind calls this, after every lookup has succeeded, so no field is ever null.
     */
    private DyReciteResultItemLayoutBinding(@NonNull ConstraintLayout rootView,
                                            @NonNull TextView accuracy, @NonNull TextView accuracyDesc, @NonNull ImageView centerStar,
                                            @NonNull TextView fluency, @NonNull TextView fluencyDesc, @NonNull TextView integrity,
                                            @NonNull TextView integrityDesc, @NonNull ImageView ivRecord, @NonNull ImageView leftStar,
                                            @NonNull MaxHeightRecyclerView reciteResultRecycleView, @NonNull ImageView rightStar,
                                            @NonNull ConstraintLayout starParent, @NonNull TextView tvIndex) {
        this.rootView = rootView;
        this.accuracy = accuracy;
        this.accuracyDesc = accuracyDesc;
        this.centerStar = centerStar;
        this.fluency = fluency;
        this.fluencyDesc = fluencyDesc;
        this.integrity = integrity;
        this.integrityDesc = integrityDesc;
        this.ivRecord = ivRecord;
        this.leftStar = leftStar;
        this.reciteResultRecycleView = reciteResultRecycleView;
        this.rightStar = rightStar;
        this.starParent = starParent;
        this.tvIndex = tvIndex;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Uses a null parent and no attaching; the root's layout_ attributes are therefore not applied
     * until the view is added to a container.
     */
    @NonNull
    public static DyReciteResultItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DyReciteResultItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
                                                          @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates without attaching so that the view returned is the layout root; if it attached,
        // inflate would return the parent instead.
        View root = inflater.inflate(R.layout.dy_recite_result_item_layout, parent, false);
        // Requires a non-null parent when attachToParent is true, or addView throws
        // NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Accepts a tree the caller already inflated, for example a recycled item view; the tree must
     * contain all thirteen ids or this throws.
     */
    @NonNull
    public static DyReciteResultItemLayoutBinding bind(@NonNull View rootView) {
        // Tracks the id of the current lookup so the throw below can name the one that failed.
        int id;
        missingId:
        {
            // Order matters only for error reporting: with both accuracy and tvIndex missing, only
            // accuracy is named because the search stops at the first null.
            id = R.id.accuracy;
            TextView accuracy = rootView.findViewById(id);
            if (accuracy == null) {
                break missingId;
            }

            id = R.id.accuracyDesc;
            TextView accuracyDesc = rootView.findViewById(id);
            if (accuracyDesc == null) {
                break missingId;
            }

            id = R.id.centerStar;
            ImageView centerStar = rootView.findViewById(id);
            if (centerStar == null) {
                break missingId;
            }

            id = R.id.fluency;
            TextView fluency = rootView.findViewById(id);
            if (fluency == null) {
                break missingId;
            }

            id = R.id.fluencyDesc;
            TextView fluencyDesc = rootView.findViewById(id);
            if (fluencyDesc == null) {
                break missingId;
            }

            id = R.id.integrity;
            TextView integrity = rootView.findViewById(id);
            if (integrity == null) {
                break missingId;
            }

            id = R.id.integrityDesc;
            TextView integrityDesc = rootView.findViewById(id);
            if (integrityDesc == null) {
                break missingId;
            }

            id = R.id.ivRecord;
            ImageView ivRecord = rootView.findViewById(id);
            if (ivRecord == null) {
                break missingId;
            }

            id = R.id.leftStar;
            ImageView leftStar = rootView.findViewById(id);
            if (leftStar == null) {
                break missingId;
            }

            id = R.id.reciteResultRecycleView;
            // This must be the com.brirafen.view.view MaxHeightRecyclerView declared in the layout, or
            // the assignment throws ClassCastException.
            MaxHeightRecyclerView reciteResultRecycleView = rootView.findViewById(id);
            if (reciteResultRecycleView == null) {
                break missingId;
            }

            id = R.id.rightStar;
            ImageView rightStar = rootView.findViewById(id);
            if (rightStar == null) {
                break missingId;
            }

            id = R.id.starParent;
            ConstraintLayout starParent = rootView.findViewById(id);
            if (starParent == null) {
                break missingId;
            }

            id = R.id.tvIndex;
            TextView tvIndex = rootView.findViewById(id);
            if (tvIndex == null) {
                break missingId;
            }

            // The root cast is the last step; a root that is not a ConstraintLayout throws
            // ClassCastException only after all children were found.
            return new DyReciteResultItemLayoutBinding((ConstraintLayout) rootView, accuracy,
                    accuracyDesc, centerStar, fluency, fluencyDesc, integrity, integrityDesc, ivRecord,
                    leftStar, reciteResultRecycleView, rightStar, starParent, tvIndex);
        }
        // Example: if accuracy through leftStar resolve but reciteResultRecycleView is absent, id
        // holds that view's id and the message ends in its package:id/reciteResultRecycleView
        // name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
