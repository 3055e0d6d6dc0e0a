/*
 * Holds typed references to the nine child views of permission_notify_layout under a
 * ConstraintLayout root, among them a ViewFlipper, two notify images, a RelativeLayout item list
 * and a LinearLayout settings area. inflate builds the layout and passes its root to bind. bind
 * looks up the nine ids one after another and constructs the binding only once all are found. The
 * fields are final and set only in the private constructor, so a binding always refers to the view
 * objects it was bound with.
 */
package diyi.book.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import diyi.book.R;

public final class PermissionNotifyLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView close;

  @NonNull
  public final ImageView notifyImgOne;

  @NonNull
  public final ImageView notifyImgTwo;

  @NonNull
  public final TextView openSetting;

  /**
   * Typed as RelativeLayout here, while the field of the same name in PermissionLayoutBinding is a
   * LinearLayout, so each binding must be paired with its own layout.
   */
  @NonNull
  public final RelativeLayout permissionItemList;

  @NonNull
  public final LinearLayout settingLayout;

  @NonNull
  public final TextView tip;

  @NonNull
  public final TextView tip0;

  @NonNull
  public final ViewFlipper viewFlipper;

  private PermissionNotifyLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView close, @NonNull ImageView notifyImgOne, @NonNull ImageView notifyImgTwo,
      @NonNull TextView openSetting, @NonNull RelativeLayout permissionItemList,
      @NonNull LinearLayout settingLayout, @NonNull TextView tip, @NonNull TextView tip0,
      @NonNull ViewFlipper viewFlipper) {
    this.rootView = rootView;
    this.close = close;
    this.notifyImgOne = notifyImgOne;
    this.notifyImgTwo = notifyImgTwo;
    this.openSetting = openSetting;
    this.permissionItemList = permissionItemList;
    this.settingLayout = settingLayout;
    this.tip = tip;
    this.tip0 = tip0;
    this.viewFlipper = viewFlipper;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Returns a detached view tree; the caller must add getRoot() to a parent before it can be
   * shown.
   */
  @NonNull
  public static PermissionNotifyLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PermissionNotifyLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.permission_notify_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PermissionNotifyLayoutBinding bind(@NonNull View rootView) {
    // Each lookup records its id, so a missing view can be named in the exception.
    int id;
    // A lookup that returns null breaks out of this labeled block, while success returns from
    // inside it. So the code after the block runs only on failure.
    missingId: {
      id = R.id.close;
      ImageView close = rootView.findViewById(id);
      if (close == null) {
        break missingId;
      }

      id = R.id.notify_img_one;
      ImageView notifyImgOne = rootView.findViewById(id);
      if (notifyImgOne == null) {
        break missingId;
      }

      id = R.id.notify_img_two;
      ImageView notifyImgTwo = rootView.findViewById(id);
      if (notifyImgTwo == null) {
        break missingId;
      }

      id = R.id.openSetting;
      TextView openSetting = rootView.findViewById(id);
      if (openSetting == null) {
        break missingId;
      }

      id = R.id.permissionItemList;
      // The generic findViewById casts to the declared type, so a view with this id that is not a
      // RelativeLayout causes ClassCastException rather than null.
      RelativeLayout permissionItemList = rootView.findViewById(id);
      if (permissionItemList == null) {
        break missingId;
      }

      id = R.id.setting_layout;
      LinearLayout settingLayout = rootView.findViewById(id);
      if (settingLayout == null) {
        break missingId;
      }

      id = R.id.tip;
      TextView tip = rootView.findViewById(id);
      if (tip == null) {
        break missingId;
      }

      id = R.id.tip0;
      TextView tip0 = rootView.findViewById(id);
      if (tip0 == null) {
        break missingId;
      }

      // Last check: if only view_flipper is missing, the other eight lookups succeed and the
      // message names view_flipper.
      id = R.id.view_flipper;
      ViewFlipper viewFlipper = rootView.findViewById(id);
      if (viewFlipper == null) {
        break missingId;
      }

      return new PermissionNotifyLayoutBinding((ConstraintLayout) rootView, close, notifyImgOne,
          notifyImgTwo, openSetting, permissionItemList, settingLayout, tip, tip0, viewFlipper);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
