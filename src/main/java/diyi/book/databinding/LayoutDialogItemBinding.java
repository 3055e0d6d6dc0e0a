/*
 * Wraps layout_dialog_item, whose root is a single TextView, so the binding's root and its
 * listItem field are the same view.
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

public final class LayoutDialogItemBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  /**
   * Refers to the same TextView as rootView; bind passes that one view for both.
   */
  @NonNull
  public final TextView listItem;

  private LayoutDialogItemBinding(@NonNull TextView rootView, @NonNull TextView listItem) {
    this.rootView = rootView;
    this.listItem = listItem;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutDialogItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutDialogItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_dialog_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Does no ID lookup, because the whole root is the item. Any TextView binds, and any other view
   * type throws ClassCastException at the cast.
   */
  @NonNull
  public static LayoutDialogItemBinding bind(@NonNull View rootView) {
    // With no child to find, null is checked directly and reported by the parameter name.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    TextView listItem = (TextView) rootView;

    return new LayoutDialogItemBinding((TextView) rootView, listItem);
  }
}
