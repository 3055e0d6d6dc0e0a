/*
 * Binds video_question_choice_result_dialog_view_layout, whose ConstraintLayout root holds four
 * LottieAnimationViews, a HollowedOutView, three ImageViews, three TextViews and an inner
 * ConstraintLayout. inflate builds the tree and hands it to bind, which looks up twelve child IDs
 * in the order below and throws on the first one that is absent. The root itself is exposed twice,
 * through getRoot and through the public dialogRoot field, so either reaches the same view.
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
import diyi.book.videoQuestion.view.HollowedOutView;

public final class VideoQuestionChoiceResultDialogViewLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LottieAnimationView balloonLottie;

  @NonNull
  public final ConstraintLayout correctParent;

  @NonNull
  public final TextView correctTxt;

  @NonNull
  public final ImageView dialogBg;

  @NonNull
  public final ConstraintLayout dialogRoot;

  @NonNull
  public final ImageView energyAnimStarIcon;

  @NonNull
  public final TextView energyCount;

  @NonNull
  public final ImageView energyIcon;

  @NonNull
  public final LottieAnimationView greatLottie;

  @NonNull
  public final HollowedOutView hollowedOutView;

  @NonNull
  public final LottieAnimationView leftFlowerLottie;

  @NonNull
  public final LottieAnimationView rightFlowerLottie;

  @NonNull
  public final TextView wrongTxt;

  /**
   * Private; bind passes the same root object as both rootView and dialogRoot, so the other twelve
   * arguments are the only views that bind actually looks up.
   */
  private VideoQuestionChoiceResultDialogViewLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull LottieAnimationView balloonLottie, @NonNull ConstraintLayout correctParent,
      @NonNull TextView correctTxt, @NonNull ImageView dialogBg,
      @NonNull ConstraintLayout dialogRoot, @NonNull ImageView energyAnimStarIcon,
      @NonNull TextView energyCount, @NonNull ImageView energyIcon,
      @NonNull LottieAnimationView greatLottie, @NonNull HollowedOutView hollowedOutView,
      @NonNull LottieAnimationView leftFlowerLottie, @NonNull LottieAnimationView rightFlowerLottie,
      @NonNull TextView wrongTxt) {
    this.rootView = rootView;
    this.balloonLottie = balloonLottie;
    this.correctParent = correctParent;
    this.correctTxt = correctTxt;
    this.dialogBg = dialogBg;
    this.dialogRoot = dialogRoot;
    this.energyAnimStarIcon = energyAnimStarIcon;
    this.energyCount = energyCount;
    this.energyIcon = energyIcon;
    this.greatLottie = greatLottie;
    this.hollowedOutView = hollowedOutView;
    this.leftFlowerLottie = leftFlowerLottie;
    this.rightFlowerLottie = rightFlowerLottie;
    this.wrongTxt = wrongTxt;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VideoQuestionChoiceResultDialogViewLayoutBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VideoQuestionChoiceResultDialogViewLayoutBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, then attaches through addView only when asked; a null parent
    // with attachToParent true throws there.
    View root = inflater.inflate(R.layout.video_question_choice_result_dialog_view_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VideoQuestionChoiceResultDialogViewLayoutBinding bind(@NonNull View rootView) {
    // Holds the ID of the latest lookup, so a break out of the labelled block leaves the missing
    // view's ID in place for the error message.
    int id;
    missingId: {
      id = R.id.balloonLottie;
      // bind only looks views up; it does not load, start or configure any animation on the Lottie
      // views.
      LottieAnimationView balloonLottie = (LottieAnimationView) rootView.findViewById(id);
      if (balloonLottie == null) {
        break missingId;
      }

      id = R.id.correctParent;
      // correctParent is a nested ConstraintLayout found by ID, separate from dialogRoot, which is
      // taken from the root.
      ConstraintLayout correctParent = (ConstraintLayout) rootView.findViewById(id);
      if (correctParent == null) {
        break missingId;
      }

      id = R.id.correctTxt;
      TextView correctTxt = (TextView) rootView.findViewById(id);
      if (correctTxt == null) {
        break missingId;
      }

      id = R.id.dialogBg;
      ImageView dialogBg = (ImageView) rootView.findViewById(id);
      if (dialogBg == null) {
        break missingId;
      }

      // No lookup and no change to id, because dialogRoot is the root view itself; this field can
      // never trigger the missing-view error.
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

      id = R.id.energyIcon;
      ImageView energyIcon = (ImageView) rootView.findViewById(id);
      if (energyIcon == null) {
        break missingId;
      }

      id = R.id.greatLottie;
      LottieAnimationView greatLottie = (LottieAnimationView) rootView.findViewById(id);
      if (greatLottie == null) {
        break missingId;
      }

      id = R.id.hollowedOutView;
      // The view at hollowedOutView must be a HollowedOutView or a subclass, or the cast throws
      // ClassCastException.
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

      id = R.id.wrongTxt;
      // wrongTxt is the last check; reaching the constructor means all twelve lookups succeeded.
      TextView wrongTxt = (TextView) rootView.findViewById(id);
      if (wrongTxt == null) {
        break missingId;
      }

      return new VideoQuestionChoiceResultDialogViewLayoutBinding((ConstraintLayout) rootView,
          balloonLottie, correctParent, correctTxt, dialogBg, dialogRoot, energyAnimStarIcon,
          energyCount, energyIcon, greatLottie, hollowedOutView, leftFlowerLottie, rightFlowerLottie,
          wrongTxt);
    }
    // Example: if energyCount is absent, the five lookups before it pass, the dialogRoot step
    // leaves id untouched, id is then set to R.id.energyCount, and the message names that ID's
    // resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
