/*
 * Wraps the book_experience_ke_ke_lian layout: two required ImageViews, img_mina and tv_bg, under
 * a ConstraintLayout root. inflate builds the tree and passes it to bind. bind finds both views in
 * that order and throws a NullPointerException naming the first one missing.
 */
package diyi.book.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import diyi.book.R;

public final class BookExperienceKeKeLianBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imgMina;

  /**
   * Typed as ImageView and bound from R.id.tv_bg.
   */
  @NonNull
  public final ImageView tvBg;

  private BookExperienceKeKeLianBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imgMina, @NonNull ImageView tvBg) {
    this.rootView = rootView;
    this.imgMina = imgMina;
    this.tvBg = tvBg;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BookExperienceKeKeLianBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BookExperienceKeKeLianBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so the result is the layout root. addView then attaches it, which
    // requires a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.book_experience_ke_ke_lian, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BookExperienceKeKeLianBinding bind(@NonNull View rootView) {
    // A failed lookup breaks out with the ID of the missing view.
    int id;
    // id is updated before each lookup, so if img_mina is missing, the thrown message names it and
    // tv_bg is never searched.
    missingId: {
      id = R.id.img_mina;
      ImageView imgMina = rootView.findViewById(id);
      if (imgMina == null) {
        break missingId;
      }

      id = R.id.tv_bg;
      ImageView tvBg = rootView.findViewById(id);
      if (tvBg == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only after both lookups succeed, so a wrong root type
      // shows up as a ClassCastException and not as a missing-view error.
      return new BookExperienceKeKeLianBinding((ConstraintLayout) rootView, imgMina, tvBg);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
