/*
 * Gives typed access to the views of a ConstraintLayout-rooted layout: a countdown text, two
 * images, a DyWaveRecordingView, two LottieAnimationView instances and two guidelines. The inflate
 * overloads load the layout and pass its root to bind. bind checks each child by id and only then
 * builds the binding. The root is exposed twice, through getRoot and through the root field.
 */
package diyi.book.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;

import diyi.book.R;
import diyi.book.views.DyWaveRecordingView;

public final class DyReciteReadEvaluationBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView countDownView;

  @NonNull
  public final AppCompatImageView followReadEvaluationBottomIvTitle;

  @NonNull
  public final DyWaveRecordingView followReadEvaluationRecording;

  @NonNull
  public final AppCompatImageView followReadIvEvaluationProgress;

  @NonNull
  public final LottieAnimationView followReadLottieView;

  @NonNull
  public final LottieAnimationView followReadLottieViewRight;

  /**
   * The same object as rootView; bind fills it by casting the root, so it needs no id and cannot
   * trigger the missing-view exception.
   */
  @NonNull
  public final ConstraintLayout root;

  /**
   * Guideline is a ConstraintLayout helper that other views are positioned against; it is found
   * and checked like any other child.
   */
  @NonNull
  public final Guideline tabGuide1;

  @NonNull
  public final Guideline tabGuide2;

  /**
   * Only bind calls this. Pairs of parameters share a type: two AppCompatImageView, two
   * LottieAnimationView, two Guideline, and rootView with root. bind must therefore pass them in
   * exactly this order; a swap compiles but binds the wrong views.
   */
  private DyReciteReadEvaluationBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView countDownView,
      @NonNull AppCompatImageView followReadEvaluationBottomIvTitle,
      @NonNull DyWaveRecordingView followReadEvaluationRecording,
      @NonNull AppCompatImageView followReadIvEvaluationProgress,
      @NonNull LottieAnimationView followReadLottieView,
      @NonNull LottieAnimationView followReadLottieViewRight, @NonNull ConstraintLayout root,
      @NonNull Guideline tabGuide1, @NonNull Guideline tabGuide2) {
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
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DyReciteReadEvaluationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DyReciteReadEvaluationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here so the inflater returns the layout's root rather than parent; a
    // true attachToParent then needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.dy_recite_read_evaluation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DyReciteReadEvaluationBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id for the error message.
    int id;
    // The order of steps decides which id is reported: if both guidelines were missing, the break
    // happens at tab_guide_1 and the message names only that one.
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
      DyWaveRecordingView followReadEvaluationRecording = (DyWaveRecordingView) rootView.findViewById(id);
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

      // This cast runs before the guideline lookups, so a root of the wrong type throws
      // ClassCastException even when a guideline is also missing.
      ConstraintLayout root = (ConstraintLayout) rootView;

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

      return new DyReciteReadEvaluationBinding((ConstraintLayout) rootView, countDownView,
          followReadEvaluationBottomIvTitle, followReadEvaluationRecording,
          followReadIvEvaluationProgress, followReadLottieView, followReadLottieViewRight, root,
          tabGuide1, tabGuide2);
    }
    // id is the last value assigned before the break, that is, the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
