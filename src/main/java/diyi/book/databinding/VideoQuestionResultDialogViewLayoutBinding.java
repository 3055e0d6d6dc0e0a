/*
 * Binds a result dialog layout: Lottie animations, images, an energy count text, nested
 * ConstraintLayouts, a HollowedOutView and an EvaluationScoreView. inflate loads the layout,
 * attaches it only on request, and calls bind. bind looks up twelve children by id and takes
 * dialogRoot from the root itself, so dialogRoot and rootView hold the same view. Lookups run in
 * field order and stop at the first missing id, which is reported in a NullPointerException.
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

import com.airbnb.lottie.LottieAnimationView;

import diyi.book.R;
import diyi.book.videoQuestion.view.EvaluationScoreView;
import diyi.book.videoQuestion.view.HollowedOutView;

public final class VideoQuestionResultDialogViewLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LottieAnimationView balloonLottie;

  @NonNull
  public final ImageView dialogBg;

  /**
   * Holds the same object as the private rootView, filled without a lookup, so it is always
   * present when bind succeeds.
   */
  @NonNull
  public final ConstraintLayout dialogRoot;

  @NonNull
  public final ImageView energyAnimStarIcon;

  @NonNull
  public final TextView energyCount;

  @NonNull
  public final ConstraintLayout energyParent;

  /**
   * Found by its own id like energyParent. The binding does not check how the two are nested in
   * the layout.
   */
  @NonNull
  public final ConstraintLayout energyParentParent;

  @NonNull
  public final LottieAnimationView greatLottie;

  @NonNull
  public final ImageView heartStar;

  @NonNull
  public final HollowedOutView hollowedOutView;

  @NonNull
  public final LottieAnimationView leftFlowerLottie;

  @NonNull
  public final LottieAnimationView rightFlowerLottie;

  @NonNull
  public final EvaluationScoreView scoreView;

  private VideoQuestionResultDialogViewLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull LottieAnimationView balloonLottie, @NonNull ImageView dialogBg,
      @NonNull ConstraintLayout dialogRoot, @NonNull ImageView energyAnimStarIcon,
      @NonNull TextView energyCount, @NonNull ConstraintLayout energyParent,
      @NonNull ConstraintLayout energyParentParent, @NonNull LottieAnimationView greatLottie,
      @NonNull ImageView heartStar, @NonNull HollowedOutView hollowedOutView,
      @NonNull LottieAnimationView leftFlowerLottie, @NonNull LottieAnimationView rightFlowerLottie,
      @NonNull EvaluationScoreView scoreView) {
    this.rootView = rootView;
    this.balloonLottie = balloonLottie;
    this.dialogBg = dialogBg;
    this.dialogRoot = dialogRoot;
    this.energyAnimStarIcon = energyAnimStarIcon;
    this.energyCount = energyCount;
    this.energyParent = energyParent;
    this.energyParentParent = energyParentParent;
    this.greatLottie = greatLottie;
    this.heartStar = heartStar;
    this.hollowedOutView = hollowedOutView;
    this.leftFlowerLottie = leftFlowerLottie;
    this.rightFlowerLottie = rightFlowerLottie;
    this.scoreView = scoreView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VideoQuestionResultDialogViewLayoutBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VideoQuestionResultDialogViewLayoutBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here, so the returned root is this dialog layout rather than the
    // parent, and addView below does the attaching when requested.
    View root = inflater.inflate(R.layout.video_question_result_dialog_view_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VideoQuestionResultDialogViewLayoutBinding bind(@NonNull View rootView) {
    // Set before each lookup, so it names the view that was not found when control leaves the
    // block early.
    int id;
    missingId: {
      id = R.id.balloonLottie;
      LottieAnimationView balloonLottie = (LottieAnimationView) rootView.findViewById(id);
      if (balloonLottie == null) {
        break missingId;
      }

      id = R.id.dialogBg;
      ImageView dialogBg = (ImageView) rootView.findViewById(id);
      if (dialogBg == null) {
        break missingId;
      }

      // This is the root view itself, not a child looked up by id, so it needs no null check. The
      // cast still requires the layout root to be a ConstraintLayout.
      ConstraintLayout dialogRoot = (ConstraintLayout) rootView;

      id = R.id.energyAnimStarIcon;
      ImageView energyAnimStarIcon = (ImageView) rootView.findViewById(id);
      if (energyAnimStarIcon == null) {
        break missingId;
      }

      id = R.id.energyCount;
      TextView energyCount = (TextView) rootView.findViewById(id);
      if (energyCount == null) {
        break missingId;
      }

      id = R.id.energyParent;
      ConstraintLayout energyParent = (ConstraintLayout) rootView.findViewById(id);
      if (energyParent == null) {
        break missingId;
      }

      // Checked after energyParent, so if both ids are missing only energyParent is reported.
      id = R.id.energyParentParent;
      ConstraintLayout energyParentParent = (ConstraintLayout) rootView.findViewById(id);
      if (energyParentParent == null) {
        break missingId;
      }

      id = R.id.greatLottie;
      LottieAnimationView greatLottie = (LottieAnimationView) rootView.findViewById(id);
      if (greatLottie == null) {
        break missingId;
      }

      id = R.id.heartStar;
      ImageView heartStar = (ImageView) rootView.findViewById(id);
      if (heartStar == null) {
        break missingId;
      }

      id = R.id.hollowedOutView;
      HollowedOutView hollowedOutView = (HollowedOutView) rootView.findViewById(id);
      if (hollowedOutView == null) {
        break missingId;
      }

      id = R.id.leftFlowerLottie;
      LottieAnimationView leftFlowerLottie = (LottieAnimationView) rootView.findViewById(id);
      if (leftFlowerLottie == null) {
        break missingId;
      }

      id = R.id.rightFlowerLottie;
      LottieAnimationView rightFlowerLottie = (LottieAnimationView) rootView.findViewById(id);
      if (rightFlowerLottie == null) {
        break missingId;
      }

      id = R.id.scoreView;
      EvaluationScoreView scoreView = (EvaluationScoreView) rootView.findViewById(id);
      if (scoreView == null) {
        break missingId;
      }

      // The constructor receives the root twice, as rootView and as dialogRoot, plus the twelve
      // views found by id.
      return new VideoQuestionResultDialogViewLayoutBinding((ConstraintLayout) rootView,
          balloonLottie, dialogBg, dialogRoot, energyAnimStarIcon, energyCount, energyParent,
          energyParentParent, greatLottie, heartStar, hollowedOutView, leftFlowerLottie,
          rightFlowerLottie, scoreView);
    }
    // For example, if both balloonLottie and scoreView are missing, the message names
    // balloonLottie, because the lookups stop at the first failure.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
