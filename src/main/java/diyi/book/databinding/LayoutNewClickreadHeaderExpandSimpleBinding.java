/*
 * Binds the views of the layout_new_clickread_header_expand_simple layout resource to typed final
 * fields. It has the same field set, lookup order and failure behaviour as
 * LayoutNewClickreadHeaderExpandSimpleBaseBinding but a different layout id. inflate creates the
 * tree and hands it to bind, which checks each required id in turn and throws a
 * NullPointerException naming the first missing one, so every instance it returns holds no null
 * references. The root must be a ConstraintLayout, and it is held as both rootView and
 * moreLayoutSimple.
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

public final class LayoutNewClickreadHeaderExpandSimpleBinding implements ViewBinding {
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
   * Same object as rootView, taken by casting the root rather than by an id lookup.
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
   * Private, so it is reached only from bind once all arguments are known to be non-null, in the
   * order given here.
   */
  private LayoutNewClickreadHeaderExpandSimpleBinding(@NonNull ConstraintLayout rootView,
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

  /**
   * Returns the same view that moreLayoutSimple holds.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutNewClickreadHeaderExpandSimpleBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is neither attached nor given a container's layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutNewClickreadHeaderExpandSimpleBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Returns the layout root, not the parent, because attachToRoot is false. A supplied parent
    // only shapes the layout params until the addView below attaches the root.
    View root = inflater.inflate(R.layout.layout_new_clickread_header_expand_simple, parent, false);
    // When true, this needs a non-null parent, because addView is called on it with no check.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding follows attachment, so a missing id throws after the root is already in the parent.
    return bind(root);
  }

  /**
   * Searches rootView and its descendants for each id in order. For example, if tv_eyeSimple is
   * absent, every view up to top is found, id ends as R.id.tv_eyeSimple, and tv_feedbackSimple and
   * tv_guideSimple are never searched.
   */
  @NonNull
  public static LayoutNewClickreadHeaderExpandSimpleBinding bind(@NonNull View rootView) {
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

      // Cast with no null or id check, so a root of another type throws a ClassCastException
      // instead of the missing-view message.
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

      // Reached only when every lookup succeeded. The root is cast again here, so rootView and
      // moreLayoutSimple end up as the same view.
      return new LayoutNewClickreadHeaderExpandSimpleBinding((ConstraintLayout) rootView,
          backMoreSimple, eyeSimple, feedbackSimple, helpSimple, moreBgSimple, moreLayoutSimple,
          rlEyeSimple, rlFeedbackSimple, rlGuideSimple, top, tvEyeSimple, tvFeedbackSimple,
          tvGuideSimple);
    }
    // Reached only via break. getResourceName maps the id to its package:type/entry name, and
    // throws Resources.NotFoundException if the resources do not know the id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
