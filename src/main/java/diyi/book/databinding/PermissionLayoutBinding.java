/*
 * Gives typed access to the views of permission_layout, whose root must be a ConstraintLayout
 * holding a close image, an open-setting text, a LinearLayout item list and a tip text. Both
 * inflate overloads inflate that layout detached and hand the root to bind. bind checks the four
 * ids in order, and only then does the private constructor store them as final public fields.
 */
package diyi.book.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import diyi.book.R;

public final class PermissionLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView close;

  @NonNull
  public final TextView openSetting;

  @NonNull
  public final LinearLayout permissionItemList;

  @NonNull
  public final TextView tip;

  private PermissionLayoutBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView close,
      @NonNull TextView openSetting, @NonNull LinearLayout permissionItemList,
      @NonNull TextView tip) {
    this.rootView = rootView;
    this.close = close;
    this.openSetting = openSetting;
    this.permissionItemList = permissionItemList;
    this.tip = tip;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PermissionLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PermissionLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false and then adds the view itself. This way bind
    // receives the layout's own root, not the parent that inflate returns when it attaches.
    View root = inflater.inflate(R.layout.permission_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PermissionLayoutBinding bind(@NonNull View rootView) {
    // Each lookup records its id, so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.close;
      ImageView close = rootView.findViewById(id);
      if (close == null) {
        break missingId;
      }

      id = R.id.openSetting;
      TextView openSetting = rootView.findViewById(id);
      if (openSetting == null) {
        break missingId;
      }

      id = R.id.permissionItemList;
      LinearLayout permissionItemList = rootView.findViewById(id);
      if (permissionItemList == null) {
        break missingId;
      }

      id = R.id.tip;
      TextView tip = rootView.findViewById(id);
      if (tip == null) {
        break missingId;
      }

      // The cast assumes the root is a ConstraintLayout, so bind on any other view type throws
      // ClassCastException here, after all lookups have passed.
      return new PermissionLayoutBinding((ConstraintLayout) rootView, close, openSetting,
          permissionItemList, tip);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
