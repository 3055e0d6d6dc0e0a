/*
 * Binds a layout whose root is itself a TextView, so getRoot is its only view. Both inflate
 * overloads pass the inflated root to bind, which checks it for null and casts it.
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

public final class LayoutImageSendBtnBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  private LayoutImageSendBtnBinding(@NonNull TextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutImageSendBtnBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutImageSendBtnBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent but with false gives the root that parent's layout params and
    // returns the root itself rather than the parent. Attaching happens next, and it needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.layout_image_send_btn, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutImageSendBtnBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new LayoutImageSendBtnBinding((TextView) rootView);
  }
}
