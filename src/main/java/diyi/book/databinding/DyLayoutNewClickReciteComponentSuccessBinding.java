/*
 * Gives typed access to the views of one inflated ConstraintLayout: twenty child views, plus the
 * root itself exposed again as reciteSuccessRoot, are held as final fields so callers read them
 * directly instead of looking each one up. Callers either inflate the layout through one of the
 * two inflate methods or pass an existing root to bind, and both inflate paths end in bind. bind
 * looks up each id in a fixed order and builds the instance only when all are present. A single
 * missing view stops binding with a NullPointerException naming that view's resource entry, so a
 * layout edit that drops or renames an id fails at bind time rather than at first use.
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

import com.airbnb.lottie.LottieAnimationView;

import diyi.book.R;

public final class DyLayoutNewClickReciteComponentSuccessBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot; it holds the same object as reciteSuccessRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LottieAnimationView reciteBoom;

  @NonNull
  public final LottieAnimationView reciteSuccessAnim1;

  @NonNull
  public final LottieAnimationView reciteSuccessAnim2;

  @NonNull
  public final ImageView reciteSuccessBg;

  @NonNull
  public final LottieAnimationView reciteSuccessBoom;

  @NonNull
  public final ImageView reciteSuccessBtn;

  @NonNull
  public final ImageView reciteSuccessClose;

  @NonNull
  public final LottieAnimationView reciteSuccessFlowerAnim;

  @NonNull
  public final LottieAnimationView reciteSuccessFlowerAnimTop;

  @NonNull
  public final ImageView reciteSuccessImg;

  /**
   * Not looked up by id: bind fills it with the root view itself, so this field and getRoot()
   * return one ConstraintLayout.
   */
  @NonNull
  public final ConstraintLayout reciteSuccessRoot;

  /**
   * The three space fields are typed as plain View, so bind casts nothing for them and any view
   * class under those ids will bind.
   */
  @NonNull
  public final View reciteSuccessSpace;

  @NonNull
  public final View reciteSuccessSpace2;

  @NonNull
  public final View reciteSuccessSpace3;

  @NonNull
  public final ImageView reciteSuccessTag;

  @NonNull
  public final TextView reciteSuccessText;

  @NonNull
  public final TextView reciteSuccessTitle;

  /**
   * The four guidelines are required like any other view; a layout without them fails bind even if
   * no caller touches these fields.
   */
  @NonNull
  public final Guideline vGuide1;

  @NonNull
  public final Guideline vGuide2;

  @NonNull
  public final Guideline vGuide3;

  @NonNull
  public final Guideline vGuide4;

  /**
   * Only bind calls this constructor, and only after every lookup has succeeded, so no field is
   * ever null.
   */
  private DyLayoutNewClickReciteComponentSuccessBinding(@NonNull ConstraintLayout rootView,
      @NonNull LottieAnimationView reciteBoom, @NonNull LottieAnimationView reciteSuccessAnim1,
      @NonNull LottieAnimationView reciteSuccessAnim2, @NonNull ImageView reciteSuccessBg,
      @NonNull LottieAnimationView reciteSuccessBoom, @NonNull ImageView reciteSuccessBtn,
      @NonNull ImageView reciteSuccessClose, @NonNull LottieAnimationView reciteSuccessFlowerAnim,
      @NonNull LottieAnimationView reciteSuccessFlowerAnimTop, @NonNull ImageView reciteSuccessImg,
      @NonNull ConstraintLayout reciteSuccessRoot, @NonNull View reciteSuccessSpace,
      @NonNull View reciteSuccessSpace2, @NonNull View reciteSuccessSpace3,
      @NonNull ImageView reciteSuccessTag, @NonNull TextView reciteSuccessText,
      @NonNull TextView reciteSuccessTitle, @NonNull Guideline vGuide1, @NonNull Guideline vGuide2,
      @NonNull Guideline vGuide3, @NonNull Guideline vGuide4) {
    this.rootView = rootView;
    this.reciteBoom = reciteBoom;
    this.reciteSuccessAnim1 = reciteSuccessAnim1;
    this.reciteSuccessAnim2 = reciteSuccessAnim2;
    this.reciteSuccessBg = reciteSuccessBg;
    this.reciteSuccessBoom = reciteSuccessBoom;
    this.reciteSuccessBtn = reciteSuccessBtn;
    this.reciteSuccessClose = reciteSuccessClose;
    this.reciteSuccessFlowerAnim = reciteSuccessFlowerAnim;
    this.reciteSuccessFlowerAnimTop = reciteSuccessFlowerAnimTop;
    this.reciteSuccessImg = reciteSuccessImg;
    this.reciteSuccessRoot = reciteSuccessRoot;
    this.reciteSuccessSpace = reciteSuccessSpace;
    this.reciteSuccessSpace2 = reciteSuccessSpace2;
    this.reciteSuccessSpace3 = reciteSuccessSpace3;
    this.reciteSuccessTag = reciteSuccessTag;
    this.reciteSuccessText = reciteSuccessText;
    this.reciteSuccessTitle = reciteSuccessTitle;
    this.vGuide1 = vGuide1;
    this.vGuide2 = vGuide2;
    this.vGuide3 = vGuide3;
    this.vGuide4 = vGuide4;
  }

  /**
   * Returns the outer ConstraintLayout, which the caller must add to a container itself when
   * inflate was called without attaching.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Passes no parent, so the root gets no layout params from a container and stays detached until
   * the caller adds getRoot() somewhere.
   */
  @NonNull
  public static DyLayoutNewClickReciteComponentSuccessBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false; with attachToParent true it is
   * dereferenced for addView.
   */
  @NonNull
  public static DyLayoutNewClickReciteComponentSuccessBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout params suited to
    // parent's type without adding the view, so the addView below is the single attach and happens
    // only on request.
    View root = inflater.inflate(R.layout.dy_layout_new_click_recite_component_success, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up each required id with findViewById, which searches rootView and its descendants, and
   * stops at the first one that is absent. rootView must be a ConstraintLayout, or the casts to
   * that type throw ClassCastException instead of the missing-view error.
   */
  @NonNull
  public static DyLayoutNewClickReciteComponentSuccessBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its id for the error below.
    int id;
    missingId: {
      // id is reassigned before each lookup so that after a break it still names the absent view.
      // For example, if recite_success_bg is missing, the lookups of recite_boom and both anim
      // views pass, id is left at R.id.recite_success_bg, and the message names that entry even if
      // later ids are missing too.
      id = R.id.recite_boom;
      // The cast assumes the view under this id is a LottieAnimationView; any other class there
      // throws ClassCastException rather than the NullPointerException below.
      LottieAnimationView reciteBoom = (LottieAnimationView) rootView.findViewById(id);
      if (reciteBoom == null) {
        break missingId;
      }

      id = R.id.recite_success_anim1;
      LottieAnimationView reciteSuccessAnim1 = (LottieAnimationView) rootView.findViewById(id);
      if (reciteSuccessAnim1 == null) {
        break missingId;
      }

      id = R.id.recite_success_anim2;
      LottieAnimationView reciteSuccessAnim2 = (LottieAnimationView) rootView.findViewById(id);
      if (reciteSuccessAnim2 == null) {
        break missingId;
      }

      id = R.id.recite_success_bg;
      ImageView reciteSuccessBg = (ImageView) rootView.findViewById(id);
      if (reciteSuccessBg == null) {
        break missingId;
      }

      id = R.id.recite_success_boom;
      LottieAnimationView reciteSuccessBoom = (LottieAnimationView) rootView.findViewById(id);
      if (reciteSuccessBoom == null) {
        break missingId;
      }

      id = R.id.recite_success_btn;
      ImageView reciteSuccessBtn = (ImageView) rootView.findViewById(id);
      if (reciteSuccessBtn == null) {
        break missingId;
      }

      id = R.id.recite_success_close;
      ImageView reciteSuccessClose = (ImageView) rootView.findViewById(id);
      if (reciteSuccessClose == null) {
        break missingId;
      }

      id = R.id.recite_success_flower_anim;
      LottieAnimationView reciteSuccessFlowerAnim = (LottieAnimationView) rootView.findViewById(id);
      if (reciteSuccessFlowerAnim == null) {
        break missingId;
      }

      id = R.id.recite_success_flower_anim_top;
      LottieAnimationView reciteSuccessFlowerAnimTop = (LottieAnimationView) rootView.findViewById(id);
      if (reciteSuccessFlowerAnimTop == null) {
        break missingId;
      }

      id = R.id.recite_success_img;
      ImageView reciteSuccessImg = (ImageView) rootView.findViewById(id);
      if (reciteSuccessImg == null) {
        break missingId;
      }

      // No lookup here: the root itself becomes this field, so the cast runs only after the ten
      // lookups above have passed and fails with ClassCastException if the root is another layout
      // type.
      ConstraintLayout reciteSuccessRoot = (ConstraintLayout) rootView;

      id = R.id.recite_success_space;
      // Assigned without a cast, so only presence is checked for the three spacer views.
      View reciteSuccessSpace = rootView.findViewById(id);
      if (reciteSuccessSpace == null) {
        break missingId;
      }

      id = R.id.recite_success_space2;
      View reciteSuccessSpace2 = rootView.findViewById(id);
      if (reciteSuccessSpace2 == null) {
        break missingId;
      }

      id = R.id.recite_success_space3;
      View reciteSuccessSpace3 = rootView.findViewById(id);
      if (reciteSuccessSpace3 == null) {
        break missingId;
      }

      id = R.id.recite_success_tag;
      ImageView reciteSuccessTag = (ImageView) rootView.findViewById(id);
      if (reciteSuccessTag == null) {
        break missingId;
      }

      id = R.id.recite_success_text;
      TextView reciteSuccessText = (TextView) rootView.findViewById(id);
      if (reciteSuccessText == null) {
        break missingId;
      }

      id = R.id.recite_success_title;
      TextView reciteSuccessTitle = (TextView) rootView.findViewById(id);
      if (reciteSuccessTitle == null) {
        break missingId;
      }

      id = R.id.v_guide1;
      Guideline vGuide1 = (Guideline) rootView.findViewById(id);
      if (vGuide1 == null) {
        break missingId;
      }

      id = R.id.v_guide2;
      Guideline vGuide2 = (Guideline) rootView.findViewById(id);
      if (vGuide2 == null) {
        break missingId;
      }

      id = R.id.v_guide3;
      Guideline vGuide3 = (Guideline) rootView.findViewById(id);
      if (vGuide3 == null) {
        break missingId;
      }

      id = R.id.v_guide4;
      Guideline vGuide4 = (Guideline) rootView.findViewById(id);
      if (vGuide4 == null) {
        break missingId;
      }

      // Reached only when all twenty lookups returned non-null; the root is cast again for the
      // private rootView field.
      return new DyLayoutNewClickReciteComponentSuccessBinding((ConstraintLayout) rootView,
          reciteBoom, reciteSuccessAnim1, reciteSuccessAnim2, reciteSuccessBg, reciteSuccessBoom,
          reciteSuccessBtn, reciteSuccessClose, reciteSuccessFlowerAnim, reciteSuccessFlowerAnimTop,
          reciteSuccessImg, reciteSuccessRoot, reciteSuccessSpace, reciteSuccessSpace2,
          reciteSuccessSpace3, reciteSuccessTag, reciteSuccessText, reciteSuccessTitle, vGuide1,
          vGuide2, vGuide3, vGuide4);
    }
    // getResourceName turns the numeric id kept at the break into its package-qualified entry
    // name, so the message identifies the view in the layout rather than printing a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
