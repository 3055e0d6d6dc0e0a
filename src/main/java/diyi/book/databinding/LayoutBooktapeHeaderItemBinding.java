/*
 * Binds the layout_booktape_header_item layout, whose root is a lone TextView. That one view
 * serves both as the binding root and as sectionName. inflate builds the tree and passes the root
 * to bind, which performs no child lookups.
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

public final class LayoutBooktapeHeaderItemBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView sectionName;

  private LayoutBooktapeHeaderItemBinding(@NonNull TextView rootView,
      @NonNull TextView sectionName) {
    this.rootView = rootView;
    this.sectionName = sectionName;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutBooktapeHeaderItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutBooktapeHeaderItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with the parent but without attaching gives the view the parent's layout
    // parameters. addView then attaches it, and a true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_booktape_header_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutBooktapeHeaderItemBinding bind(@NonNull View rootView) {
    // This explicit null test and the cast below are the only checks. A root of any other type
    // than TextView throws ClassCastException.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root is reused as sectionName rather than found by ID.
    TextView sectionName = (TextView) rootView;

    return new LayoutBooktapeHeaderItemBinding((TextView) rootView, sectionName);
  }
}
