/*
 * Binds a component layout whose ConstraintLayout root also serves as the reciteParent field.
 * Alongside it sit four plain marker views, a close control, a score view, a tip image, a title
 * and a list. bind resolves nine children by id in order, takes reciteParent directly from the
 * root, and returns a binding only if none is missing. Inflation goes through the same bind path,
 * so any missing id throws a NullPointerException that names it.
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

import core.book.view.DyStarScoreView;

import diyi.book.R;

import jalrorix.booksdk.view.ClickReadTabView;

public final class DyReciteScoreComponentLayoutBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Typed as plain View, like topView, view1 and view2, so any element type with this id is
     * accepted, but callers get only View methods without a cast.
     */
    @NonNull
    public final View bgView;

    /**
     * The element with this id must be the imported ClickReadTabView or a subclass; another type
     * fails the implicit cast in bind.
     */
    @NonNull
    public final ClickReadTabView reciteClose;

    /**
     * Same object as getRoot, because bind assigns the root here instead of looking up a child.
     */
    @NonNull
    public final ConstraintLayout reciteParent;

    @NonNull
    public final MaxHeightRecyclerView reciteRecycleView;

    /**
     * Must be the imported DyStarScoreView class or a subclass; any other type throws
     * ClassCastException during bind.
     */
    @NonNull
    public final DyStarScoreView reciteScore;

    @NonNull
    public final ImageView reciteTip;

    @NonNull
    public final TextView reciteTitle;

    @NonNull
    public final View topView;

    @NonNull
    public final View view1;

    @NonNull
    public final View view2;

    private DyReciteScoreComponentLayoutBinding(@NonNull ConstraintLayout rootView,
                                                @NonNull View bgView, @NonNull ClickReadTabView reciteClose,
                                                @NonNull ConstraintLayout reciteParent,
                                                @NonNull MaxHeightRecyclerView reciteRecycleView, @NonNull DyStarScoreView reciteScore,
                                                @NonNull ImageView reciteTip, @NonNull TextView reciteTitle, @NonNull View topView,
                                                @NonNull View view1, @NonNull View view2) {
        this.rootView = rootView;
        this.bgView = bgView;
        this.reciteClose = reciteClose;
        this.reciteParent = reciteParent;
        this.reciteRecycleView = reciteRecycleView;
        this.reciteScore = reciteScore;
        this.reciteTip = reciteTip;
        this.reciteTitle = reciteTitle;
        this.topView = topView;
        this.view1 = view1;
        this.view2 = view2;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DyReciteScoreComponentLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DyReciteScoreComponentLayoutBinding inflate(@NonNull LayoutInflater inflater,
                                                              @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is used only for layout params here; attaching, when requested, is done by
        // the addView call below, which needs a non-null parent.
        View root = inflater.inflate(R.layout.dy_recite_score_component_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DyReciteScoreComponentLayoutBinding bind(@NonNull View rootView) {
        int id;
        missingId:
        {
            id = R.id.bgView;
            View bgView = rootView.findViewById(id);
            if (bgView == null) {
                break missingId;
            }

            id = R.id.reciteClose;
            ClickReadTabView reciteClose = rootView.findViewById(id);
            if (reciteClose == null) {
                break missingId;
            }

            // There is no lookup or null check for this field; the root is cast in the middle of
            // the lookups, so a non-ConstraintLayout root throws ClassCastException here before
            // reciteRecycleView and the later views are checked.
            ConstraintLayout reciteParent = (ConstraintLayout) rootView;

            id = R.id.reciteRecycleView;
            MaxHeightRecyclerView reciteRecycleView = rootView.findViewById(id);
            if (reciteRecycleView == null) {
                break missingId;
            }

            id = R.id.reciteScore;
            DyStarScoreView reciteScore = rootView.findViewById(id);
            if (reciteScore == null) {
                break missingId;
            }

            id = R.id.reciteTip;
            ImageView reciteTip = rootView.findViewById(id);
            if (reciteTip == null) {
                break missingId;
            }

            id = R.id.reciteTitle;
            TextView reciteTitle = rootView.findViewById(id);
            if (reciteTitle == null) {
                break missingId;
            }

            id = R.id.topView;
            View topView = rootView.findViewById(id);
            if (topView == null) {
                break missingId;
            }

            id = R.id.view1;
            View view1 = rootView.findViewById(id);
            if (view1 == null) {
                break missingId;
            }

            id = R.id.view2;
            View view2 = rootView.findViewById(id);
            if (view2 == null) {
                break missingId;
            }

            // The second cast of rootView yields the same object as reciteParent, so the root and
            // reciteParent are one instance.
            return new DyReciteScoreComponentLayoutBinding((ConstraintLayout) rootView, bgView,
                    reciteClose, reciteParent, reciteRecycleView, reciteScore, reciteTip, reciteTitle,
                    topView, view1, view2);
        }
        // Example: if bgView and reciteClose resolve but reciteRecycleView does not, id holds the
        // reciteRecycleView id and the message ends with its resource name; later ids are never
        // looked up.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
