/*
 * Binds the player_layout_video_interact_view layout, which has no required child lookups. The
 * root FrameLayout is stored both as the root and as starContainer, so both fields refer to the
 * same view object. inflate creates the tree and bind performs only a null check and a cast.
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

public final class PlayerLayoutVideoInteractViewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout starContainer;

  private PlayerLayoutVideoInteractViewBinding(@NonNull FrameLayout rootView,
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
  public static PlayerLayoutVideoInteractViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PlayerLayoutVideoInteractViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.player_layout_video_interact_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PlayerLayoutVideoInteractViewBinding bind(@NonNull View rootView) {
    // Unlike the other bind methods in this package, this one checks the argument explicitly. A
    // null root fails here with the message "rootView" instead of at the cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root is the star container itself, so the cast throws ClassCastException if the layout's
    // root is not a FrameLayout.
    FrameLayout starContainer = (FrameLayout) rootView;

    return new PlayerLayoutVideoInteractViewBinding((FrameLayout) rootView, starContainer);
  }
}
