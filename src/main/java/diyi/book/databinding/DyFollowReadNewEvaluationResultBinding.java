/*
 * Inflates or wraps the dy_follow_read_new_evaluation_result layout and holds its seventeen child
 * views in final fields for callers. inflate creates the view and, if asked, adds it to a parent,
 * then hands it to bind. bind checks each id in a fixed order before it builds the binding through
 * the private constructor. A binding therefore exists only when every field is non-null, and it
 * keeps no other state.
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

import com.jalrorix.commonlib.view.MaxHeightRecyclerView;
import com.jalrorix.commonlib.view.RecordScoreTextView;

import core.book.view.DyStarScoreView;

import diyi.book.R;

import jalrorix.booksdk.view.ClickReadTabView;

public final class DyFollowReadNewEvaluationResultBinding implements ViewBinding {
  /**
   * This is the root passed to bind and the value getRoot returns. It is cast to ConstraintLayout
   * only after all child lookups have succeeded.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View bgView;

  @NonNull
  public final View emptyView;

  @NonNull
  public final ImageView evaluationAgain;

  @NonNull
  public final ConstraintLayout evaluationAgainLayout;

  @NonNull
  public final ImageView evaluationRecord;

  @NonNull
  public final ConstraintLayout evaluationRecordLayout;

  @NonNull
  public final ImageView evaluationScoreAll;

  @NonNull
  public final ConstraintLayout evaluationScoreAllLayout;

  @NonNull
  public final ClickReadTabView followReadResultIcClose;

  @NonNull
  public final MaxHeightRecyclerView followReadResultRecycler;

  @NonNull
  public final RecordScoreTextView followReadTvAccuracy;

  @NonNull
  public final RecordScoreTextView followReadTvFluency;

  @NonNull
  public final RecordScoreTextView followReadTvIntegrity;

  @NonNull
  public final DyStarScoreView longScore;

  @NonNull
  public final TextView nextEvaluation;

  @NonNull
  public final TextView preEvaluation;

  @NonNull
  public final View view1;

  /**
   * Only bind calls this constructor, and it does so after every argument has passed a null check.
   * The constructor just stores the references.
   */
  private DyFollowReadNewEvaluationResultBinding(@NonNull ConstraintLayout rootView,
      @NonNull View bgView, @NonNull View emptyView, @NonNull ImageView evaluationAgain,
      @NonNull ConstraintLayout evaluationAgainLayout, @NonNull ImageView evaluationRecord,
      @NonNull ConstraintLayout evaluationRecordLayout, @NonNull ImageView evaluationScoreAll,
      @NonNull ConstraintLayout evaluationScoreAllLayout,
      @NonNull ClickReadTabView followReadResultIcClose,
      @NonNull MaxHeightRecyclerView followReadResultRecycler,
      @NonNull RecordScoreTextView followReadTvAccuracy,
      @NonNull RecordScoreTextView followReadTvFluency,
      @NonNull RecordScoreTextView followReadTvIntegrity, @NonNull DyStarScoreView longScore,
      @NonNull TextView nextEvaluation, @NonNull TextView preEvaluation, @NonNull View view1) {
    this.rootView = rootView;
    this.bgView = bgView;
    this.emptyView = emptyView;
    this.evaluationAgain = evaluationAgain;
    this.evaluationAgainLayout = evaluationAgainLayout;
    this.evaluationRecord = evaluationRecord;
    this.evaluationRecordLayout = evaluationRecordLayout;
    this.evaluationScoreAll = evaluationScoreAll;
    this.evaluationScoreAllLayout = evaluationScoreAllLayout;
    this.followReadResultIcClose = followReadResultIcClose;
    this.followReadResultRecycler = followReadResultRecycler;
    this.followReadTvAccuracy = followReadTvAccuracy;
    this.followReadTvFluency = followReadTvFluency;
    this.followReadTvIntegrity = followReadTvIntegrity;
    this.longScore = longScore;
    this.nextEvaluation = nextEvaluation;
    this.preEvaluation = preEvaluation;
    this.view1 = view1;
  }

  /**
   * Returns the root given to bind, not a copy, so changes made through it affect the displayed
   * view.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with a null parent and no attach. The root's layout params from the layout file then
   * go unused until the caller attaches the view with params of its own.
   */
  @NonNull
  public static DyFollowReadNewEvaluationResultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DyFollowReadNewEvaluationResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent without attaching lets LayoutInflater create layout params
    // suited to that parent. Attaching is done separately below.
    View root = inflater.inflate(R.layout.dy_follow_read_new_evaluation_result, parent, false);
    // If attachToParent is true, parent must not be null, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // The view is bound after any attach, so a missing-view exception leaves the view already
    // inside the parent.
    return bind(root);
  }

  /**
   * Looks up each required id under rootView in a fixed order; rootView itself also counts as a
   * match. The first id with no view breaks out of the labeled block, leaving id set to it. For
   * example, if long_score were absent, the thirteen lookups before it pass, and the exception
   * names long_score's resource.
   */
  @NonNull
  public static DyFollowReadNewEvaluationResultBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.bgView;
      // findViewById's generic result is cast to the declared type, so a wrongly typed view with
      // this id throws ClassCastException instead of being reported as missing.
      View bgView = rootView.findViewById(id);
      if (bgView == null) {
        break missingId;
      }

      id = R.id.emptyView;
      View emptyView = rootView.findViewById(id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.evaluationAgain;
      ImageView evaluationAgain = rootView.findViewById(id);
      if (evaluationAgain == null) {
        break missingId;
      }

      id = R.id.evaluationAgainLayout;
      ConstraintLayout evaluationAgainLayout = rootView.findViewById(id);
      if (evaluationAgainLayout == null) {
        break missingId;
      }

      id = R.id.evaluationRecord;
      ImageView evaluationRecord = rootView.findViewById(id);
      if (evaluationRecord == null) {
        break missingId;
      }

      id = R.id.evaluationRecordLayout;
      ConstraintLayout evaluationRecordLayout = rootView.findViewById(id);
      if (evaluationRecordLayout == null) {
        break missingId;
      }

      id = R.id.evaluationScoreAll;
      ImageView evaluationScoreAll = rootView.findViewById(id);
      if (evaluationScoreAll == null) {
        break missingId;
      }

      id = R.id.evaluationScoreAllLayout;
      ConstraintLayout evaluationScoreAllLayout = rootView.findViewById(id);
      if (evaluationScoreAllLayout == null) {
        break missingId;
      }

      id = R.id.follow_read_result_ic_close;
      ClickReadTabView followReadResultIcClose = rootView.findViewById(id);
      if (followReadResultIcClose == null) {
        break missingId;
      }

      id = R.id.follow_read_result_recycler;
      MaxHeightRecyclerView followReadResultRecycler = rootView.findViewById(id);
      if (followReadResultRecycler == null) {
        break missingId;
      }

      id = R.id.follow_read_tv_accuracy;
      RecordScoreTextView followReadTvAccuracy = rootView.findViewById(id);
      if (followReadTvAccuracy == null) {
        break missingId;
      }

      id = R.id.follow_read_tv_fluency;
      RecordScoreTextView followReadTvFluency = rootView.findViewById(id);
      if (followReadTvFluency == null) {
        break missingId;
      }

      id = R.id.follow_read_tv_integrity;
      RecordScoreTextView followReadTvIntegrity = rootView.findViewById(id);
      if (followReadTvIntegrity == null) {
        break missingId;
      }

      id = R.id.long_score;
      DyStarScoreView longScore = rootView.findViewById(id);
      if (longScore == null) {
        break missingId;
      }

      id = R.id.nextEvaluation;
      TextView nextEvaluation = rootView.findViewById(id);
      if (nextEvaluation == null) {
        break missingId;
      }

      id = R.id.preEvaluation;
      TextView preEvaluation = rootView.findViewById(id);
      if (preEvaluation == null) {
        break missingId;
      }

      id = R.id.view1;
      View view1 = rootView.findViewById(id);
      if (view1 == null) {
        break missingId;
      }

      // Reached only after all seventeen lookups returned non-null. The cast of rootView happens
      // here, so a non-ConstraintLayout root is detected only once every child has been found.
      return new DyFollowReadNewEvaluationResultBinding((ConstraintLayout) rootView, bgView,
          emptyView, evaluationAgain, evaluationAgainLayout, evaluationRecord,
          evaluationRecordLayout, evaluationScoreAll, evaluationScoreAllLayout,
          followReadResultIcClose, followReadResultRecycler, followReadTvAccuracy,
          followReadTvFluency, followReadTvIntegrity, longScore, nextEvaluation, preEvaluation,
          view1);
    }
    // Resolves the id left by the break into its package-qualified resource name for the message.
    // An id unknown to these resources makes getResourceName throw Resources.NotFoundException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
