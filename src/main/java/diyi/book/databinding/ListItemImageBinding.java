/*
 * Wraps one inflated list_item_image cell: its root FrameLayout plus a CheckBox, an ImageView and
 * a plain View. Callers go through inflate or bind, and bind constructs only once all three
 * children resolve, so no field is ever null.
 */
package diyi.book.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import diyi.book.R;

public final class ListItemImageBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final CheckBox checkmark;

  @NonNull
  public final ImageView image;

  @NonNull
  public final View mask;

  private ListItemImageBinding(@NonNull FrameLayout rootView, @NonNull CheckBox checkmark,
      @NonNull ImageView image, @NonNull View mask) {
    this.rootView = rootView;
    this.checkmark = checkmark;
    this.image = image;
    this.mask = mask;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent is passed to the inflater only so layout parameters resolve, and attaching happens
   * as a separate step. Asking to attach with a null parent throws at addView.
   */
  @NonNull
  public static ListItemImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.list_item_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks checkmark, image and mask in that order and stops at the first absent one, whose ID
   * then names the failure. rootView itself must be a FrameLayout or the cast throws.
   */
  @NonNull
  public static ListItemImageBinding bind(@NonNull View rootView) {
    // When a view is missing, id holds the ID of the view that was not found.
    int id;
    missingId: {
      id = R.id.checkmark;
      CheckBox checkmark = rootView.findViewById(id);
      if (checkmark == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = rootView.findViewById(id);
      if (image == null) {
        break missingId;
      }

      id = R.id.mask;
      View mask = rootView.findViewById(id);
      if (mask == null) {
        break missingId;
      }

      return new ListItemImageBinding((FrameLayout) rootView, checkmark, image, mask);
    }
    // This line is reached only through a break, so id holds the ID of the first child that
    // findViewById could not find.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
