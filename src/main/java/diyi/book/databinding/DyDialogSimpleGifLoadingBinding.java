/*
 * Binds the dy_dialog_simple_gif_loading layout, whose root is a FrameLayout holding one required
 * ImageView, loadingAnim. inflate builds the tree and bind fetches that single view, throwing a
 * NullPointerException with its resource name if it is absent.
 */
package diyi.book.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import diyi.book.R;

public final class DyDialogSimpleGifLoadingBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView loadingAnim;

  private DyDialogSimpleGifLoadingBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView loadingAnim) {
    this.rootView = rootView;
    this.loadingAnim = loadingAnim;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    // Returns the FrameLayout; unlike the ConstraintLayout-rooted bindings, no public field
    // duplicates it.
    return rootView;
  }

  @NonNull
  public static DyDialogSimpleGifLoadingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DyDialogSimpleGifLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is added to parent only through the addView below, which needs a non-null parent
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.dy_dialog_simple_gif_loading, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DyDialogSimpleGifLoadingBinding bind(@NonNull View rootView) {
    int id;
    // With one lookup, id can only hold loading_anim when the break runs.
    missingId: {
      id = R.id.loading_anim;
      ImageView loadingAnim = rootView.findViewById(id);
      if (loadingAnim == null) {
        break missingId;
      }

      // The cast happens after the lookup succeeds, so a non-FrameLayout root that contains
      // loading_anim throws ClassCastException here.
      return new DyDialogSimpleGifLoadingBinding((FrameLayout) rootView, loadingAnim);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
