/*
 * Keeps final references to the eleven ID-tagged views of the dy_title_materials_layout resource,
 * rooted at a ConstraintLayout. Inflation runs through inflate, which creates the tree and calls
 * bind. bind resolves the views by ID one after another, throws on the first ID that yields
 * nothing, and otherwise builds the instance through the private constructor. The public fields
 * can be read directly by callers for as long as the tree is in use.
 */
package diyi.book.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;

import diyi.book.R;
import app.book.helper.DyTitleOutShadowView;

import jalrorix.booksdk.view.ClickReadTabView;

public final class DyTitleMaterialsLayoutBinding implements ViewBinding {
  /**
   * The view passed to bind, exposed through getRoot; the clRoot field is a different reference
   * obtained by looking up R.id.cl_root.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ClickReadTabView back;

  @NonNull
  public final DyTitleOutShadowView ballGroupBgView;

  @NonNull
  public final ConstraintLayout clRoot;

  /**
   * A Space takes part in layout without drawing anything, but bind still treats its absence as an
   * error.
   */
  @NonNull
  public final Space experienceSpace;

  @NonNull
  public final ImageView ivExperienceBook;

  @NonNull
  public final ImageView ivExperienceLine;

  @NonNull
  public final TextView materialsTitle;

  @NonNull
  public final ConstraintLayout titlebarlayout;

  @NonNull
  public final ImageView topScroll;

  /**
   * Group is the ConstraintLayout helper that toggles the visibility of the views it references;
   * it is looked up like any other child.
   */
  @NonNull
  public final Group vipGroup;

  @NonNull
  public final ConstraintLayout vipParent;

  private DyTitleMaterialsLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ClickReadTabView back, @NonNull DyTitleOutShadowView ballGroupBgView,
      @NonNull ConstraintLayout clRoot, @NonNull Space experienceSpace,
      @NonNull ImageView ivExperienceBook, @NonNull ImageView ivExperienceLine,
      @NonNull TextView materialsTitle, @NonNull ConstraintLayout titlebarlayout,
      @NonNull ImageView topScroll, @NonNull Group vipGroup, @NonNull ConstraintLayout vipParent) {
    this.rootView = rootView;
    this.back = back;
    this.ballGroupBgView = ballGroupBgView;
    this.clRoot = clRoot;
    this.experienceSpace = experienceSpace;
    this.ivExperienceBook = ivExperienceBook;
    this.ivExperienceLine = ivExperienceLine;
    this.materialsTitle = materialsTitle;
    this.titlebarlayout = titlebarlayout;
    this.topScroll = topScroll;
    this.vipGroup = vipGroup;
    this.vipParent = vipParent;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DyTitleMaterialsLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Calling without a parent yields a detached root whose layout params are not derived from any
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DyTitleMaterialsLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater receives the parent only to generate layout params; the manual addView below
    // does the attaching and fails when parent is null and attachToParent is true.
    View root = inflater.inflate(R.layout.dy_title_materials_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The cast in the return requires a ConstraintLayout root and throws ClassCastException only
   * after all eleven lookups have passed.
   */
  @NonNull
  public static DyTitleMaterialsLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Each failing lookup breaks out of this block with id set to the ID just searched. For
    // example, if ball_group_bg_view is missing, back is found, the second lookup breaks, and the
    // message names R.id.ball_group_bg_view while the other nine are skipped.
    missingId: {
      id = R.id.back;
      ClickReadTabView back = rootView.findViewById(id);
      if (back == null) {
        break missingId;
      }

      id = R.id.ball_group_bg_view;
      DyTitleOutShadowView ballGroupBgView = rootView.findViewById(id);
      if (ballGroupBgView == null) {
        break missingId;
      }

      id = R.id.cl_root;
      ConstraintLayout clRoot = rootView.findViewById(id);
      if (clRoot == null) {
        break missingId;
      }

      id = R.id.experience_space;
      Space experienceSpace = rootView.findViewById(id);
      if (experienceSpace == null) {
        break missingId;
      }

      id = R.id.iv_experience_book;
      ImageView ivExperienceBook = rootView.findViewById(id);
      if (ivExperienceBook == null) {
        break missingId;
      }

      id = R.id.iv_experience_line;
      ImageView ivExperienceLine = rootView.findViewById(id);
      if (ivExperienceLine == null) {
        break missingId;
      }

      id = R.id.materialsTitle;
      TextView materialsTitle = rootView.findViewById(id);
      if (materialsTitle == null) {
        break missingId;
      }

      id = R.id.titlebarlayout;
      ConstraintLayout titlebarlayout = rootView.findViewById(id);
      if (titlebarlayout == null) {
        break missingId;
      }

      id = R.id.top_scroll;
      ImageView topScroll = rootView.findViewById(id);
      if (topScroll == null) {
        break missingId;
      }

      id = R.id.vipGroup;
      Group vipGroup = rootView.findViewById(id);
      if (vipGroup == null) {
        break missingId;
      }

      id = R.id.vipParent;
      ConstraintLayout vipParent = rootView.findViewById(id);
      if (vipParent == null) {
        break missingId;
      }

      return new DyTitleMaterialsLayoutBinding((ConstraintLayout) rootView, back, ballGroupBgView,
          clRoot, experienceSpace, ivExperienceBook, ivExperienceLine, materialsTitle,
          titlebarlayout, topScroll, vipGroup, vipParent);
    }
    // getResourceName maps the missing numeric ID to a package:type/name string so the exception
    // names the view in readable form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
