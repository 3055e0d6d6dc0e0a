/*
 * Binds a ConstraintLayout screen made of six Lottie animation views, five ImageViews, two
 * TextViews, three plain views and four Guidelines. It also exposes the root a second time as
 * reciteSuccessRoot. Callers get a binding either from inflate, which inflates the layout and
 * passes its root on, or from bind on an existing root. bind fetches twenty children by id in a
 * fixed order and throws on the first absent one. It casts the root partway through and hands
 * everything to the private constructor, so a returned binding has every field set.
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

public final class LayoutNewClickReciteComponentSuccessBinding implements ViewBinding {
  /**
   * Returned by getRoot. It is the same object as reciteSuccessRoot, because bind sets both from
   * the one root view.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The six LottieAnimationView fields come from the Lottie library. bind assigns them through
   * generic findViewById, so a view of another class under these ids fails with ClassCastException
   * at the assignment.
   */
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
   * Not looked up by id. bind casts the root itself into this field, so it can never be missing
   * and always equals getRoot().
   */
  @NonNull
  public final ConstraintLayout reciteSuccessRoot;

  /**
   * The three space fields are typed as plain View, so any view class may carry these ids.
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
   * The four Guideline fields come last in lookup order, so a missing guideline is reported only
   * after all sixteen earlier children were found.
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
   * Parameters are positional and many share a type. Swapping two LottieAnimationView or ImageView
   * arguments here or in bind still compiles but wires the wrong view to a field.
   */
  private LayoutNewClickReciteComponentSuccessBinding(@NonNull ConstraintLayout rootView,
      @NonNull LottieAnimationView reciteBoom, @NonNull LottieAnimationView reciteSuccessAnim1,
      @NonNull LottieAnimationView reciteSuccessAnim2, @NonNull ImageView reciteSuccessBg,
      @NonNull LottieAnimationView reciteSuccessBoom, @NonNull ImageView reciteSuccessBtn,
      @NonNull ImageView reciteSuccessClose,
      @NonNull LottieAnimationView reciteSuccessFlowerAnim,
      @NonNull LottieAnimationView reciteSuccessFlowerAnimTop,
      @NonNull ImageView reciteSuccessImg, @NonNull ConstraintLayout reciteSuccessRoot,
      @NonNull View reciteSuccessSpace, @NonNull View reciteSuccessSpace2,
      @NonNull View reciteSuccessSpace3, @NonNull ImageView reciteSuccessTag,
      @NonNull TextView reciteSuccessText, @NonNull TextView reciteSuccessTitle,
      @NonNull Guideline vGuide1, @NonNull Guideline vGuide2, @NonNull Guideline vGuide3,
      @NonNull Guideline vGuide4) {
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

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutNewClickReciteComponentSuccessBinding inflate(
      @NonNull LayoutInflater inflater) {
    // With a null parent, the root's layout_ attributes get no LayoutParams from a container.
    // attachToParent is false, so the null parent is never used for addView.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutNewClickReciteComponentSuccessBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching, so the returned view is the layout root
    // rather than parent. Attaching then happens only on request and needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_new_click_recite_component_success, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutNewClickReciteComponentSuccessBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before every lookup and read only after a break, so the exception names the
    // first id whose view was missing. For example, if recite_success_bg is absent, the block
    // exits at the fourth lookup and the remaining sixteen ids are never searched.
    missingId: {
      id = R.id.recite_boom;
      LottieAnimationView reciteBoom = rootView.findViewById(id);
      if (reciteBoom == null) {
        break missingId;
      }

      id = R.id.recite_success_anim1;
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

      id = R.id.recite_success_boom;
      LottieAnimationView reciteSuccessBoom = rootView.findViewById(id);
      if (reciteSuccessBoom == null) {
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

      // The root is cast here, between the tenth and eleventh lookups. A root that is not a
      // ConstraintLayout throws ClassCastException at this point instead of the missing-view
      // exception, even if a later child is absent.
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

      // The root is cast again for the first argument. reciteSuccessRoot already passed the same
      // cast, so this one cannot fail, and the two arguments are the same object.
      return new LayoutNewClickReciteComponentSuccessBinding((ConstraintLayout) rootView, reciteBoom,
          reciteSuccessAnim1, reciteSuccessAnim2, reciteSuccessBg, reciteSuccessBoom,
          reciteSuccessBtn, reciteSuccessClose, reciteSuccessFlowerAnim, reciteSuccessFlowerAnimTop,
          reciteSuccessImg, reciteSuccessRoot, reciteSuccessSpace, reciteSuccessSpace2,
          reciteSuccessSpace3, reciteSuccessTag, reciteSuccessText, reciteSuccessTitle, vGuide1,
          vGuide2, vGuide3, vGuide4);
    }
    // getResourceName maps the int left in id back to the resource's full name. For example, a
    // missing recite_success_tag yields a name ending in recite_success_tag, so the message points
    // at the layout entry to restore.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
