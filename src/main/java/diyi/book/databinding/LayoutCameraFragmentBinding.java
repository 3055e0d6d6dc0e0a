/*
 * Binds the layout_camera_fragment layout, whose root FrameLayout is also the only bound view.
 * inflate builds the tree and hands its root to bind. bind performs no lookups and wraps the root
 * as both the container and cameraFrame.
 */
package diyi.book.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import diyi.book.R;

public final class LayoutCameraFragmentBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout cameraFrame;

  private LayoutCameraFragmentBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout cameraFrame) {
    this.rootView = rootView;
    this.cameraFrame = cameraFrame;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutCameraFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutCameraFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent without attaching keeps the parent's layout parameters. The
    // explicit addView then attaches it, which needs a non-null parent when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.layout_camera_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutCameraFragmentBinding bind(@NonNull View rootView) {
    // Besides this null test, the only check is the FrameLayout cast below, which throws
    // ClassCastException for any other root type.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // cameraFrame is the root view itself, not a child found by ID.
    FrameLayout cameraFrame = (FrameLayout) rootView;

    return new LayoutCameraFragmentBinding((FrameLayout) rootView, cameraFrame);
  }
}
