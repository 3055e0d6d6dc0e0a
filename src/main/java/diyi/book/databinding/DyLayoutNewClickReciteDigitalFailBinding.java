/*
 * Binds a failure layout whose root ConstraintLayout is also exposed as failureParent, giving
 * typed final fields for its two animation views, one spacer and four guidelines. inflate builds
 * the layout and hands its root to bind. bind checks each id in order and either returns a fully
 * filled instance or throws a NullPointerException naming the first absent id.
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

public final class DyLayoutNewClickReciteDigitalFailBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Same object as the private root returned by getRoot, not a separate child view; bind never
   * looks it up by id.
   */
  @NonNull
  public final ConstraintLayout failureParent;

  @NonNull
  public final Guideline hGuide1;

  @NonNull
  public final Guideline hGuide2;

  @NonNull
  public final LottieAnimationView reciteFailAnim;

  @NonNull
  public final LottieAnimationView reciteFailAnim2;

  /**
   * Typed as View, so bind checks only that the id exists.
   */
  @NonNull
  public final View topSpace;

  @NonNull
  public final Guideline vGuide1;

  @NonNull
  public final Guideline vGuide2;

  private DyLayoutNewClickReciteDigitalFailBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout failureParent, @NonNull Guideline hGuide1,
      @NonNull Guideline hGuide2, @NonNull LottieAnimationView reciteFailAnim,
      @NonNull LottieAnimationView reciteFailAnim2, @NonNull View topSpace,
      @NonNull Guideline vGuide1, @NonNull Guideline vGuide2) {
    this.rootView = rootView;
    this.failureParent = failureParent;
    this.hGuide1 = hGuide1;
    this.hGuide2 = hGuide2;
    this.reciteFailAnim = reciteFailAnim;
    this.reciteFailAnim2 = reciteFailAnim2;
    this.topSpace = topSpace;
    this.vGuide1 = vGuide1;
    this.vGuide2 = vGuide2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DyLayoutNewClickReciteDigitalFailBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root stays detached and gets no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DyLayoutNewClickReciteDigitalFailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false so parent only shapes the layout params; the optional
    // addView below, which needs a non-null parent, is the single attach.
    View root = inflater.inflate(R.layout.dy_layout_new_click_recite_digital_fail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DyLayoutNewClickReciteDigitalFailBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its id for the error below.
    int id;
    missingId: {
      // The cast to ConstraintLayout comes first here, so a root of another type fails with
      // ClassCastException before any id is checked.
      ConstraintLayout failureParent = (ConstraintLayout) rootView;

      // Lookup order decides which id is reported: with both h_guide1 and topSpace absent, the
      // break happens at h_guide1 and only that name reaches the message.
      id = R.id.h_guide1;
      Guideline hGuide1 = (Guideline) rootView.findViewById(id);
      if (hGuide1 == null) {
        break missingId;
      }

      id = R.id.h_guide2;
      Guideline hGuide2 = (Guideline) rootView.findViewById(id);
      if (hGuide2 == null) {
        break missingId;
      }

      id = R.id.recite_fail_anim;
      LottieAnimationView reciteFailAnim = (LottieAnimationView) rootView.findViewById(id);
      if (reciteFailAnim == null) {
        break missingId;
      }

      id = R.id.recite_fail_anim2;
      LottieAnimationView reciteFailAnim2 = (LottieAnimationView) rootView.findViewById(id);
      if (reciteFailAnim2 == null) {
        break missingId;
      }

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

      // Reached only when all seven lookups found a view, so every final field is non-null.
      return new DyLayoutNewClickReciteDigitalFailBinding((ConstraintLayout) rootView,
          failureParent, hGuide1, hGuide2, reciteFailAnim, reciteFailAnim2, topSpace, vGuide1,
          vGuide2);
    }
    // Resolves the id kept at the break into its resource entry name for the error text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
