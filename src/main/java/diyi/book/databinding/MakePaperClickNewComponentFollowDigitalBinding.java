/*
 * Binds the make_paper_click_new_component_follow_digital layout. inflate builds the view tree,
 * optionally attaches it to a parent, and passes the root to bind. bind finds each child by ID in
 * a fixed order and calls the private constructor only after every lookup succeeds. Fields whose
 * type is a custom view class get that type from the assignment, so a child with the right ID but
 * another class fails with ClassCastException during lookup. A missing child stops binding at once
 * with a NullPointerException naming its resource.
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

import core.book.view.DyFollowReadEvaluationBg;
import core.book.view.DyFollowReadEvaluationWidgets;
import core.book.view.DyFollowResultView;

import diyi.book.R;

import jalrorix.booksdk.view.ScoreGroup;

/**
 * Holds the seven required views of R.layout.make_paper_click_new_component_follow_digital,
 * including view types from core.book.view and jalrorix.booksdk.view.
 */
public final class MakePaperClickNewComponentFollowDigitalBinding implements ViewBinding {
  /**
   * Root of the tree and the value getRoot returns; bind requires it to be a ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final DyFollowReadEvaluationWidgets followReadEvaluation;

  @NonNull
  public final DyFollowReadEvaluationBg followReadEvaluationBg;

  @NonNull
  public final DyFollowResultView manyFollowReadEvaluationResult;

  @NonNull
  public final ImageView quitImg;

  @NonNull
  public final TextView quitTxt;

  @NonNull
  public final ScoreGroup resultScoreGroup;

  /**
   * This is android.widget.Space, so the element under top_space must be that class or its lookup
   * throws ClassCastException.
   */
  @NonNull
  public final Space topSpace;

  private MakePaperClickNewComponentFollowDigitalBinding(@NonNull ConstraintLayout rootView,
      @NonNull DyFollowReadEvaluationWidgets followReadEvaluation,
      @NonNull DyFollowReadEvaluationBg followReadEvaluationBg,
      @NonNull DyFollowResultView manyFollowReadEvaluationResult, @NonNull ImageView quitImg,
      @NonNull TextView quitTxt, @NonNull ScoreGroup resultScoreGroup,
      @NonNull Space topSpace) {
    this.rootView = rootView;
    this.followReadEvaluation = followReadEvaluation;
    this.followReadEvaluationBg = followReadEvaluationBg;
    this.manyFollowReadEvaluationResult = manyFollowReadEvaluationResult;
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
  public static MakePaperClickNewComponentFollowDigitalBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Convenience overload: with no parent, the root gets no layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MakePaperClickNewComponentFollowDigitalBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is handled by addView below rather than by the inflater; with true, the
    // parent must be non-null.
    View root = inflater.inflate(R.layout.make_paper_click_new_component_follow_digital, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MakePaperClickNewComponentFollowDigitalBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order, and each first stores its ID in id, so a break leaves id on the
    // first missing view. For example, if quit_img and top_space are both absent, the three custom
    // views are found, binding stops at quit_img, and only quit_img is reported.
    missingId: {
      id = R.id.follow_read_evaluation;
      // findViewById is generic, so the cast to DyFollowReadEvaluationWidgets happens at this
      // assignment; a view of another class under this ID throws ClassCastException instead of
      // breaking out.
      DyFollowReadEvaluationWidgets followReadEvaluation = rootView.findViewById(id);
      if (followReadEvaluation == null) {
        break missingId;
      }

      id = R.id.follow_read_evaluation_bg;
      DyFollowReadEvaluationBg followReadEvaluationBg = rootView.findViewById(id);
      if (followReadEvaluationBg == null) {
        break missingId;
      }

      id = R.id.many_follow_read_evaluation_result;
      DyFollowResultView manyFollowReadEvaluationResult = rootView.findViewById(id);
      if (manyFollowReadEvaluationResult == null) {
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

      // The root cast comes last, so a root that is not a ConstraintLayout fails only after all
      // seven lookups have succeeded.
      return new MakePaperClickNewComponentFollowDigitalBinding((ConstraintLayout) rootView,
          followReadEvaluation, followReadEvaluationBg, manyFollowReadEvaluationResult, quitImg,
          quitTxt, resultScoreGroup, topSpace);
    }
    // Reached only by a break; getResourceName turns the numeric ID into the resource name shown
    // in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
