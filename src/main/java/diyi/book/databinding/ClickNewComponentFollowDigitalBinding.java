/*
 * Binds the click_new_component_follow_digital layout, holding a ConstraintLayout root and seven
 * required children. Either inflate overload produces the root and passes it to bind, which finds
 * each child in turn and builds the holder only if all seven exist. Otherwise bind throws with the
 * name of the first missing child. Several child IDs are the same R.id constants used by the
 * follow layout's holder, but each lookup searches only beneath the root it is given, so the two
 * layouts do not interfere.
 */
package diyi.book.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import diyi.book.R;

import jalrorix.booksdk.view.FollowReadEvaluationBg;
import jalrorix.booksdk.view.FollowReadEvaluationResultView;
import jalrorix.booksdk.view.FollowReadEvaluationWidgets;
import jalrorix.booksdk.view.ScoreGroup;

public final class ClickNewComponentFollowDigitalBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final FollowReadEvaluationWidgets followReadEvaluation;

    @NonNull
    public final FollowReadEvaluationBg followReadEvaluationBg;

    @NonNull
    public final FollowReadEvaluationResultView followReadEvaluationResult;

    @NonNull
    public final ImageView quitImg;

    @NonNull
    public final TextView quitTxt;

    @NonNull
    public final ScoreGroup resultScoreGroup;

    @NonNull
    public final Space topSpace;

    /**
     * Private and called only from bind once every lookup has returned a view; the fields set here
     * are final and never reassigned.
     */
    private ClickNewComponentFollowDigitalBinding(@NonNull ConstraintLayout rootView,
            @NonNull FollowReadEvaluationWidgets followReadEvaluation,
            @NonNull FollowReadEvaluationBg followReadEvaluationBg,
            @NonNull FollowReadEvaluationResultView followReadEvaluationResult,
            @NonNull ImageView quitImg, @NonNull TextView quitTxt,
            @NonNull ScoreGroup resultScoreGroup, @NonNull Space topSpace) {
        this.rootView = rootView;
        this.followReadEvaluation = followReadEvaluation;
        this.followReadEvaluationBg = followReadEvaluationBg;
        this.followReadEvaluationResult = followReadEvaluationResult;
        this.quitImg = quitImg;
        this.quitTxt = quitTxt;
        this.resultScoreGroup = resultScoreGroup;
        this.topSpace = topSpace;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ClickNewComponentFollowDigitalBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with a null parent and no attach, so the result is a detached root that the
        // caller must place in a view tree.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ClickNewComponentFollowDigitalBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Giving the parent to the inflater while attaching by hand lets the root receive layout
        // params matching the parent's type; when attachToParent is true, parent must be non-null
        // for the addView call.
        View root = inflater.inflate(R.layout.click_new_component_follow_digital, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Checks children in declaration order and stops at the first absent one, so at most one
     * missing view is reported per call even if several are gone.
     */
    @NonNull
    public static ClickNewComponentFollowDigitalBinding bind(@NonNull View rootView) {
        // Look up each child view; the first one missing breaks out and its ID is reported.
        int id;
        missingId: {
            // findViewById searches the root and its whole subtree, and its generic return makes a
            // view of the wrong class fail with ClassCastException here instead of breaking out.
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

            id = R.id.quit_img;
            ImageView quitImg = rootView.findViewById(id);
            if (quitImg == null) {
                break missingId;
            }

            id = R.id.quit_txt;
            TextView quitTxt = rootView.findViewById(id);
            if (quitTxt == null) {
                break missingId;
            }

            id = R.id.result_score_group;
            ScoreGroup resultScoreGroup = rootView.findViewById(id);
            if (resultScoreGroup == null) {
                break missingId;
            }

            id = R.id.top_space;
            Space topSpace = rootView.findViewById(id);
            if (topSpace == null) {
                break missingId;
            }

            // The root cast happens only after all seven children are found, so a
            // non-ConstraintLayout root fails with ClassCastException rather than a missing-ID
            // message.
            return new ClickNewComponentFollowDigitalBinding((ConstraintLayout) rootView,
                    followReadEvaluation, followReadEvaluationBg, followReadEvaluationResult,
                    quitImg, quitTxt, resultScoreGroup, topSpace);
        }
        // id still holds the last ID that was tried. For example, if quit_img is found but
        // quit_txt is not, the message ends with the full package:type/entry name of quit_txt.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
