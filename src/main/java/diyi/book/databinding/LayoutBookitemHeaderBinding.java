/*
 * Binds the layout_bookitem_header layout, whose root is itself the only bound view. That TextView
 * is exposed both through getRoot and as sectionName. inflate creates the tree from the layout
 * resource and hands the root to bind.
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

public final class LayoutBookitemHeaderBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView sectionName;

  private LayoutBookitemHeaderBinding(@NonNull TextView rootView, @NonNull TextView sectionName) {
    this.rootView = rootView;
    this.sectionName = sectionName;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutBookitemHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutBookitemHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout parameters only. The explicit addView attaches the view and needs
    // a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.layout_bookitem_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutBookitemHeaderBinding bind(@NonNull View rootView) {
    // No child lookup happens here. The only failures are this null test and the TextView cast
    // below, which throws ClassCastException for any other root type.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // sectionName and rootView end up as the same TextView object.
    TextView sectionName = (TextView) rootView;

    return new LayoutBookitemHeaderBinding((TextView) rootView, sectionName);
  }
}
