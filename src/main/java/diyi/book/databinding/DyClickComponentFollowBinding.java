/*
 * Gives callers typed access to the views of dy_click_component_follow: the followReadEvaluation
 * views with their background, result and result list, resultScoreGroup, four tabs and a mode
 * image. Control runs from inflate to bind to the private constructor. bind stops at the first
 * view it cannot find and throws, so a binding object exists only when every view is present.
 * Callers then use the public fields, and getRoot returns the same root that bind received.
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

import core.book.view.DyFollowReadEvaluationView;
import core.book.view.DyFollowReadNewEvaluationResultView;
import core.book.view.DyFollowReadViewBg;
import core.book.view.DyFollowResultListView;

import diyi.book.R;

import jalrorix.booksdk.view.ClickReadTabView;
import jalrorix.booksdk.view.FollowLongSentenceView;
import jalrorix.booksdk.view.ScoreGroup;

/**
 * Binding for dy_click_component_follow, with thirteen required views including custom classes
 * from core.book.view and jalrorix.booksdk.view. Each one is checked for presence and cast to its
 * declared type.
 */
public final class DyClickComponentFollowBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot as a ConstraintLayout, the type that bind casts it
   * to.
   */
  private final ConstraintLayout rootView;

  public final FollowLongSentenceView followLongSentenceView;

  public final DyFollowReadEvaluationView followReadEvaluation;

  public final DyFollowReadViewBg followReadEvaluationBg;

  public final DyFollowReadNewEvaluationResultView followReadEvaluationResult;

  public final DyFollowResultListView followReadEvaluationResultList;

  public final ImageView ivMode;

  public final ScoreGroup resultScoreGroup;

  public final ImageView tabBg;

  /**
   * tabGuide, tabPunch, tabQuit and tabScore share the ClickReadTabView type and are told apart
   * only by their ids.
   */
  public final ClickReadTabView tabGuide;

  public final ClickReadTabView tabPunch;

  public final ClickReadTabView tabQuit;

  public final ClickReadTabView tabScore;

  public final Space topSpace;

  private DyClickComponentFollowBinding(ConstraintLayout rootView,
      FollowLongSentenceView followLongSentenceView,
      DyFollowReadEvaluationView followReadEvaluation,
      DyFollowReadViewBg followReadEvaluationBg,
      DyFollowReadNewEvaluationResultView followReadEvaluationResult,
      DyFollowResultListView followReadEvaluationResultList, ImageView ivMode,
      ScoreGroup resultScoreGroup, ImageView tabBg, ClickReadTabView tabGuide,
      ClickReadTabView tabPunch, ClickReadTabView tabQuit, ClickReadTabView tabScore,
      Space topSpace) {
    this.rootView = rootView;
    this.followLongSentenceView = followLongSentenceView;
    this.followReadEvaluation = followReadEvaluation;
    this.followReadEvaluationBg = followReadEvaluationBg;
    this.followReadEvaluationResult = followReadEvaluationResult;
    this.followReadEvaluationResultList = followReadEvaluationResultList;
    this.ivMode = ivMode;
    this.resultScoreGroup = resultScoreGroup;
    this.tabBg = tabBg;
    this.tabGuide = tabGuide;
    this.tabPunch = tabPunch;
    this.tabQuit = tabQuit;
    this.tabScore = tabScore;
    this.topSpace = topSpace;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DyClickComponentFollowBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument inflate with no parent: nothing is attached, and the root's
    // layout attributes are not resolved against a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DyClickComponentFollowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so inflate returns the layout's root view instead of parent, which
    // bind needs; parent is passed only for layout params.
    View root = inflater.inflate(R.layout.dy_click_component_follow, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DyClickComponentFollowBinding bind(@NonNull View rootView) {
    // Any missing view breaks out to the error below with its id.
    int id;
    // Each lookup stores its id first, so a break leaves id on the view that was missing. Views
    // are checked in this order, and only the first absent one is reported.
    missingId: {
      id = R.id.followLongSentenceView;
      // findViewById is generic, so if a view with this id exists but is of another class, the
      // assignment throws ClassCastException instead of breaking out.
      FollowLongSentenceView followLongSentenceView = rootView.findViewById(id);
      if (followLongSentenceView == null) {
        break missingId;
      }

      id = R.id.follow_read_evaluation;
      DyFollowReadEvaluationView followReadEvaluation = rootView.findViewById(id);
      if (followReadEvaluation == null) {
        break missingId;
      }

      id = R.id.follow_read_evaluation_bg;
      DyFollowReadViewBg followReadEvaluationBg = rootView.findViewById(id);
      if (followReadEvaluationBg == null) {
        break missingId;
      }

      id = R.id.follow_read_evaluation_result;
      DyFollowReadNewEvaluationResultView followReadEvaluationResult = rootView.findViewById(id);
      if (followReadEvaluationResult == null) {
        break missingId;
      }

      id = R.id.follow_read_evaluation_result_list;
      DyFollowResultListView followReadEvaluationResultList = rootView.findViewById(id);
      if (followReadEvaluationResultList == null) {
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
      ClickReadTabView tabGuide = rootView.findViewById(id);
      if (tabGuide == null) {
        break missingId;
      }

      id = R.id.tab_punch;
      ClickReadTabView tabPunch = rootView.findViewById(id);
      if (tabPunch == null) {
        break missingId;
      }

      id = R.id.tab_quit;
      ClickReadTabView tabQuit = rootView.findViewById(id);
      if (tabQuit == null) {
        break missingId;
      }

      id = R.id.tab_score;
      ClickReadTabView tabScore = rootView.findViewById(id);
      if (tabScore == null) {
        break missingId;
      }

      id = R.id.top_space;
      Space topSpace = rootView.findViewById(id);
      if (topSpace == null) {
        break missingId;
      }

      // Every lookup above succeeded; the root itself must still be a ConstraintLayout for this
      // cast to work.
      return new DyClickComponentFollowBinding((ConstraintLayout) rootView, followLongSentenceView,
          followReadEvaluation, followReadEvaluationBg, followReadEvaluationResult,
          followReadEvaluationResultList, ivMode, resultScoreGroup, tabBg, tabGuide, tabPunch, tabQuit,
          tabScore, topSpace);
    }
    // Example: if tab_quit is absent, id still equals R.id.tab_quit. getResourceName gives its
    // package:id/tab_quit name, and the exception message ends with it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
