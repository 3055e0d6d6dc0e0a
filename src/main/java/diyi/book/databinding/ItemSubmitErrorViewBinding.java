/*
 * Binds the item_submit_error_view layout, a RelativeLayout root with a TextView and a check
 * ImageView. inflate creates the tree and calls bind, which finds list_item and then
 * list_item_check and throws a NullPointerException naming the first missing ID. The root is
 * exposed both through getRoot and through rlRoot, so it must be a RelativeLayout.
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

public final class ItemSubmitErrorViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView listItem;

  @NonNull
  public final ImageView listItemCheck;

  /**
   * Same object as the private root; bind casts the root a second time to set it.
   */
  @NonNull
  public final RelativeLayout rlRoot;

  private ItemSubmitErrorViewBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView listItem, @NonNull ImageView listItemCheck,
      @NonNull RelativeLayout rlRoot) {
    this.rootView = rootView;
    this.listItem = listItem;
    this.listItemCheck = listItemCheck;
    this.rlRoot = rlRoot;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSubmitErrorViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSubmitErrorViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached and attached by hand only when requested; that path needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.item_submit_error_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSubmitErrorViewBinding bind(@NonNull View rootView) {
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

      RelativeLayout rlRoot = (RelativeLayout) rootView;

      return new ItemSubmitErrorViewBinding((RelativeLayout) rootView, listItem, listItemCheck,
          rlRoot);
    }
    // id is whichever of list_item or list_item_check was last looked up, the one that was null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
