/*
 * Binds the layout_shortcut_tips layout, a RelativeLayout root with two image views and a text
 * view, to final fields. The inflate overloads inflate the layout and call bind with the root.
 * bind finds the three children by ID in order and builds the binding only if all are present;
 * otherwise it throws a NullPointerException naming the first missing ID.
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

public final class LayoutShortcutTipsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView shortcutClose;

  @NonNull
  public final ImageView shortcutImg;

  @NonNull
  public final TextView shortcutText1;

  private LayoutShortcutTipsBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView shortcutClose, @NonNull ImageView shortcutImg,
      @NonNull TextView shortcutText1) {
    this.rootView = rootView;
    this.shortcutClose = shortcutClose;
    this.shortcutImg = shortcutImg;
    this.shortcutText1 = shortcutText1;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutShortcutTipsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutShortcutTipsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false makes inflate return the layout root; parent gives only LayoutParams unless
    // attachToParent adds the root to it, which needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_shortcut_tips, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutShortcutTipsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run in the order close, image, text, so if more than one view is missing only the
    // first in this order is reported.
    missingId: {
      id = R.id.shortcut_close;
      ImageView shortcutClose = rootView.findViewById(id);
      if (shortcutClose == null) {
        break missingId;
      }

      id = R.id.shortcut_img;
      ImageView shortcutImg = rootView.findViewById(id);
      if (shortcutImg == null) {
        break missingId;
      }

      id = R.id.shortcut_text1;
      TextView shortcutText1 = rootView.findViewById(id);
      if (shortcutText1 == null) {
        break missingId;
      }

      // Reached only when all three views were found; the root must be a RelativeLayout for the
      // cast to succeed.
      return new LayoutShortcutTipsBinding((RelativeLayout) rootView, shortcutClose, shortcutImg,
          shortcutText1);
    }
    // id still holds the ID of the failed lookup, and getResourceName turns it into a readable
    // name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
