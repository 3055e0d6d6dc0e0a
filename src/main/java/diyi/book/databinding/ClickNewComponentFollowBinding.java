/*
 * Binds the click_new_component_follow layout, holding a ConstraintLayout root and eleven required
 * children, several of them custom views from the jalrorix.booksdk.view package. Both inflate
 * overloads lead into bind, which looks up each child and passes all of them to the private
 * constructor in one call, so a holder is never built with only part of its views. All fields are
 * final. Every field but the root is public, and the root is reached through getRoot.
 */
package diyi.book.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import diyi.book.R;

import jalrorix.booksdk.view.ClickReadTabView;
import jalrorix.booksdk.view.FollowLongSentenceView;
import jalrorix.booksdk.view.FollowReadEvaluationBg;
import jalrorix.booksdk.view.FollowReadEvaluationResultView;
import jalrorix.booksdk.view.FollowReadEvaluationWidgets;
import jalrorix.booksdk.view.ScoreGroup;

public final class ClickNewComponentFollowBinding implements ViewBinding {
    /**
     * Holds the same object given to bind; getRoot returns it unchanged.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final FollowLongSentenceView followLongSentenceView;

    @NonNull
    public final FollowReadEvaluationWidgets followReadEvaluation;

    @NonNull
    public final FollowReadEvaluationBg followReadEvaluationBg;

    @NonNull
    public final FollowReadEvaluationResultView followReadEvaluationResult;

    @NonNull
    public final ImageView ivMode;

    @NonNull
    public final ScoreGroup resultScoreGroup;

    @NonNull
    public final ImageView tabBg;

    @NonNull
    public final ClickReadTabView tabGuide;

    @NonNull
    public final ClickReadTabView tabQuitFollow;

    @NonNull
    public final ClickReadTabView tabShare;

    @NonNull
    public final Space topSpace;

    /**
     * Only bind calls this, after every child has passed its null check, so the non-null
     * annotations hold for every constructed instance.
     */
    private ClickNewComponentFollowBinding(@NonNull ConstraintLayout rootView,
            @NonNull FollowLongSentenceView followLongSentenceView,
            @NonNull FollowReadEvaluationWidgets followReadEvaluation,
            @NonNull FollowReadEvaluationBg followReadEvaluationBg,
            @NonNull FollowReadEvaluationResultView followReadEvaluationResult,
            @NonNull ImageView ivMode, @NonNull ScoreGroup resultScoreGroup,
            @NonNull ImageView tabBg, @NonNull ClickReadTabView tabGuide,
            @NonNull ClickReadTabView tabQuitFollow, @NonNull ClickReadTabView tabShare,
            @NonNull Space topSpace) {
        this.rootView = rootView;
        this.followLongSentenceView = followLongSentenceView;
        this.followReadEvaluation = followReadEvaluation;
        this.followReadEvaluationBg = followReadEvaluationBg;
        this.followReadEvaluationResult = followReadEvaluationResult;
        this.ivMode = ivMode;
        this.resultScoreGroup = resultScoreGroup;
        this.tabBg = tabBg;
        this.tabGuide = tabGuide;
        this.tabQuitFollow = tabQuitFollow;
        this.tabShare = tabShare;
        this.topSpace = topSpace;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Shortcut for the three-argument form with no parent; the root comes back detached and
     * without layout params taken from a container.
     */
    @NonNull
    public static ClickNewComponentFollowBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ClickNewComponentFollowBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with attach false lets the inflater size the root's layout params for
        // that parent while leaving the attach to the next step, which dereferences parent and so
        // needs it non-null when attachToParent is true.
        View root = inflater.inflate(R.layout.click_new_component_follow, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Works on any view whose subtree holds these IDs, so a layout inflated elsewhere can be bound
     * as long as its root is a ConstraintLayout.
     */
    @NonNull
    public static ClickNewComponentFollowBinding bind(@NonNull View rootView) {
        // Look up each child view; the first one missing breaks out and its ID is reported.
        int id;
        missingId: {
            // Each lookup first records its ID in id, so the error after a break names the exact
            // child that failed rather than an earlier one.
            id = R.id.followLongSentenceView;
            FollowLongSentenceView followLongSentenceView = rootView.findViewById(id);
            if (followLongSentenceView == null) {
                break missingId;
            }

            id = R.id.follow_read_evaluation;
            FollowReadEvaluationWidgets followReadEvaluation = rootView.findViewById(id);
            if (followReadEvaluation == null) {
                break missingId;
            }

            id = R.id.follow_read_evaluation_bg;
            FollowReadEvaluationBg followReadEvaluationBg = rootView.findViewById(id);
            if (followReadEvaluationBg == null) {
                break missingId;
            }

            id = R.id.follow_read_evaluation_result;
            FollowReadEvaluationResultView followReadEvaluationResult = rootView.findViewById(id);
            if (followReadEvaluationResult == null) {
                break missingId;
            }

            id = R.id.iv_mode;
            ImageView ivMode = rootView.findViewById(id);
            if (ivMode == null) {
                break missingId;
            }

            id = R.id.result_score_group;
            ScoreGroup resultScoreGroup = rootView.findViewById(id);
            if (resultScoreGroup == null) {
                break missingId;
            }

            id = R.id.tab_bg;
            ImageView tabBg = rootView.findViewById(id);
            if (tabBg == null) {
                break missingId;
            }

            id = R.id.tab_guide;
            // tabGuide, tabQuitFollow and tabShare share the type ClickReadTabView, so if two of
            // their IDs were swapped in the layout every lookup would still succeed and no
            // exception would flag it.
            ClickReadTabView tabGuide = rootView.findViewById(id);
            if (tabGuide == null) {
                break missingId;
            }

            id = R.id.tab_quit_follow;
            ClickReadTabView tabQuitFollow = rootView.findViewById(id);
            if (tabQuitFollow == null) {
                break missingId;
            }

            id = R.id.tab_share;
            ClickReadTabView tabShare = rootView.findViewById(id);
            if (tabShare == null) {
                break missingId;
            }

            id = R.id.top_space;
            Space topSpace = rootView.findViewById(id);
            if (topSpace == null) {
                break missingId;
            }

            // Reached only when all eleven lookups found a view; the root cast comes last, so a
            // root of the wrong type throws ClassCastException even though every child was
            // present.
            return new ClickNewComponentFollowBinding((ConstraintLayout) rootView,
                    followLongSentenceView, followReadEvaluation, followReadEvaluationBg,
                    followReadEvaluationResult, ivMode, resultScoreGroup, tabBg, tabGuide,
                    tabQuitFollow, tabShare, topSpace);
        }
        // getResourceName expands the ID to package:type/entry form. For example, if every lookup
        // through result_score_group succeeds but tab_bg is absent, the message ends with the full
        // name of tab_bg.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
