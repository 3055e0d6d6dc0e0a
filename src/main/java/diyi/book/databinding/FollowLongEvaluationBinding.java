/*
 * Binds a constraint-based evaluation layout that holds a countdown text, a recording waveform
 * view, two images, two Lottie animations and two guidelines. inflate builds the tree and passes
 * its root to bind. bind looks up each required id in order and stops at the first that is absent,
 * throwing with its name. Otherwise it constructs an instance whose final fields point at the
 * found views. The root is also exposed a second time, as the public root field.
 */
package diyi.book.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.jalrorix.commonlib.view.WaveRecordingView;

import diyi.book.R;

public final class FollowLongEvaluationBinding implements ViewBinding {
  /**
   * Returned by getRoot; the same object is also stored in root.
   */
  private final ConstraintLayout rootView;

  public final TextView countDownView;

  public final AppCompatImageView followReadEvaluationBottomIvTitle;

  public final WaveRecordingView followReadEvaluationRecording;

  public final AppCompatImageView followReadIvEvaluationProgress;

  public final LottieAnimationView followReadLottieView;

  public final LottieAnimationView followReadLottieViewRight;

  /**
   * Same object as rootView, taken from the bound view by a cast rather than by an id lookup, so
   * it can never be reported as missing.
   */
  public final ConstraintLayout root;

  public final Guideline tabGuide1;

  public final Guideline tabGuide2;

  private FollowLongEvaluationBinding(ConstraintLayout rootView, TextView countDownView,
      AppCompatImageView followReadEvaluationBottomIvTitle,
      WaveRecordingView followReadEvaluationRecording,
      AppCompatImageView followReadIvEvaluationProgress, LottieAnimationView followReadLottieView,
      LottieAnimationView followReadLottieViewRight, ConstraintLayout root, Guideline tabGuide1,
      Guideline tabGuide2) {
    this.rootView = rootView;
    this.countDownView = countDownView;
    this.followReadEvaluationBottomIvTitle = followReadEvaluationBottomIvTitle;
    this.followReadEvaluationRecording = followReadEvaluationRecording;
    this.followReadIvEvaluationProgress = followReadIvEvaluationProgress;
    this.followReadLottieView = followReadLottieView;
    this.followReadLottieViewRight = followReadLottieViewRight;
    this.root = root;
    this.tabGuide1 = tabGuide1;
    this.tabGuide2 = tabGuide2;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static FollowLongEvaluationBinding inflate(LayoutInflater inflater) {
    // No parent: the root gets no container layout params and is not attached anywhere.
    return inflate(inflater, null, false);
  }

  public static FollowLongEvaluationBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is always false here so the inflater only borrows parent for layout params;
    // addView below does the attaching, and it needs a non-null parent when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.follow_long_evaluation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FollowLongEvaluationBinding bind(View rootView) {
    int id;
    // Each failed lookup exits this labeled block with id naming the missing view. Example: if the
    // four views before the Lottie pair resolve but follow_read_lottie_view does not, id is left
    // at R.id.follow_read_lottie_view and the two guideline lookups never run.
    missingId: {
      id = R.id.countDownView;
      TextView countDownView = (TextView) rootView.findViewById(id);
      if (countDownView == null) {
        break missingId;
      }

      id = R.id.follow_read_evaluation_bottom_iv_title;
      AppCompatImageView followReadEvaluationBottomIvTitle = (AppCompatImageView) rootView.findViewById(id);
      if (followReadEvaluationBottomIvTitle == null) {
        break missingId;
      }

      id = R.id.follow_read_evaluation_recording;
      WaveRecordingView followReadEvaluationRecording = (WaveRecordingView) rootView.findViewById(id);
      if (followReadEvaluationRecording == null) {
        break missingId;
      }

      id = R.id.follow_read_iv_evaluation_progress;
      AppCompatImageView followReadIvEvaluationProgress = (AppCompatImageView) rootView.findViewById(id);
      if (followReadIvEvaluationProgress == null) {
        break missingId;
      }

      id = R.id.follow_read_lottie_view;
      LottieAnimationView followReadLottieView = (LottieAnimationView) rootView.findViewById(id);
      if (followReadLottieView == null) {
        break missingId;
      }

      id = R.id.follow_read_lottie_view_right;
      LottieAnimationView followReadLottieViewRight = (LottieAnimationView) rootView.findViewById(id);
      if (followReadLottieViewRight == null) {
        break missingId;
      }

      // Not an id check: the bound view itself fills this field, and the cast throws
      // ClassCastException if it is not a ConstraintLayout.
      ConstraintLayout root = (ConstraintLayout) rootView;

      // The guidelines are required like the other views, so a layout lacking tab_guide_1 or
      // tab_guide_2 makes bind throw.
      id = R.id.tab_guide_1;
      Guideline tabGuide1 = (Guideline) rootView.findViewById(id);
      if (tabGuide1 == null) {
        break missingId;
      }

      id = R.id.tab_guide_2;
      Guideline tabGuide2 = (Guideline) rootView.findViewById(id);
      if (tabGuide2 == null) {
        break missingId;
      }

      return new FollowLongEvaluationBinding((ConstraintLayout) rootView, countDownView,
          followReadEvaluationBottomIvTitle, followReadEvaluationRecording,
          followReadIvEvaluationProgress, followReadLottieView, followReadLottieViewRight, root,
          tabGuide1, tabGuide2);
    }
    // The id left by the break is turned into its full resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
