/*
 * Wraps the click_new_component_more_base layout, whose root is the only view exposed. bind casts
 * the given root to ConstraintLayout and stores it both as rootView and as clRoot, so both fields
 * refer to the same object. No child lookups take place, so bind fails only on a null root or a
 * root of another type.
 */
package diyi.book.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import diyi.book.R;

public final class ClickNewComponentMoreBaseBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clRoot;

  private ClickNewComponentMoreBaseBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clRoot) {
    this.rootView = rootView;
    this.clRoot = clRoot;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ClickNewComponentMoreBaseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ClickNewComponentMoreBaseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is false, so the returned view is the layout root; it is added to parent only on
    // request.
    View root = inflater.inflate(R.layout.click_new_component_more_base, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ClickNewComponentMoreBaseBinding bind(@NonNull View rootView) {
    // Fails fast with a clear message instead of a bare cast failure later.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root itself is the clRoot view; it is not looked up as a child.
    ConstraintLayout clRoot = (ConstraintLayout) rootView;

    return new ClickNewComponentMoreBaseBinding((ConstraintLayout) rootView, clRoot);
  }
}
