/*
 * Binds the item_puzzle_selector_easy_photos layout, a ConstraintLayout root with a photo
 * ImageView and a type TextView. inflate inflates without attaching, adds the root to parent only
 * if asked, then passes it to bind. bind finds iv_photo and then tv_type and returns them
 * together, or throws naming the first ID not found.
 */
package diyi.book.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import diyi.book.R;

public final class ItemPuzzleSelectorEasyPhotosBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivPhoto;

  @NonNull
  public final TextView tvType;

  private ItemPuzzleSelectorEasyPhotosBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivPhoto, @NonNull TextView tvType) {
    this.rootView = rootView;
    this.ivPhoto = ivPhoto;
    this.tvType = tvType;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPuzzleSelectorEasyPhotosBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPuzzleSelectorEasyPhotosBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_puzzle_selector_easy_photos, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPuzzleSelectorEasyPhotosBinding bind(@NonNull View rootView) {
    // Set before every lookup so the message after the labelled block reports the right view.
    int id;
    missingId: {
      id = R.id.iv_photo;
      ImageView ivPhoto = rootView.findViewById(id);
      if (ivPhoto == null) {
        break missingId;
      }

      id = R.id.tv_type;
      TextView tvType = rootView.findViewById(id);
      if (tvType == null) {
        break missingId;
      }

      // Throws ClassCastException if the root isn't a ConstraintLayout.
      return new ItemPuzzleSelectorEasyPhotosBinding((ConstraintLayout) rootView, ivPhoto, tvType);
    }
    // Example: a tree lacking iv_photo fails at the first check, so tv_type is never looked up and
    // the message names iv_photo.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
