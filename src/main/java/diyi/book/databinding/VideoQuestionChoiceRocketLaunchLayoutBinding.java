/*
 * Binds video_question_choice_rocket_launch_layout, a ConstraintLayout root containing a nested
 * ConstraintLayout named rocketParent plus an ImageView, a StrokeTextView and a
 * LottieAnimationView. inflate builds the tree and bind resolves the four children by ID,
 * returning a populated instance or throwing for the first one that is absent. It uses the same
 * choiceIcon and choiceTxt IDs as VideoQuestionChoiceItemLayoutBinding, but each bind searches
 * only the tree it is given.
 */
package diyi.book.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.brirafen.view.view.StrokeTextView;

import diyi.book.R;

public final class VideoQuestionChoiceRocketLaunchLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView choiceIcon;

  @NonNull
  public final StrokeTextView choiceTxt;

  @NonNull
  public final LottieAnimationView fireLottie;

  @NonNull
  public final ConstraintLayout rocketParent;

  /**
   * Private, so only bind creates instances, after all four child views are found.
   */
  private VideoQuestionChoiceRocketLaunchLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView choiceIcon, @NonNull StrokeTextView choiceTxt,
      @NonNull LottieAnimationView fireLottie, @NonNull ConstraintLayout rocketParent) {
    this.rootView = rootView;
    this.choiceIcon = choiceIcon;
    this.choiceTxt = choiceTxt;
    this.fireLottie = fireLottie;
    this.rocketParent = rocketParent;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VideoQuestionChoiceRocketLaunchLayoutBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VideoQuestionChoiceRocketLaunchLayoutBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done explicitly below, so the inflater uses the parent only for layout
    // parameters.
    View root = inflater.inflate(R.layout.video_question_choice_rocket_launch_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VideoQuestionChoiceRocketLaunchLayoutBinding bind(@NonNull View rootView) {
    // id is updated before each lookup, so the failure path reports the view that was not found.
    int id;
    missingId: {
      id = R.id.choiceIcon;
      ImageView choiceIcon = (ImageView) rootView.findViewById(id);
      if (choiceIcon == null) {
        break missingId;
      }

      id = R.id.choiceTxt;
      StrokeTextView choiceTxt = (StrokeTextView) rootView.findViewById(id);
      if (choiceTxt == null) {
        break missingId;
      }

      id = R.id.fireLottie;
      LottieAnimationView fireLottie = (LottieAnimationView) rootView.findViewById(id);
      if (fireLottie == null) {
        break missingId;
      }

      id = R.id.rocketParent;
      // Unlike choiceRoot in the item layout, rocketParent is looked up by ID rather than taken
      // from the root.
      ConstraintLayout rocketParent = (ConstraintLayout) rootView.findViewById(id);
      if (rocketParent == null) {
        break missingId;
      }

      return new VideoQuestionChoiceRocketLaunchLayoutBinding((ConstraintLayout) rootView,
          choiceIcon, choiceTxt, fireLottie, rocketParent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Example: if fireLottie is absent, choiceIcon and choiceTxt resolve, id stays at
    // R.id.fireLottie, and the message ends with that ID's resource name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
