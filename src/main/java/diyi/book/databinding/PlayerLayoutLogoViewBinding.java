/*
 * Binds the player_layout_logo_view layout, whose only bound view, starContainer, is the
 * FrameLayout root itself, so bind performs no child lookups.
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

public final class PlayerLayoutLogoViewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout starContainer;

  private PlayerLayoutLogoViewBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout starContainer) {
    this.rootView = rootView;
    this.starContainer = starContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PlayerLayoutLogoViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PlayerLayoutLogoViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the returned view as the layout root that bind receives.
    View root = inflater.inflate(R.layout.player_layout_logo_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PlayerLayoutLogoViewBinding bind(@NonNull View rootView) {
    // Casting null would succeed, so this check is what stops a binding from holding null
    // references; it throws with the message rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // starContainer and the root are the same object; a non-FrameLayout root throws
    // ClassCastException here.
    FrameLayout starContainer = (FrameLayout) rootView;

    return new PlayerLayoutLogoViewBinding((FrameLayout) rootView, starContainer);
  }
}
