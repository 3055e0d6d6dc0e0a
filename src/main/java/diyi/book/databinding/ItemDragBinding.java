/*
 * Holds typed references to the views of the item_drag layout. Either inflate creates the tree and
 * passes it to bind, or bind is called on a tree that already exists. bind checks delectLy and
 * then img, in that order, and fails with a NullPointerException naming the first one absent. The
 * root must be a ConstraintLayout or the cast throws.
 */
package diyi.book.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.brirafen.view.view.AspectRatioImageView;

import diyi.book.R;

public final class ItemDragBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RelativeLayout delectLy;

  @NonNull
  public final AspectRatioImageView img;

  /**
   * Refers to the same view as the private root that getRoot returns.
   */
  @NonNull
  public final ConstraintLayout rootview;

  private ItemDragBinding(@NonNull ConstraintLayout rootView, @NonNull RelativeLayout delectLy,
      @NonNull AspectRatioImageView img, @NonNull ConstraintLayout rootview) {
    this.rootView = rootView;
    this.delectLy = delectLy;
    this.img = img;
    this.rootview = rootview;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDragBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no layout params from a container and is not
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDragBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here; when asked, the root is added afterwards, which needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.item_drag, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDragBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.delectLy;
      RelativeLayout delectLy = rootView.findViewById(id);
      if (delectLy == null) {
        break missingId;
      }

      id = R.id.img;
      AspectRatioImageView img = rootView.findViewById(id);
      if (img == null) {
        break missingId;
      }

      ConstraintLayout rootview = (ConstraintLayout) rootView;

      return new ItemDragBinding((ConstraintLayout) rootView, delectLy, img, rootview);
    }
    // Reached only through a break, so id holds the last lookup tried, which is the missing one.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
