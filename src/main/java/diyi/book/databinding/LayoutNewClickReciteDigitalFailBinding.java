/*
 * Binds a ConstraintLayout holding two LottieAnimationViews and four Guidelines. Views come either
 * from inflate, which inflates the layout and forwards its root, or from bind on a root made
 * elsewhere. bind searches the six ids in order and stops at the first absent view, throwing with
 * its resource name. Otherwise it casts the root and builds the binding.
 */
package diyi.book.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;

import diyi.book.R;

public final class LayoutNewClickReciteDigitalFailBinding implements ViewBinding {
  /**
   * Only getRoot exposes the root. The six children are public final fields fixed at construction.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Guideline hGuide1;

  @NonNull
  public final Guideline hGuide2;

  /**
   * Typed as LottieAnimationView from the Lottie library. bind's generic findViewById call casts
   * at assignment, so another view class under this id throws ClassCastException.
   */
  @NonNull
  public final LottieAnimationView reciteFailAnim;

  @NonNull
  public final LottieAnimationView reciteFailAnim2;

  @NonNull
  public final Guideline vGuide1;

  @NonNull
  public final Guideline vGuide2;

  private LayoutNewClickReciteDigitalFailBinding(@NonNull ConstraintLayout rootView,
      @NonNull Guideline hGuide1, @NonNull Guideline hGuide2,
      @NonNull LottieAnimationView reciteFailAnim, @NonNull LottieAnimationView reciteFailAnim2,
      @NonNull Guideline vGuide1, @NonNull Guideline vGuide2) {
    this.rootView = rootView;
    this.hGuide1 = hGuide1;
    this.hGuide2 = hGuide2;
    this.reciteFailAnim = reciteFailAnim;
    this.reciteFailAnim2 = reciteFailAnim2;
    this.vGuide1 = vGuide1;
    this.vGuide2 = vGuide2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutNewClickReciteDigitalFailBinding inflate(@NonNull LayoutInflater inflater) {
    // This is the same as inflating with a null parent and no attaching, so the other overload's
    // non-null-parent requirement never applies here.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutNewClickReciteDigitalFailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_new_click_recite_digital_fail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutNewClickReciteDigitalFailBinding bind(@NonNull View rootView) {
    int id;
    // Guidelines are looked up before the animations. If h_guide2 and recite_fail_anim are both
    // absent, id holds h_guide2 when the block is left, so only h_guide2 is reported.
    missingId: {
      id = R.id.h_guide1;
      Guideline hGuide1 = rootView.findViewById(id);
      if (hGuide1 == null) {
        break missingId;
      }

      id = R.id.h_guide2;
      Guideline hGuide2 = rootView.findViewById(id);
      if (hGuide2 == null) {
        break missingId;
      }

      id = R.id.recite_fail_anim;
      LottieAnimationView reciteFailAnim = rootView.findViewById(id);
      if (reciteFailAnim == null) {
        break missingId;
      }

      id = R.id.recite_fail_anim2;
      LottieAnimationView reciteFailAnim2 = rootView.findViewById(id);
      if (reciteFailAnim2 == null) {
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

      // The ConstraintLayout cast runs only after all six lookups succeed, so a missing child is
      // reported before a wrong root type.
      return new LayoutNewClickReciteDigitalFailBinding((ConstraintLayout) rootView, hGuide1,
          hGuide2, reciteFailAnim, reciteFailAnim2, vGuide1, vGuide2);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
