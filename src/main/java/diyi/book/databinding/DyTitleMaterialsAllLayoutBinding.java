/*
 * Holds final references to the eleven ID-tagged views of the dy_title_materials_all_layout
 * resource, under a ConstraintLayout root. inflate builds the tree and hands it to bind. bind
 * looks up each view by ID in a fixed order, throws as soon as one is absent, naming that ID, and
 * otherwise passes every reference to the private constructor. Because all fields are final, an
 * instance stays tied to the single tree it was built from.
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

public final class DyTitleMaterialsAllLayoutBinding implements ViewBinding {
  /**
   * Top-level view handed to bind and returned by getRoot; clRoot is a separate field that bind
   * fills through an ID lookup, not from this root.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ClickReadTabView back;

  @NonNull
  public final DyTitleOutShadowView ballGroupBgView;

  @NonNull
  public final ConstraintLayout clRoot;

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
   * A ConstraintLayout Group references other views of the layout so their visibility can be set
   * together; bind still requires it to be found.
   */
  @NonNull
  public final Group vipGroup;

  @NonNull
  public final ConstraintLayout vipParent;

  private DyTitleMaterialsAllLayoutBinding(@NonNull ConstraintLayout rootView,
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
  public static DyTitleMaterialsAllLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root gets no parent-derived layout params and is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DyTitleMaterialsAllLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False is passed so the inflater only uses the parent to build layout params; attaching
    // happens below, and it needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.dy_title_materials_all_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts any tree that contains all the expected IDs, but the root itself must be a
   * ConstraintLayout, or the cast in the return throws ClassCastException after every lookup has
   * succeeded.
   */
  @NonNull
  public static DyTitleMaterialsAllLayoutBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets each failed lookup jump out with id still holding the ID it searched
    // for. For example, if top_scroll is absent, the eight lookups before it succeed, the ninth
    // breaks, and the exception names R.id.top_scroll while vipGroup and vipParent are never
    // searched.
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

      return new DyTitleMaterialsAllLayoutBinding((ConstraintLayout) rootView, back, ballGroupBgView,
          clRoot, experienceSpace, ivExperienceBook, ivExperienceLine, materialsTitle,
          titlebarlayout, topScroll, vipGroup, vipParent);
    }
    // Only reachable by a break, so id is always set; getResourceName converts the numeric ID into
    // the package:type/name form used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
