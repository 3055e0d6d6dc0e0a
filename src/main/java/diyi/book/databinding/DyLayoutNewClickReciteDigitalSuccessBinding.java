/*
 * Ties a success layout's root ConstraintLayout to typed final fields for its animations, images,
 * text, two project view classes, spacers and four guidelines. Both inflate methods end in bind,
 * which resolves every id with findViewById in a fixed order and builds the instance only when
 * none is missing. The first absent id is turned into its resource name and thrown as a
 * NullPointerException. The root doubles as reciteSuccessRoot, so getRoot() and that field are one
 * object. The field set overlaps the component success binding but differs: it has one closed
 * image where that binding has close, button, image and tag views, its title is a DyStarScoreView,
 * and it adds resultScoreGroup and topSpace.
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

import core.book.view.DyStarScoreView;

import diyi.book.R;
import diyi.book.views.DyScoreGroup;

public final class DyLayoutNewClickReciteDigitalSuccessBinding implements ViewBinding {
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

  /**
   * Bound under recite_success_closed, not the recite_success_close id the component success
   * binding uses, so code moved between the two bindings must use the matching field.
   */
  @NonNull
  public final ImageView reciteSuccessClosed;

  @NonNull
  public final LottieAnimationView reciteSuccessFlowerAnim;

  @NonNull
  public final LottieAnimationView reciteSuccessFlowerAnimTop;

  /**
   * Filled with the root view itself rather than a looked-up child.
   */
  @NonNull
  public final ConstraintLayout reciteSuccessRoot;

  @NonNull
  public final View reciteSuccessSpace;

  @NonNull
  public final TextView reciteSuccessText;

  /**
   * Typed as DyStarScoreView, not TextView, so the view under recite_success_title in this layout
   * must be that class or bind throws ClassCastException.
   */
  @NonNull
  public final DyStarScoreView reciteSuccessTitle;

  /**
   * bind only checks that this view exists and casts it to DyScoreGroup; nothing here configures
   * it.
   */
  @NonNull
  public final DyScoreGroup resultScoreGroup;

  @NonNull
  public final View topSpace;

  @NonNull
  public final Guideline vGuide1;

  @NonNull
  public final Guideline vGuide2;

  @NonNull
  public final Guideline vGuide3;

  @NonNull
  public final Guideline vGuide4;

  private DyLayoutNewClickReciteDigitalSuccessBinding(@NonNull ConstraintLayout rootView,
      @NonNull LottieAnimationView reciteBoom, @NonNull LottieAnimationView reciteSuccessAnim1,
      @NonNull LottieAnimationView reciteSuccessAnim2, @NonNull ImageView reciteSuccessBg,
      @NonNull LottieAnimationView reciteSuccessBoom, @NonNull ImageView reciteSuccessClosed,
      @NonNull LottieAnimationView reciteSuccessFlowerAnim,
      @NonNull LottieAnimationView reciteSuccessFlowerAnimTop,
      @NonNull ConstraintLayout reciteSuccessRoot, @NonNull View reciteSuccessSpace,
      @NonNull TextView reciteSuccessText, @NonNull DyStarScoreView reciteSuccessTitle,
      @NonNull DyScoreGroup resultScoreGroup, @NonNull View topSpace, @NonNull Guideline vGuide1,
      @NonNull Guideline vGuide2, @NonNull Guideline vGuide3, @NonNull Guideline vGuide4) {
    this.rootView = rootView;
    this.reciteBoom = reciteBoom;
    this.reciteSuccessAnim1 = reciteSuccessAnim1;
    this.reciteSuccessAnim2 = reciteSuccessAnim2;
    this.reciteSuccessBg = reciteSuccessBg;
    this.reciteSuccessBoom = reciteSuccessBoom;
    this.reciteSuccessClosed = reciteSuccessClosed;
    this.reciteSuccessFlowerAnim = reciteSuccessFlowerAnim;
    this.reciteSuccessFlowerAnimTop = reciteSuccessFlowerAnimTop;
    this.reciteSuccessRoot = reciteSuccessRoot;
    this.reciteSuccessSpace = reciteSuccessSpace;
    this.reciteSuccessText = reciteSuccessText;
    this.reciteSuccessTitle = reciteSuccessTitle;
    this.resultScoreGroup = resultScoreGroup;
    this.topSpace = topSpace;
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
  public static DyLayoutNewClickReciteDigitalSuccessBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Without a parent the root receives no container layout params and must be added by the
    // caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DyLayoutNewClickReciteDigitalSuccessBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflater only uses parent for layout params; attaching is left
    // to the check below, which dereferences parent.
    View root = inflater.inflate(R.layout.dy_layout_new_click_recite_digital_success, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a ConstraintLayout: it is cast partway through the lookups and again at the
   * constructor call.
   */
  @NonNull
  public static DyLayoutNewClickReciteDigitalSuccessBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its id for the error below.
    int id;
    missingId: {
      // id tracks the current lookup. For example, if recite_success_closed is absent, the first
      // five lookups pass, the break leaves id at R.id.recite_success_closed, and the error names
      // that entry.
      id = R.id.recite_boom;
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

      id = R.id.recite_success_closed;
      ImageView reciteSuccessClosed = (ImageView) rootView.findViewById(id);
      if (reciteSuccessClosed == null) {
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

      // Not a lookup: after eight successful lookups the root itself is cast and reused as this
      // field, failing with ClassCastException if the root is another layout type.
      ConstraintLayout reciteSuccessRoot = (ConstraintLayout) rootView;

      id = R.id.recite_success_space;
      View reciteSuccessSpace = rootView.findViewById(id);
      if (reciteSuccessSpace == null) {
        break missingId;
      }

      id = R.id.recite_success_text;
      TextView reciteSuccessText = (TextView) rootView.findViewById(id);
      if (reciteSuccessText == null) {
        break missingId;
      }

      id = R.id.recite_success_title;
      // A wrong class under this id fails this cast with ClassCastException, so the missing-view
      // message never appears for it.
      DyStarScoreView reciteSuccessTitle = (DyStarScoreView) rootView.findViewById(id);
      if (reciteSuccessTitle == null) {
        break missingId;
      }

      id = R.id.result_score_group;
      DyScoreGroup resultScoreGroup = (DyScoreGroup) rootView.findViewById(id);
      if (resultScoreGroup == null) {
        break missingId;
      }

      // topSpace and reciteSuccessSpace are plain View fields, so only their presence is checked.
      id = R.id.topSpace;
      View topSpace = rootView.findViewById(id);
      if (topSpace == null) {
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

      // Reached only after all seventeen lookups succeeded, so every field is non-null.
      return new DyLayoutNewClickReciteDigitalSuccessBinding((ConstraintLayout) rootView, reciteBoom,
          reciteSuccessAnim1, reciteSuccessAnim2, reciteSuccessBg, reciteSuccessBoom,
          reciteSuccessClosed, reciteSuccessFlowerAnim, reciteSuccessFlowerAnimTop,
          reciteSuccessRoot, reciteSuccessSpace, reciteSuccessText, reciteSuccessTitle,
          resultScoreGroup, topSpace, vGuide1, vGuide2, vGuide3, vGuide4);
    }
    // Converts the id left at the break into its resource entry name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
