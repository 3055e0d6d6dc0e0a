/*
 * Binds the dialog_with_list layout, whose root is a RelativeLayout, to a close image and a
 * RecyclerView list. Inflation ends in bind, which looks up both ids and either returns an
 * instance or throws naming the first one not found.
 */
package diyi.book.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import diyi.book.R;

public final class DialogWithListBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView dialogClose;

  /**
   * Only located here; setting the adapter and layout manager is left to the caller.
   */
  @NonNull
  public final RecyclerView dialogList;

  private DialogWithListBinding(@NonNull RelativeLayout rootView, @NonNull ImageView dialogClose,
      @NonNull RecyclerView dialogList) {
    this.rootView = rootView;
    this.dialogClose = dialogClose;
    this.dialogList = dialogList;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogWithListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogWithListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so bind receives the RelativeLayout itself; passing true to the inflater
    // would return parent instead.
    View root = inflater.inflate(R.layout.dialog_with_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogWithListBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.dialog_close;
      ImageView dialogClose = rootView.findViewById(id);
      if (dialogClose == null) {
        break missingId;
      }

      id = R.id.dialog_list;
      // dialog_close is checked first, so if both ids are missing, only dialog_close appears in
      // the message.
      RecyclerView dialogList = rootView.findViewById(id);
      if (dialogList == null) {
        break missingId;
      }

      return new DialogWithListBinding((RelativeLayout) rootView, dialogClose, dialogList);
    }
    // getResourceName itself throws Resources.NotFoundException if id has no entry in these
    // resources, and that exception then replaces the missing-view message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
