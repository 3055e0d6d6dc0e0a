/*
 * Wraps the dy_component_audio_layout root, a FrameLayout, without any child lookups: inflate
 * creates the view and bind casts it.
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

public final class DyComponentAudioLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout overRootParent;

  private DyComponentAudioLayoutBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout overRootParent) {
    this.rootView = rootView;
    this.overRootParent = overRootParent;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DyComponentAudioLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DyComponentAudioLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dy_component_audio_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DyComponentAudioLayoutBinding bind(@NonNull View rootView) {
    // With no child IDs to look up, the only runtime check is on rootView itself, and the
    // exception message is just the parameter name.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // overRootParent is the root view itself, so it and getRoot() always return the same
    // FrameLayout. A root of another type throws ClassCastException here.
    FrameLayout overRootParent = (FrameLayout) rootView;

    return new DyComponentAudioLayoutBinding((FrameLayout) rootView, overRootParent);
  }
}
