/*
 * Binds a failure layout that carries a button, a close image and a text view besides its two
 * animations and four guidelines, giving callers typed final fields over the inflated
 * ConstraintLayout. Both inflate methods produce a view and pass it to bind, which resolves the
 * nine ids in order. bind either constructs the instance or throws a NullPointerException naming
 * the first missing id. Unlike the digital failure binding, the root is not repeated as a field
 * and is reachable only through getRoot().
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

public final class DyLayoutNewClickReciteFailBinding implements ViewBinding {
  /**
   * Never looked up by id; bind fills it by casting the root passed in.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Guideline hGuide1;

  @NonNull
  public final Guideline hGuide2;

  @NonNull
  public final LottieAnimationView reciteFailAnim;

  @NonNull
  public final LottieAnimationView reciteFailAnim2;

  @NonNull
  public final ImageView reciteFailBtn;

  @NonNull
  public final ImageView reciteFailClose;

  @NonNull
  public final TextView reciteFailTxt;

  @NonNull
  public final Guideline vGuide1;

  @NonNull
  public final Guideline vGuide2;

  private DyLayoutNewClickReciteFailBinding(@NonNull ConstraintLayout rootView,
      @NonNull Guideline hGuide1, @NonNull Guideline hGuide2,
      @NonNull LottieAnimationView reciteFailAnim, @NonNull LottieAnimationView reciteFailAnim2,
      @NonNull ImageView reciteFailBtn, @NonNull ImageView reciteFailClose,
      @NonNull TextView reciteFailTxt, @NonNull Guideline vGuide1, @NonNull Guideline vGuide2) {
    this.rootView = rootView;
    this.hGuide1 = hGuide1;
    this.hGuide2 = hGuide2;
    this.reciteFailAnim = reciteFailAnim;
    this.reciteFailAnim2 = reciteFailAnim2;
    this.reciteFailBtn = reciteFailBtn;
    this.reciteFailClose = reciteFailClose;
    this.reciteFailTxt = reciteFailTxt;
    this.vGuide1 = vGuide1;
    this.vGuide2 = vGuide2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DyLayoutNewClickReciteFailBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent: the root gets no container layout params and stays detached until the caller adds
    // it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DyLayoutNewClickReciteFailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here; attaching is done below, only when attachToParent
    // is true, and that case requires a non-null parent.
    View root = inflater.inflate(R.layout.dy_layout_new_click_recite_fail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Of the four bindings, this is the only one that casts to ConstraintLayout only at the
   * constructor call, so a root of another type that holds every id fails with ClassCastException
   * after all lookups.
   */
  @NonNull
  public static DyLayoutNewClickReciteFailBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its id for the error below.
    int id;
    missingId: {
      // Example: if only recite_fail_txt is absent, six lookups pass, id is left at
      // R.id.recite_fail_txt, and the message names that entry.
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

      id = R.id.recite_fail_btn;
      // The cast assumes the layout uses an ImageView here; a mismatch throws ClassCastException
      // instead of the missing-view error.
      ImageView reciteFailBtn = (ImageView) rootView.findViewById(id);
      if (reciteFailBtn == null) {
        break missingId;
      }

      id = R.id.recite_fail_close;
      ImageView reciteFailClose = (ImageView) rootView.findViewById(id);
      if (reciteFailClose == null) {
        break missingId;
      }

      id = R.id.recite_fail_txt;
      TextView reciteFailTxt = (TextView) rootView.findViewById(id);
      if (reciteFailTxt == null) {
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

      // Reached only when all nine views were found, so no field is null.
      return new DyLayoutNewClickReciteFailBinding((ConstraintLayout) rootView, hGuide1, hGuide2,
          reciteFailAnim, reciteFailAnim2, reciteFailBtn, reciteFailClose, reciteFailTxt, vGuide1,
          vGuide2);
    }
    // Turns the id held at the break into its resource entry name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
