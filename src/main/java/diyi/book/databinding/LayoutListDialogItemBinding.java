/*
 * Binds the RelativeLayout of R.layout.layout_list_dialog_item and exposes its TextView listItem
 * and ImageView listItemCheck. It has the same fields and lookup steps as
 * LayoutListDialogItem1Binding but inflates a different layout resource.
 */
package diyi.book.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import diyi.book.R;

public final class LayoutListDialogItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView listItem;

  @NonNull
  public final ImageView listItemCheck;

  private LayoutListDialogItemBinding(@NonNull RelativeLayout rootView, @NonNull TextView listItem,
      @NonNull ImageView listItemCheck) {
    this.rootView = rootView;
    this.listItem = listItem;
    this.listItemCheck = listItemCheck;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutListDialogItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutListDialogItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is created with the parent's layout params but is not attached by the inflater, so
    // bind always receives the item root. Attaching it afterwards requires parent to be non-null.
    View root = inflater.inflate(R.layout.layout_list_dialog_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutListDialogItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.list_item;
      TextView listItem = rootView.findViewById(id);
      if (listItem == null) {
        break missingId;
      }

      id = R.id.list_item_check;
      ImageView listItemCheck = rootView.findViewById(id);
      if (listItemCheck == null) {
        break missingId;
      }

      return new LayoutListDialogItemBinding((RelativeLayout) rootView, listItem, listItemCheck);
    }
    // This line is reached only through a break. getResourceName turns the numeric id left in id
    // into its full resource name, so the thrown NullPointerException tells which child view the
    // layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
