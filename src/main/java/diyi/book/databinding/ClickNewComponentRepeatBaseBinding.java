/*
 * Binds the click_new_component_repeat_base layout to seven typed, non-null view references plus
 * its ConstraintLayout root. Both inflate overloads inflate that layout and pass the result to
 * bind. bind is the only path to the private constructor, so an instance exists only when every
 * view was found. bind looks the views up by id in a fixed order and stops at the first one that
 * is absent, throwing NullPointerException with that id's resource name. A root that is not a
 * ConstraintLayout, or a view of another class under an expected id, fails with ClassCastException
 * instead.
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

import com.jalrorix.commonlib.view.HollowOutShadowView;
import com.jalrorix.commonlib.view.WordForWordTextView;

import diyi.book.R;

import jalrorix.booksdk.view.ClickReadTabView;

public final class ClickNewComponentRepeatBaseBinding implements ViewBinding {
  /**
   * Set only from the view bind received, cast to ConstraintLayout, and exposed through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivClickNewModeRepeatBack;

  @NonNull
  public final ImageView ivMode;

  @NonNull
  public final ImageView ivRepeatStepTipsGif;

  @NonNull
  public final ClickReadTabView ivStartOrPause;

  @NonNull
  public final ConstraintLayout rlClickNewStep;

  @NonNull
  public final HollowOutShadowView shadowView;

  @NonNull
  public final WordForWordTextView tvStepsText;

  /**
   * Private, so every argument has already passed bind's null checks, and callers can read the
   * public fields without checking for null.
   */
  private ClickNewComponentRepeatBaseBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivClickNewModeRepeatBack, @NonNull ImageView ivMode,
      @NonNull ImageView ivRepeatStepTipsGif, @NonNull ClickReadTabView ivStartOrPause,
      @NonNull ConstraintLayout rlClickNewStep, @NonNull HollowOutShadowView shadowView,
      @NonNull WordForWordTextView tvStepsText) {
    this.rootView = rootView;
    this.ivClickNewModeRepeatBack = ivClickNewModeRepeatBack;
    this.ivMode = ivMode;
    this.ivRepeatStepTipsGif = ivRepeatStepTipsGif;
    this.ivStartOrPause = ivStartOrPause;
    this.rlClickNewStep = rlClickNewStep;
    this.shadowView = shadowView;
    this.tvStepsText = tvStepsText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ClickNewComponentRepeatBaseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent goes to the inflater only so the layout's root gets layout params that fit it. The
   * inflater never attaches; addView below does that only when asked, which needs a non-null
   * parent.
   */
  @NonNull
  public static ClickNewComponentRepeatBaseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.click_new_component_repeat_base, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ClickNewComponentRepeatBaseBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be named in the exception.
    int id;
    // A failed check breaks out of this block with id still holding the id that was not found;
    // only the return at its end avoids the throw below.
    missingId: {
      id = R.id.iv_click_new_mode_repeat_back;
      ImageView ivClickNewModeRepeatBack = rootView.findViewById(id);
      if (ivClickNewModeRepeatBack == null) {
        break missingId;
      }

      id = R.id.iv_mode;
      ImageView ivMode = rootView.findViewById(id);
      if (ivMode == null) {
        break missingId;
      }

      id = R.id.iv_repeat_step_tips_gif;
      ImageView ivRepeatStepTipsGif = rootView.findViewById(id);
      if (ivRepeatStepTipsGif == null) {
        break missingId;
      }

      id = R.id.iv_start_or_pause;
      ClickReadTabView ivStartOrPause = rootView.findViewById(id);
      if (ivStartOrPause == null) {
        break missingId;
      }

      id = R.id.rl_click_new_step;
      ConstraintLayout rlClickNewStep = rootView.findViewById(id);
      if (rlClickNewStep == null) {
        break missingId;
      }

      id = R.id.shadow_view;
      HollowOutShadowView shadowView = rootView.findViewById(id);
      if (shadowView == null) {
        break missingId;
      }

      id = R.id.tv_steps_text;
      WordForWordTextView tvStepsText = rootView.findViewById(id);
      if (tvStepsText == null) {
        break missingId;
      }

      return new ClickNewComponentRepeatBaseBinding((ConstraintLayout) rootView,
          ivClickNewModeRepeatBack, ivMode, ivRepeatStepTipsGif, ivStartOrPause, rlClickNewStep,
          shadowView, tvStepsText);
    }
    // The checks run in field order and stop at the first miss, so only one view is reported. If
    // iv_mode and tv_steps_text were both absent, id holds R.id.iv_mode and getResourceName yields
    // its package:id/iv_mode form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
