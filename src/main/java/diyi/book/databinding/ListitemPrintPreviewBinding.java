/*
 * Wraps the listitem_print_preview layout, whose ConstraintLayout root must contain one ImageView
 * with ID item. inflate builds the tree and bind checks for that child before constructing the
 * binding, so item is never null on an instance.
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

public final class ListitemPrintPreviewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView item;

  private ListitemPrintPreviewBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView item) {
    this.rootView = rootView;
    this.item = item;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListitemPrintPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListitemPrintPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never forwarded to the inflater. The root is added to parent by hand
    // below, which needs a non-null parent when the flag is true.
    View root = inflater.inflate(R.layout.listitem_print_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListitemPrintPreviewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // A single lookup: if it fails, id already holds item's ID for the message below.
      id = R.id.item;
      ImageView item = rootView.findViewById(id);
      if (item == null) {
        break missingId;
      }

      // The root cast runs only after the child is found; a root that is not a ConstraintLayout
      // throws ClassCastException here.
      return new ListitemPrintPreviewBinding((ConstraintLayout) rootView, item);
    }
    // Converts the missing numeric ID into its resource name for the NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
