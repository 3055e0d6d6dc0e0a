/*
 * Binds click_new_layout_eye, a layout whose root is its only bound view. bind does no lookups and
 * stores the root both as the binding root and as viewEyeShield, so both fields refer to one View.
 * inflate builds the layout and passes its root straight to bind.
 */
package diyi.book.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import diyi.book.R;

public final class ClickNewLayoutEyeBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final View viewEyeShield;

  private ClickNewLayoutEyeBinding(@NonNull View rootView, @NonNull View viewEyeShield) {
    this.rootView = rootView;
    this.viewEyeShield = viewEyeShield;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ClickNewLayoutEyeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ClickNewLayoutEyeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attach false, then added to parent only when attachToParent is true, so the
    // returned root is always the eye layout's own view.
    View root = inflater.inflate(R.layout.click_new_layout_eye, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ClickNewLayoutEyeBinding bind(@NonNull View rootView) {
    // A null root is the only input bind rejects; since no child lookups follow, no missing-id
    // error can occur.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    View viewEyeShield = (View) rootView;

    return new ClickNewLayoutEyeBinding(rootView, viewEyeShield);
  }
}
