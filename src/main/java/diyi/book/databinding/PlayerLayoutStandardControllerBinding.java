/*
 * Binds the player_layout_standard_controller layout, whose root must be a FrameLayout, to five
 * typed child fields: back, capture image, loading spinner, lock and thumb. The inflate overloads
 * create the tree and pass the root to bind. bind checks every child before it builds the holder,
 * so a returned instance never holds a null field.
 */
package diyi.book.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import diyi.book.R;

public final class PlayerLayoutStandardControllerBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView back;

  @NonNull
  public final ImageView ivScreenCapture;

  @NonNull
  public final ProgressBar loading;

  @NonNull
  public final ImageView lock;

  @NonNull
  public final ImageView thumb;

  private PlayerLayoutStandardControllerBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView back, @NonNull ImageView ivScreenCapture, @NonNull ProgressBar loading,
      @NonNull ImageView lock, @NonNull ImageView thumb) {
    this.rootView = rootView;
    this.back = back;
    this.ivScreenCapture = ivScreenCapture;
    this.loading = loading;
    this.lock = lock;
    this.thumb = thumb;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PlayerLayoutStandardControllerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PlayerLayoutStandardControllerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent false is always passed to the inflater, and the addView below does the
    // attaching. The one-argument overload passes a null parent with false, which yields a
    // detached root.
    View root = inflater.inflate(R.layout.player_layout_standard_controller, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PlayerLayoutStandardControllerBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in a fixed order: back, iv_screen_capture, loading, lock, thumb. The first one
    // that returns null ends the block. If both lock and thumb are absent, only lock is reported.
    missingId: {
      id = R.id.back;
      ImageView back = rootView.findViewById(id);
      if (back == null) {
        break missingId;
      }

      id = R.id.iv_screen_capture;
      ImageView ivScreenCapture = rootView.findViewById(id);
      if (ivScreenCapture == null) {
        break missingId;
      }

      id = R.id.loading;
      ProgressBar loading = rootView.findViewById(id);
      if (loading == null) {
        break missingId;
      }

      id = R.id.lock;
      ImageView lock = rootView.findViewById(id);
      if (lock == null) {
        break missingId;
      }

      id = R.id.thumb;
      ImageView thumb = rootView.findViewById(id);
      if (thumb == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the inflated root is not a FrameLayout, even when
      // every child was found.
      return new PlayerLayoutStandardControllerBinding((FrameLayout) rootView, back,
          ivScreenCapture, loading, lock, thumb);
    }
    // Only reached through a break, with id naming the first missing child. Its readable resource
    // name is built into the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
