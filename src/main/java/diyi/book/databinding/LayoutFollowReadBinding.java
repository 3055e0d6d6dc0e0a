/*
 * Lets code reach the four custom evaluation views of layout_follow_read through fields after a
 * single inflate or bind, with no findViewById calls of its own. inflate builds the tree and
 * delegates to bind. bind resolves the IDs and passes the views to the private constructor, so a
 * binding exists only when every view is present.
 */
package diyi.book.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import diyi.book.R;

import jalrorix.booksdk.view.FollowReadEvaluationBg;
import jalrorix.booksdk.view.FollowReadEvaluationResultView;
import jalrorix.booksdk.view.FollowReadEvaluationWidgets;
import jalrorix.booksdk.view.ScoreGroup;

/**
 * Binding for layout_follow_read. It holds four views of jalrorix.booksdk.view types under a
 * ConstraintLayout root.
 */
public final class LayoutFollowReadBinding implements ViewBinding {
  /**
   * The inflated ConstraintLayout itself; it is returned by getRoot and is the ancestor of all
   * four fields.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FollowReadEvaluationWidgets followReadEvaluation;

  @NonNull
  public final FollowReadEvaluationBg followReadEvaluationBg;

  @NonNull
  public final FollowReadEvaluationResultView followReadEvaluationResult;

  @NonNull
  public final ScoreGroup resultScoreGroup;

  /**
   * Private, so only bind creates instances, always with non-null views.
   */
  private LayoutFollowReadBinding(@NonNull ConstraintLayout rootView,
      @NonNull FollowReadEvaluationWidgets followReadEvaluation,
      @NonNull FollowReadEvaluationBg followReadEvaluationBg,
      @NonNull FollowReadEvaluationResultView followReadEvaluationResult,
      @NonNull ScoreGroup resultScoreGroup) {
    this.rootView = rootView;
    this.followReadEvaluation = followReadEvaluation;
    this.followReadEvaluationBg = followReadEvaluationBg;
    this.followReadEvaluationResult = followReadEvaluationResult;
    this.resultScoreGroup = resultScoreGroup;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutFollowReadBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root gets no LayoutParams from a container and must be attached by the
    // caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutFollowReadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets parent shape the LayoutParams without adding the
    // view. The explicit addView below attaches it, so parent must be non-null when attachToParent
    // is true.
    View root = inflater.inflate(R.layout.layout_follow_read, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutFollowReadBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one ends the block
    // and its ID is reported.
    int id;
    missingId: {
      id = R.id.follow_read_evaluation;
      // Each declared type, such as FollowReadEvaluationWidgets here, must match the class
      // actually inflated for the ID. A mismatch throws ClassCastException instead of the
      // missing-ID error.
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

      id = R.id.result_score_group;
      ScoreGroup resultScoreGroup = rootView.findViewById(id);
      if (resultScoreGroup == null) {
        break missingId;
      }

      // Reached only when all four lookups succeeded. A root that is not a ConstraintLayout fails
      // at this cast.
      return new LayoutFollowReadBinding((ConstraintLayout) rootView, followReadEvaluation,
          followReadEvaluationBg, followReadEvaluationResult, resultScoreGroup);
    }
    // id holds the ID whose lookup returned null, and it is turned into a readable resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
