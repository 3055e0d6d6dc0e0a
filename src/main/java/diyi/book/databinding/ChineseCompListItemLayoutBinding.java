/*
 * Binds the chinese_comp_list_item_layout resource, whose root is a SquareView holding a single
 * text view. inflate produces the tree, and bind looks up the one child id. bind returns a holder
 * when that id is found and otherwise throws a NullPointerException naming the id.
 */
package diyi.book.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import diyi.book.R;

import jalrorix.booksdk.view.SquareView;

/** Layout presentation group for views, Layout: chinese_comp_list_item_layout */
public final class ChineseCompListItemLayoutBinding implements ViewBinding {
  /**
   * The root keeps its SquareView type, so getRoot returns that type and callers need no cast.
   */
  @NonNull
  private final SquareView rootView;

  @NonNull
  public final TextView itemTv;

  private ChineseCompListItemLayoutBinding(@NonNull SquareView rootView, @NonNull TextView itemTv) {
    this.rootView = rootView;
    this.itemTv = itemTv;
  }

  @Override
  @NonNull
  public SquareView getRoot() {
    return rootView;
  }

  @NonNull
  public static ChineseCompListItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChineseCompListItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent false, a list container can add the returned root itself later.
    View root = inflater.inflate(R.layout.chinese_comp_list_item_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChineseCompListItemLayoutBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.item_tv;
      TextView itemTv = rootView.findViewById(id);
      if (itemTv == null) {
        break missingId;
      }

      // There is only one lookup, so there is only one way to fail before this point. The cast
      // requires the root to be a SquareView.
      return new ChineseCompListItemLayoutBinding((SquareView) rootView, itemTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
