/*
 * Binds the dy_click_new_component_experience layout. inflate creates the tree detached and passes
 * its root to bind. bind looks up nineteen children by id in a fixed order, exits at the first
 * absent one with a NullPointerException naming it, and otherwise builds the instance through the
 * private constructor. No field aliases the root, which is reachable only through getRoot; the
 * three ConstraintLayout fields are nested containers found by id.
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
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;

import diyi.book.R;

public final class DyClickNewComponentExperienceBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Found by id like any child, so bg_experience_cover may sit at any depth in the tree under the
   * root.
   */
  @NonNull
  public final ConstraintLayout bgExperienceCover;

  @NonNull
  public final ConstraintLayout experienceContainer;

  @NonNull
  public final LottieAnimationView experienceTip;

  /**
   * Guideline views are ConstraintLayout helpers that only position other widgets, yet bind still
   * requires both guide_line ids to be present.
   */
  @NonNull
  public final Guideline guideLine1;

  @NonNull
  public final Guideline guideLine2;

  @NonNull
  public final ImageView iconBase;

  @NonNull
  public final ImageView iconBookInfo;

  @NonNull
  public final ImageView iconVip;

  @NonNull
  public final ImageView ivBuy;

  @NonNull
  public final ImageView ivExperienceClose;

  /**
   * Plain View, so the lookup accepts whatever class the line element declares.
   */
  @NonNull
  public final View line;

  @NonNull
  public final ConstraintLayout listContainer;

  /**
   * Only the RecyclerView itself is bound; this binding sets neither adapter nor layout manager.
   */
  @NonNull
  public final RecyclerView rvExperience;

  @NonNull
  public final TextView subTitle;

  @NonNull
  public final ImageView subTitleIcon;

  @NonNull
  public final TextView tipmore;

  /**
   * Typed as ImageView, so the title element must be an image view class; a TextView with this id
   * would fail the implicit cast in bind.
   */
  @NonNull
  public final ImageView title;

  /**
   * Typed as Space, unlike the two Guideline fields, so the top_guide_line element must be a Space
   * or a subclass of it.
   */
  @NonNull
  public final Space topGuideLine;

  @NonNull
  public final TextView tvBuyTitle;

  private DyClickNewComponentExperienceBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout bgExperienceCover,
      @NonNull ConstraintLayout experienceContainer, @NonNull LottieAnimationView experienceTip,
      @NonNull Guideline guideLine1, @NonNull Guideline guideLine2, @NonNull ImageView iconBase,
      @NonNull ImageView iconBookInfo, @NonNull ImageView iconVip, @NonNull ImageView ivBuy,
      @NonNull ImageView ivExperienceClose, @NonNull View line,
      @NonNull ConstraintLayout listContainer, @NonNull RecyclerView rvExperience,
      @NonNull TextView subTitle, @NonNull ImageView subTitleIcon, @NonNull TextView tipmore,
      @NonNull ImageView title, @NonNull Space topGuideLine, @NonNull TextView tvBuyTitle) {
    this.rootView = rootView;
    this.bgExperienceCover = bgExperienceCover;
    this.experienceContainer = experienceContainer;
    this.experienceTip = experienceTip;
    this.guideLine1 = guideLine1;
    this.guideLine2 = guideLine2;
    this.iconBase = iconBase;
    this.iconBookInfo = iconBookInfo;
    this.iconVip = iconVip;
    this.ivBuy = ivBuy;
    this.ivExperienceClose = ivExperienceClose;
    this.line = line;
    this.listContainer = listContainer;
    this.rvExperience = rvExperience;
    this.subTitle = subTitle;
    this.subTitleIcon = subTitleIcon;
    this.tipmore = tipmore;
    this.title = title;
    this.topGuideLine = topGuideLine;
    this.tvBuyTitle = tvBuyTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DyClickNewComponentExperienceBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut with no parent and no attach, so the root comes back detached and without
    // parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DyClickNewComponentExperienceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so that the returned view is the layout's own root, which bind
    // requires. When a parent is given it only shapes layout params, and addView then attaches the
    // root.
    View root = inflater.inflate(R.layout.dy_click_new_component_experience, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DyClickNewComponentExperienceBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; a missing one leaves the block with its id set.
    int id;
    missingId: {
      // Order matters for diagnostics: if both iv_buy and tipmore are missing, only iv_buy is
      // reported, because the block breaks at the first failure.
      id = R.id.bg_experience_cover;
      ConstraintLayout bgExperienceCover = rootView.findViewById(id);
      if (bgExperienceCover == null) {
        break missingId;
      }

      id = R.id.experience_container;
      ConstraintLayout experienceContainer = rootView.findViewById(id);
      if (experienceContainer == null) {
        break missingId;
      }

      id = R.id.experience_tip;
      LottieAnimationView experienceTip = rootView.findViewById(id);
      if (experienceTip == null) {
        break missingId;
      }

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

      id = R.id.icon_base;
      ImageView iconBase = rootView.findViewById(id);
      if (iconBase == null) {
        break missingId;
      }

      id = R.id.icon_book_info;
      ImageView iconBookInfo = rootView.findViewById(id);
      if (iconBookInfo == null) {
        break missingId;
      }

      id = R.id.icon_vip;
      ImageView iconVip = rootView.findViewById(id);
      if (iconVip == null) {
        break missingId;
      }

      id = R.id.iv_buy;
      ImageView ivBuy = rootView.findViewById(id);
      if (ivBuy == null) {
        break missingId;
      }

      id = R.id.iv_experience_close;
      ImageView ivExperienceClose = rootView.findViewById(id);
      if (ivExperienceClose == null) {
        break missingId;
      }

      id = R.id.line;
      View line = rootView.findViewById(id);
      if (line == null) {
        break missingId;
      }

      id = R.id.list_container;
      ConstraintLayout listContainer = rootView.findViewById(id);
      if (listContainer == null) {
        break missingId;
      }

      id = R.id.rv_experience;
      RecyclerView rvExperience = rootView.findViewById(id);
      if (rvExperience == null) {
        break missingId;
      }

      id = R.id.sub_title;
      TextView subTitle = rootView.findViewById(id);
      if (subTitle == null) {
        break missingId;
      }

      id = R.id.sub_title_icon;
      ImageView subTitleIcon = rootView.findViewById(id);
      if (subTitleIcon == null) {
        break missingId;
      }

      id = R.id.tipmore;
      TextView tipmore = rootView.findViewById(id);
      if (tipmore == null) {
        break missingId;
      }

      id = R.id.title;
      ImageView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      id = R.id.top_guide_line;
      Space topGuideLine = rootView.findViewById(id);
      if (topGuideLine == null) {
        break missingId;
      }

      id = R.id.tv_buy_title;
      TextView tvBuyTitle = rootView.findViewById(id);
      if (tvBuyTitle == null) {
        break missingId;
      }

      // The cast succeeds only when rootView is a ConstraintLayout. It runs after all nineteen
      // lookups, so a root of another type passes every lookup first and then throws
      // ClassCastException here.
      return new DyClickNewComponentExperienceBinding((ConstraintLayout) rootView,
          bgExperienceCover, experienceContainer, experienceTip, guideLine1, guideLine2, iconBase,
          iconBookInfo, iconVip, ivBuy, ivExperienceClose, line, listContainer, rvExperience,
          subTitle, subTitleIcon, tipmore, title, topGuideLine, tvBuyTitle);
    }
    // getResourceName gives the full package:type/entry form, so the message names the exact id,
    // for example ending in id/rv_experience.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
