/*
 * Binds nine required children of the fail layout to final fields. Both inflate overloads end in
 * bind, which checks each child and constructs the binding only when all of them exist; otherwise
 * it throws, naming the first ID that was not found. No field refers to the root other than
 * rootView itself, so the root is cast to ConstraintLayout only in the constructor call.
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

public final class LayoutNewClickReciteFailBinding implements ViewBinding {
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

  /**
   * Private, so instances come only from bind, which has already checked every argument for null.
   */
  private LayoutNewClickReciteFailBinding(@NonNull ConstraintLayout rootView,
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
  public static LayoutNewClickReciteFailBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the root view is returned unattached and without parent-derived
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutNewClickReciteFailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root gets layout params. Attaching happens below because
    // attaching here would make inflate return the parent instead of the layout root.
    View root = inflater.inflate(R.layout.layout_new_click_recite_fail, parent, false);
    if (attachToParent) {
      // Throws NullPointerException if attachToParent is true while parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutNewClickReciteFailBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one is reported by its ID.
    int id;
    // Lookups run in a fixed order. After any break, id names the child that was not found, and
    // later children are never checked.
    missingId: {
      id = R.id.h_guide1;
      // If a view with this ID exists but is not a Guideline, the assignment throws
      // ClassCastException rather than the missing-ID error.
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

      id = R.id.recite_fail_btn;
      ImageView reciteFailBtn = rootView.findViewById(id);
      if (reciteFailBtn == null) {
        break missingId;
      }

      id = R.id.recite_fail_close;
      ImageView reciteFailClose = rootView.findViewById(id);
      if (reciteFailClose == null) {
        break missingId;
      }

      id = R.id.recite_fail_txt;
      TextView reciteFailTxt = rootView.findViewById(id);
      if (reciteFailTxt == null) {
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

      // The root is cast only here, after all lookups, so a root that is not a ConstraintLayout
      // throws ClassCastException even when every child is present.
      return new LayoutNewClickReciteFailBinding((ConstraintLayout) rootView, hGuide1, hGuide2,
          reciteFailAnim, reciteFailAnim2, reciteFailBtn, reciteFailClose, reciteFailTxt, vGuide1,
          vGuide2);
    }
    // Example: if recite_fail_close is missing, getResourceName turns that ID into a string ending
    // in :id/recite_fail_close, and the message ends with that string.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
