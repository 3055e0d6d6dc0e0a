/*
 * Binds the views of the layout_new_clickread_header_expand_simple_base layout resource to typed
 * final fields: four ClickReadTabView fields, three RelativeLayout fields, three TextView fields,
 * a background view, a view named top and the root. inflate builds the tree and passes it to bind.
 * bind looks up each required id in order and throws a NullPointerException naming the first
 * absent one, so every instance it returns holds only non-null references. The root must be a
 * ConstraintLayout, and it is stored as both rootView and moreLayoutSimple.
 */
package diyi.book.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import diyi.book.R;

import jalrorix.booksdk.view.ClickReadTabView;

public final class LayoutNewClickreadHeaderExpandSimpleBaseBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ClickReadTabView backMoreSimple;

  @NonNull
  public final ClickReadTabView eyeSimple;

  @NonNull
  public final ClickReadTabView feedbackSimple;

  @NonNull
  public final ClickReadTabView helpSimple;

  @NonNull
  public final View moreBgSimple;

  /**
   * Same object as rootView. bind casts the root instead of searching by id, so this field is
   * never the cause of a missing-view error.
   */
  @NonNull
  public final ConstraintLayout moreLayoutSimple;

  @NonNull
  public final RelativeLayout rlEyeSimple;

  @NonNull
  public final RelativeLayout rlFeedbackSimple;

  @NonNull
  public final RelativeLayout rlGuideSimple;

  @NonNull
  public final View top;

  @NonNull
  public final TextView tvEyeSimple;

  @NonNull
  public final TextView tvFeedbackSimple;

  @NonNull
  public final TextView tvGuideSimple;

  /**
   * Private, so only bind calls it, after every argument has been null-checked, passing them in
   * the order listed here.
   */
  private LayoutNewClickreadHeaderExpandSimpleBaseBinding(@NonNull ConstraintLayout rootView,
      @NonNull ClickReadTabView backMoreSimple, @NonNull ClickReadTabView eyeSimple,
      @NonNull ClickReadTabView feedbackSimple, @NonNull ClickReadTabView helpSimple,
      @NonNull View moreBgSimple, @NonNull ConstraintLayout moreLayoutSimple,
      @NonNull RelativeLayout rlEyeSimple, @NonNull RelativeLayout rlFeedbackSimple,
      @NonNull RelativeLayout rlGuideSimple, @NonNull View top, @NonNull TextView tvEyeSimple,
      @NonNull TextView tvFeedbackSimple, @NonNull TextView tvGuideSimple) {
    this.rootView = rootView;
    this.backMoreSimple = backMoreSimple;
    this.eyeSimple = eyeSimple;
    this.feedbackSimple = feedbackSimple;
    this.helpSimple = helpSimple;
    this.moreBgSimple = moreBgSimple;
    this.moreLayoutSimple = moreLayoutSimple;
    this.rlEyeSimple = rlEyeSimple;
    this.rlFeedbackSimple = rlFeedbackSimple;
    this.rlGuideSimple = rlGuideSimple;
    this.top = top;
    this.tvEyeSimple = tvEyeSimple;
    this.tvFeedbackSimple = tvFeedbackSimple;
    this.tvGuideSimple = tvGuideSimple;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutNewClickreadHeaderExpandSimpleBaseBinding inflate(
      @NonNull LayoutInflater inflater) {
    // No parent is passed, so the root is neither attached nor given layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutNewClickreadHeaderExpandSimpleBaseBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the call returns the layout root itself; a parent, if given, only
    // supplies layout params. Attaching is done by the addView below, which needs a non-null
    // parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.layout_new_clickread_header_expand_simple_base, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after addView, so a missing id throws with the root already added to the parent.
    return bind(root);
  }

  /**
   * Lookups run from backMoreSimple to tvGuideSimple. For example, if rl_feedbackSimple is absent,
   * the four tab views, the background and rl_eyeSimple are found, id is left at
   * R.id.rl_feedbackSimple, and the remaining views are never searched.
   */
  @NonNull
  public static LayoutNewClickreadHeaderExpandSimpleBaseBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.backMoreSimple;
      ClickReadTabView backMoreSimple = rootView.findViewById(id);
      if (backMoreSimple == null) {
        break missingId;
      }

      id = R.id.eyeSimple;
      ClickReadTabView eyeSimple = rootView.findViewById(id);
      if (eyeSimple == null) {
        break missingId;
      }

      id = R.id.feedbackSimple;
      ClickReadTabView feedbackSimple = rootView.findViewById(id);
      if (feedbackSimple == null) {
        break missingId;
      }

      id = R.id.helpSimple;
      ClickReadTabView helpSimple = rootView.findViewById(id);
      if (helpSimple == null) {
        break missingId;
      }

      id = R.id.more_bgSimple;
      View moreBgSimple = rootView.findViewById(id);
      if (moreBgSimple == null) {
        break missingId;
      }

      // Cast with no id check, so a root that is not a ConstraintLayout fails here with a
      // ClassCastException rather than with the missing-view message.
      ConstraintLayout moreLayoutSimple = (ConstraintLayout) rootView;

      id = R.id.rl_eyeSimple;
      RelativeLayout rlEyeSimple = rootView.findViewById(id);
      if (rlEyeSimple == null) {
        break missingId;
      }

      id = R.id.rl_feedbackSimple;
      RelativeLayout rlFeedbackSimple = rootView.findViewById(id);
      if (rlFeedbackSimple == null) {
        break missingId;
      }

      id = R.id.rl_guideSimple;
      RelativeLayout rlGuideSimple = rootView.findViewById(id);
      if (rlGuideSimple == null) {
        break missingId;
      }

      id = R.id.top;
      View top = rootView.findViewById(id);
      if (top == null) {
        break missingId;
      }

      id = R.id.tv_eyeSimple;
      TextView tvEyeSimple = rootView.findViewById(id);
      if (tvEyeSimple == null) {
        break missingId;
      }

      id = R.id.tv_feedbackSimple;
      TextView tvFeedbackSimple = rootView.findViewById(id);
      if (tvFeedbackSimple == null) {
        break missingId;
      }

      id = R.id.tv_guideSimple;
      TextView tvGuideSimple = rootView.findViewById(id);
      if (tvGuideSimple == null) {
        break missingId;
      }

      return new LayoutNewClickreadHeaderExpandSimpleBaseBinding((ConstraintLayout) rootView,
          backMoreSimple, eyeSimple, feedbackSimple, helpSimple, moreBgSimple, moreLayoutSimple,
          rlEyeSimple, rlFeedbackSimple, rlGuideSimple, top, tvEyeSimple, tvFeedbackSimple,
          tvGuideSimple);
    }
    // Reached only via break; getResourceName turns the numeric id into its package:type/entry
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
