/*
 * Wraps one inflated item layout, exposing its ConstraintLayout root and fourteen required child
 * views as final fields, so callers look each view up only once. Both inflate overloads build the
 * view tree and pass it to bind. bind looks up every child by id in a fixed order and calls the
 * private constructor only when all of them are found. A missing child stops the search at that id
 * and throws, so a binding object never holds a null view.
 */
package diyi.book.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.jalrorix.commonlib.view.MaxHeightRecyclerView;

import diyi.book.R;

public final class DyReciteResultItemBinding implements ViewBinding {
    /**
     * Kept private and reached only through getRoot, which is the root the ViewBinding interface
     * requires; it is the same view that was passed to bind.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ConstraintLayout clEmpty;

    @NonNull
    public final ConstraintLayout clResult;

    @NonNull
    public final ImageView ivRecord;

    @NonNull
    public final LinearLayout llTopLayout;

    /**
     * Typed as the MaxHeightRecyclerView imported above, so the element with id recite_result_rv
     * must be that class or a subclass; any other RecyclerView type fails the implicit cast in
     * bind with ClassCastException.
     */
    @NonNull
    public final MaxHeightRecyclerView reciteResultRv;

    @NonNull
    public final TextView tvAccurate;

    @NonNull
    public final TextView tvAccurateText;

    @NonNull
    public final TextView tvComplete;

    @NonNull
    public final TextView tvCompleteText;

    /**
     * Field names here differ from their layout ids (tv_empty_content, tv_empty_sign), so
     * searching the layout for the field name will not find them.
     */
    @NonNull
    public final TextView tvEmptyContent;

    @NonNull
    public final TextView tvEmptySign;

    @NonNull
    public final TextView tvFluency;

    @NonNull
    public final TextView tvFluencyText;

    /**
     * Declared as an ImageView even though the name starts with tv; bind assigns the view to an
     * ImageView, so the element with the tvScore id must be an ImageView or a subclass.
     */
    @NonNull
    public final ImageView tvScore;

    /**
     * Private, so instances come only from bind, which has already checked that every argument is
     * non-null before calling it.
     */
    private DyReciteResultItemBinding(@NonNull ConstraintLayout rootView,
                                      @NonNull ConstraintLayout clEmpty, @NonNull ConstraintLayout clResult, @NonNull ImageView ivRecord,
                                      @NonNull LinearLayout llTopLayout,
                                      @NonNull MaxHeightRecyclerView reciteResultRv, @NonNull TextView tvAccurate,
                                      @NonNull TextView tvAccurateText, @NonNull TextView tvComplete, @NonNull TextView tvCompleteText,
                                      @NonNull TextView tvEmptyContent, @NonNull TextView tvEmptySign, @NonNull TextView tvFluency,
                                      @NonNull TextView tvFluencyText, @NonNull ImageView tvScore) {
        this.rootView = rootView;
        this.clEmpty = clEmpty;
        this.clResult = clResult;
        this.ivRecord = ivRecord;
        this.llTopLayout = llTopLayout;
        this.reciteResultRv = reciteResultRv;
        this.tvAccurate = tvAccurate;
        this.tvAccurateText = tvAccurateText;
        this.tvComplete = tvComplete;
        this.tvCompleteText = tvCompleteText;
        this.tvEmptyContent = tvEmptyContent;
        this.tvEmptySign = tvEmptySign;
        this.tvFluency = tvFluency;
        this.tvFluencyText = tvFluencyText;
        this.tvScore = tvScore;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Passes a null parent, so the layout_ attributes on the root element are not turned into
     * layout params and the returned root is detached until the caller adds it somewhere.
     */
    @NonNull
    public static DyReciteResultItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DyReciteResultItemBinding inflate(@NonNull LayoutInflater inflater,
                                                    @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false here, so the parent only supplies layout params; attaching
        // happens separately below, which keeps root as the item view rather than the parent.
        View root = inflater.inflate(R.layout.dy_recite_result_item, parent, false);
        // When attachToParent is true and parent is null, the addView call throws
        // NullPointerException, so callers that attach must pass a parent.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DyReciteResultItemBinding bind(@NonNull View rootView) {
        // Set before each lookup, so after a break it still names the first view that was not
        // found.
        int id;
        // Every failed lookup breaks out of this labeled block to the throw below; the only normal
        // exit is the return of a complete binding.
        missingId:
        {
            // Lookups run in this order, so when several views are missing only the first one in
            // this sequence is reported; findViewById also matches the root itself, not only its
            // descendants.
            id = R.id.clEmpty;
            ConstraintLayout clEmpty = rootView.findViewById(id);
            if (clEmpty == null) {
                break missingId;
            }

            id = R.id.clResult;
            ConstraintLayout clResult = rootView.findViewById(id);
            if (clResult == null) {
                break missingId;
            }

            id = R.id.ivRecord;
            ImageView ivRecord = rootView.findViewById(id);
            if (ivRecord == null) {
                break missingId;
            }

            id = R.id.llTopLayout;
            LinearLayout llTopLayout = rootView.findViewById(id);
            if (llTopLayout == null) {
                break missingId;
            }

            id = R.id.recite_result_rv;
            MaxHeightRecyclerView reciteResultRv = rootView.findViewById(id);
            if (reciteResultRv == null) {
                break missingId;
            }

            id = R.id.tvAccurate;
            TextView tvAccurate = rootView.findViewById(id);
            if (tvAccurate == null) {
                break missingId;
            }

            id = R.id.tvAccurateText;
            TextView tvAccurateText = rootView.findViewById(id);
            if (tvAccurateText == null) {
                break missingId;
            }

            id = R.id.tvComplete;
            TextView tvComplete = rootView.findViewById(id);
            if (tvComplete == null) {
                break missingId;
            }

            id = R.id.tvCompleteText;
            TextView tvCompleteText = rootView.findViewById(id);
            if (tvCompleteText == null) {
                break missingId;
            }

            id = R.id.tv_empty_content;
            TextView tvEmptyContent = rootView.findViewById(id);
            if (tvEmptyContent == null) {
                break missingId;
            }

            id = R.id.tv_empty_sign;
            TextView tvEmptySign = rootView.findViewById(id);
            if (tvEmptySign == null) {
                break missingId;
            }

            id = R.id.tvFluency;
            TextView tvFluency = rootView.findViewById(id);
            if (tvFluency == null) {
                break missingId;
            }

            id = R.id.tvFluencyText;
            TextView tvFluencyText = rootView.findViewById(id);
            if (tvFluencyText == null) {
                break missingId;
            }

            id = R.id.tvScore;
            ImageView tvScore = rootView.findViewById(id);
            if (tvScore == null) {
                break missingId;
            }

            // The root is cast only after all fourteen children are found, so a missing child is
            // reported first, and a root that is not a ConstraintLayout then throws
            // ClassCastException here.
            return new DyReciteResultItemBinding((ConstraintLayout) rootView, clEmpty, clResult,
                    ivRecord, llTopLayout, reciteResultRv, tvAccurate, tvAccurateText, tvComplete,
                    tvCompleteText, tvEmptyContent, tvEmptySign, tvFluency, tvFluencyText, tvScore);
        }
        // Example: if clEmpty through tvCompleteText are found but tv_empty_content is absent, id
        // still holds the tv_empty_content id, getResourceName returns it in
        // package:id/tv_empty_content form, and the exception message ends with that name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
