/*
 * Gives typed access to the two image views of a ConstraintLayout-rooted layout. The inflate
 * overloads load the layout and delegate to bind. bind looks both views up by id, throws if either
 * is missing, and only then calls the private constructor.
 */
package diyi.book.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import diyi.book.R;

public final class DyReciteClearDialogGifLoadingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView loadingAnim;

  @NonNull
  public final ImageView tvSkip;

  private DyReciteClearDialogGifLoadingBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView loadingAnim, @NonNull ImageView tvSkip) {
    this.rootView = rootView;
    this.loadingAnim = loadingAnim;
    this.tvSkip = tvSkip;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DyReciteClearDialogGifLoadingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DyReciteClearDialogGifLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so the returned view is the layout's root, not parent; attaching happens
    // afterwards and needs a non-null parent.
    View root = inflater.inflate(R.layout.dy_recite_clear_dialog_gif_loading, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DyReciteClearDialogGifLoadingBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id for the error message.
    int id;
    missingId: {
      id = R.id.loading_anim;
      ImageView loadingAnim = (ImageView) rootView.findViewById(id);
      if (loadingAnim == null) {
        break missingId;
      }

      id = R.id.tv_skip;
      ImageView tvSkip = (ImageView) rootView.findViewById(id);
      if (tvSkip == null) {
        break missingId;
      }

      // The root is cast only after both lookups succeed, so a root of another type throws
      // ClassCastException rather than the missing-view error.
      return new DyReciteClearDialogGifLoadingBinding((ConstraintLayout) rootView, loadingAnim,
          tvSkip);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
