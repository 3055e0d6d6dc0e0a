/*
 * Wraps the inflated player_layout_screen_view tree so callers reach its capture image and star
 * container as typed fields. Both inflate overloads build the views and hand the root to bind.
 * bind finds the single required child, casts the root to RelativeLayout and keeps it, and getRoot
 * returns that same root.
 */
package diyi.book.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import diyi.book.R;

public final class PlayerLayoutScreenViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivScreenCapture;

  @NonNull
  public final RelativeLayout starContainer;

  private PlayerLayoutScreenViewBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivScreenCapture, @NonNull RelativeLayout starContainer) {
    this.rootView = rootView;
    this.ivScreenCapture = ivScreenCapture;
    this.starContainer = starContainer;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PlayerLayoutScreenViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PlayerLayoutScreenViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the inflater can build layout params from it, but attachment happens
    // separately below. When attachToParent is true, parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.player_layout_screen_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PlayerLayoutScreenViewBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup assigns id before searching, so breaking out of this labeled block leaves id
    // holding the ID that was not found.
    missingId: {
      id = R.id.iv_screen_capture;
      ImageView ivScreenCapture = rootView.findViewById(id);
      if (ivScreenCapture == null) {
        break missingId;
      }

      // The root view itself serves as the star container.
      RelativeLayout starContainer = (RelativeLayout) rootView;

      return new PlayerLayoutScreenViewBinding((RelativeLayout) rootView, ivScreenCapture,
          starContainer);
    }
    // getResourceName turns the numeric ID into its full package:type/name form, so a missing
    // capture image produces a message ending in id/iv_screen_capture rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
