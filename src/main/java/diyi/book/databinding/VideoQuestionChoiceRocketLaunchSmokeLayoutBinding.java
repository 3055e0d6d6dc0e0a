/*
 * Binds video_question_choice_rocket_launch_smoke_layout, a ConstraintLayout whose only bound
 * child is the LottieAnimationView smokeLottie. inflate builds the tree and bind checks for that
 * one ID, throwing a NullPointerException with its resource name if it is absent.
 */
package diyi.book.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;

import diyi.book.R;

public final class VideoQuestionChoiceRocketLaunchSmokeLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LottieAnimationView smokeLottie;

  /**
   * Private, so an instance exists only once bind has found smokeLottie.
   */
  private VideoQuestionChoiceRocketLaunchSmokeLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull LottieAnimationView smokeLottie) {
    this.rootView = rootView;
    this.smokeLottie = smokeLottie;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VideoQuestionChoiceRocketLaunchSmokeLayoutBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VideoQuestionChoiceRocketLaunchSmokeLayoutBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching; attaching happens only through addView, which needs a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.video_question_choice_rocket_launch_smoke_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VideoQuestionChoiceRocketLaunchSmokeLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.smokeLottie;
      // A view at smokeLottie that is not a LottieAnimationView throws ClassCastException here
      // instead of the missing-view error.
      LottieAnimationView smokeLottie = (LottieAnimationView) rootView.findViewById(id);
      if (smokeLottie == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout, so a layout root of another type throws
      // ClassCastException.
      return new VideoQuestionChoiceRocketLaunchSmokeLayoutBinding((ConstraintLayout) rootView,
          smokeLottie);
    }
    // Only one lookup can fail, so the message always names smokeLottie.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
