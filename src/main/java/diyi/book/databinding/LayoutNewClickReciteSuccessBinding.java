/*
 * Binds the success layout's root and eighteen children, each found by ID, to final fields so
 * callers can use them directly. Control enters through either inflate overload or straight
 * through bind. bind checks each child in turn and builds the instance through the private
 * constructor only when none is missing; otherwise it throws with the name of the missing ID. The
 * root view is exposed twice, through getRoot and through reciteSuccessRoot, which are the same
 * object, so the root must be a ConstraintLayout.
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

public final class LayoutNewClickReciteSuccessBinding implements ViewBinding {
  /**
   * Same object as reciteSuccessRoot; private, and returned only by getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LottieAnimationView reciteSuccessAnim1;

  @NonNull
  public final LottieAnimationView reciteSuccessAnim2;

  @NonNull
  public final ImageView reciteSuccessBg;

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

  @NonNull
  public final ConstraintLayout reciteSuccessRoot;

  /**
   * The three space fields are plain View, so bind accepts any view class under these IDs.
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

  /**
   * Declared as TextView, so any TextView subclass under this ID binds; a non-TextView view under
   * this ID causes a ClassCastException in bind.
   */
  @NonNull
  public final TextView reciteSuccessTitle;

  /**
   * All four guidelines are required by bind; removing any of them from the layout makes binding
   * fail.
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
   * Private constructor; bind is the only caller, and it passes arguments already checked for
   * null.
   */
  private LayoutNewClickReciteSuccessBinding(@NonNull ConstraintLayout rootView,
      @NonNull LottieAnimationView reciteSuccessAnim1,
      @NonNull LottieAnimationView reciteSuccessAnim2, @NonNull ImageView reciteSuccessBg,
      @NonNull ImageView reciteSuccessBtn, @NonNull ImageView reciteSuccessClose,
      @NonNull LottieAnimationView reciteSuccessFlowerAnim,
      @NonNull LottieAnimationView reciteSuccessFlowerAnimTop,
      @NonNull ImageView reciteSuccessImg, @NonNull ConstraintLayout reciteSuccessRoot,
      @NonNull View reciteSuccessSpace, @NonNull View reciteSuccessSpace2,
      @NonNull View reciteSuccessSpace3, @NonNull ImageView reciteSuccessTag,
      @NonNull TextView reciteSuccessText, @NonNull TextView reciteSuccessTitle,
      @NonNull Guideline vGuide1, @NonNull Guideline vGuide2, @NonNull Guideline vGuide3,
      @NonNull Guideline vGuide4) {
    this.rootView = rootView;
    this.reciteSuccessAnim1 = reciteSuccessAnim1;
    this.reciteSuccessAnim2 = reciteSuccessAnim2;
    this.reciteSuccessBg = reciteSuccessBg;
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

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutNewClickReciteSuccessBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means no layout params are built for the root and the result is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutNewClickReciteSuccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach set to false so the returned view is the layout root rather than the
    // parent. The parent is still passed so the root's layout params come from it.
    View root = inflater.inflate(R.layout.layout_new_click_recite_success, parent, false);
    if (attachToParent) {
      // A true attachToParent with a null parent throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutNewClickReciteSuccessBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one is reported by its ID.
    int id;
    // The label gives every failed lookup a single exit to the error code. id is set before each
    // lookup so the failing ID survives the break.
    missingId: {
      id = R.id.recite_success_anim1;
      // findViewById searches the root and its descendants. A view of the wrong class under this
      // ID throws ClassCastException on assignment.
      LottieAnimationView reciteSuccessAnim1 = rootView.findViewById(id);
      if (reciteSuccessAnim1 == null) {
        break missingId;
      }

      id = R.id.recite_success_anim2;
      LottieAnimationView reciteSuccessAnim2 = rootView.findViewById(id);
      if (reciteSuccessAnim2 == null) {
        break missingId;
      }

      id = R.id.recite_success_bg;
      ImageView reciteSuccessBg = rootView.findViewById(id);
      if (reciteSuccessBg == null) {
        break missingId;
      }

      id = R.id.recite_success_btn;
      ImageView reciteSuccessBtn = rootView.findViewById(id);
      if (reciteSuccessBtn == null) {
        break missingId;
      }

      id = R.id.recite_success_close;
      ImageView reciteSuccessClose = rootView.findViewById(id);
      if (reciteSuccessClose == null) {
        break missingId;
      }

      id = R.id.recite_success_flower_anim;
      LottieAnimationView reciteSuccessFlowerAnim = rootView.findViewById(id);
      if (reciteSuccessFlowerAnim == null) {
        break missingId;
      }

      id = R.id.recite_success_flower_anim_top;
      LottieAnimationView reciteSuccessFlowerAnimTop = rootView.findViewById(id);
      if (reciteSuccessFlowerAnimTop == null) {
        break missingId;
      }

      id = R.id.recite_success_img;
      ImageView reciteSuccessImg = rootView.findViewById(id);
      if (reciteSuccessImg == null) {
        break missingId;
      }

      // The root is reused instead of being looked up, so there is no null check. A root that is
      // not a ConstraintLayout throws ClassCastException here, and the lookups after it never run.
      ConstraintLayout reciteSuccessRoot = (ConstraintLayout) rootView;

      id = R.id.recite_success_space;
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
      ImageView reciteSuccessTag = rootView.findViewById(id);
      if (reciteSuccessTag == null) {
        break missingId;
      }

      id = R.id.recite_success_text;
      TextView reciteSuccessText = rootView.findViewById(id);
      if (reciteSuccessText == null) {
        break missingId;
      }

      id = R.id.recite_success_title;
      TextView reciteSuccessTitle = rootView.findViewById(id);
      if (reciteSuccessTitle == null) {
        break missingId;
      }

      id = R.id.v_guide1;
      Guideline vGuide1 = rootView.findViewById(id);
      if (vGuide1 == null) {
        break missingId;
      }

      id = R.id.v_guide2;
      Guideline vGuide2 = rootView.findViewById(id);
      if (vGuide2 == null) {
        break missingId;
      }

      id = R.id.v_guide3;
      Guideline vGuide3 = rootView.findViewById(id);
      if (vGuide3 == null) {
        break missingId;
      }

      id = R.id.v_guide4;
      Guideline vGuide4 = rootView.findViewById(id);
      if (vGuide4 == null) {
        break missingId;
      }

      // Runs only after all eighteen lookups returned non-null views; rootView and
      // reciteSuccessRoot receive the same object.
      return new LayoutNewClickReciteSuccessBinding((ConstraintLayout) rootView, reciteSuccessAnim1,
          reciteSuccessAnim2, reciteSuccessBg, reciteSuccessBtn, reciteSuccessClose,
          reciteSuccessFlowerAnim, reciteSuccessFlowerAnimTop, reciteSuccessImg, reciteSuccessRoot,
          reciteSuccessSpace, reciteSuccessSpace2, reciteSuccessSpace3, reciteSuccessTag,
          reciteSuccessText, reciteSuccessTitle, vGuide1, vGuide2, vGuide3, vGuide4);
    }
    // Example: with recite_success_tag absent, id equals R.id.recite_success_tag, and the resource
    // name ends in :id/recite_success_tag.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here keeps the rule that a returned binding has every field set; callers of bind
    // and of both inflate overloads see this exception instead of a null.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
