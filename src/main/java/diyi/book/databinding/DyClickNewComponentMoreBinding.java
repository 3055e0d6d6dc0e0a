/*
 * Binds a layout where the only referenced view is the root itself. inflate loads
 * R.layout.dy_click_new_component_more, and bind casts that root to ConstraintLayout and stores it
 * both as rootView and as clRoot.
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

public final class DyClickNewComponentMoreBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clRoot;

  private DyClickNewComponentMoreBinding(@NonNull ConstraintLayout rootView,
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
  public static DyClickNewComponentMoreBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DyClickNewComponentMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dy_click_new_component_more, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DyClickNewComponentMoreBinding bind(@NonNull View rootView) {
    // Casting null does not throw in Java, so without this check a binding holding null fields
    // would be returned.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // No child lookup happens here: clRoot is the same object as rootView, and this cast throws
    // ClassCastException when the root is not a ConstraintLayout.
    ConstraintLayout clRoot = (ConstraintLayout) rootView;

    return new DyClickNewComponentMoreBinding((ConstraintLayout) rootView, clRoot);
  }
}
