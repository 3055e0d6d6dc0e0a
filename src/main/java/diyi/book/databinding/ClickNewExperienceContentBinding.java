/*
 * Binds the experience content row. Either inflate builds click_new_experience_content and hands
 * its root to bind, or a caller passes an existing root to bind directly. bind resolves two
 * guidelines, four image views and two text views by id, and constructs the binding only once all
 * eight are found, so every public field is non-null for the binding's lifetime. getRoot returns
 * the ConstraintLayout that the lookups ran against.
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
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import diyi.book.R;

/**
 * Holds no state beyond the view references captured at construction; every field is final and
 * never reassigned.
 */
public final class ClickNewExperienceContentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Guideline guideLine1;

  @NonNull
  public final Guideline guideLine2;

  @NonNull
  public final ImageView ivBaseState;

  @NonNull
  public final ImageView ivExperienceEnd;

  @NonNull
  public final ImageView ivExperienceMark;

  @NonNull
  public final ImageView ivProState;

  @NonNull
  public final TextView tvExperienceSubtitle;

  @NonNull
  public final TextView tvExperienceTitle;

  /**
   * Private, so instances exist only after bind has found every view.
   */
  private ClickNewExperienceContentBinding(@NonNull ConstraintLayout rootView,
      @NonNull Guideline guideLine1, @NonNull Guideline guideLine2, @NonNull ImageView ivBaseState,
      @NonNull ImageView ivExperienceEnd, @NonNull ImageView ivExperienceMark,
      @NonNull ImageView ivProState, @NonNull TextView tvExperienceSubtitle,
      @NonNull TextView tvExperienceTitle) {
    this.rootView = rootView;
    this.guideLine1 = guideLine1;
    this.guideLine2 = guideLine2;
    this.ivBaseState = ivBaseState;
    this.ivExperienceEnd = ivExperienceEnd;
    this.ivExperienceMark = ivExperienceMark;
    this.ivProState = ivProState;
    this.tvExperienceSubtitle = tvExperienceSubtitle;
    this.tvExperienceTitle = tvExperienceTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ClickNewExperienceContentBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes that need a container to be read are not
    // applied, and the view is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ClickNewExperienceContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here; attaching is a separate step below, done only when
    // attachToParent is true, and then parent must be non-null.
    View root = inflater.inflate(R.layout.click_new_experience_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ClickNewExperienceContentBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Lookups run in declaration order and stop at the first null, leaving id set to that view.
    // With guide_line2 missing, the exception reports guide_line2 even if later views such as
    // iv_pro_state are also absent.
    missingId: {
      id = R.id.guide_line1;
      Guideline guideLine1 = rootView.findViewById(id);
      if (guideLine1 == null) {
        break missingId;
      }

      id = R.id.guide_line2;
      Guideline guideLine2 = rootView.findViewById(id);
      if (guideLine2 == null) {
        break missingId;
      }

      id = R.id.iv_base_state;
      ImageView ivBaseState = rootView.findViewById(id);
      if (ivBaseState == null) {
        break missingId;
      }

      id = R.id.iv_experience_end;
      ImageView ivExperienceEnd = rootView.findViewById(id);
      if (ivExperienceEnd == null) {
        break missingId;
      }

      id = R.id.iv_experience_mark;
      ImageView ivExperienceMark = rootView.findViewById(id);
      if (ivExperienceMark == null) {
        break missingId;
      }

      id = R.id.iv_pro_state;
      ImageView ivProState = rootView.findViewById(id);
      if (ivProState == null) {
        break missingId;
      }

      id = R.id.tv_experience_subtitle;
      TextView tvExperienceSubtitle = rootView.findViewById(id);
      if (tvExperienceSubtitle == null) {
        break missingId;
      }

      id = R.id.tv_experience_title;
      TextView tvExperienceTitle = rootView.findViewById(id);
      if (tvExperienceTitle == null) {
        break missingId;
      }

      // The ConstraintLayout cast fails with ClassCastException if the layout's root is some other
      // type, even when all eight views were found.
      return new ClickNewExperienceContentBinding((ConstraintLayout) rootView, guideLine1,
          guideLine2, ivBaseState, ivExperienceEnd, ivExperienceMark, ivProState,
          tvExperienceSubtitle, tvExperienceTitle);
    }
    // Converts the failing id into its resource name, so the NullPointerException message
    // identifies which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
