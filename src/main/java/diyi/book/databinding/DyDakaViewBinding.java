/*
 * Binds the dy_daka_view layout, whose root must be a ConstraintLayout, to its background, icon
 * and lock images and its title and content text views. The root is exposed twice, through getRoot
 * (backed by rootLayout) and through the public rootView field, and both hold the same cast view.
 * inflate produces the view tree, and bind checks each child ID in order, throwing on the first
 * missing one.
 */
package diyi.book.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import diyi.book.R;

public final class DyDakaViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootLayout;

  @NonNull
  public final ImageView bgView;

  @NonNull
  public final TextView contentTvchecked;

  @NonNull
  public final ImageView iconView;

  @NonNull
  public final ImageView locakIv;

  /**
   * Not found by ID: bind assigns the cast root, so this equals rootLayout and getRoot().
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView titleTv;

  @NonNull
  public final TextView titleTvchecked;

  private DyDakaViewBinding(@NonNull ConstraintLayout rootLayout, @NonNull ImageView bgView,
      @NonNull TextView contentTvchecked, @NonNull ImageView iconView, @NonNull ImageView locakIv,
      @NonNull ConstraintLayout rootView, @NonNull TextView titleTv,
      @NonNull TextView titleTvchecked) {
    this.rootLayout = rootLayout;
    this.bgView = bgView;
    this.contentTvchecked = contentTvchecked;
    this.iconView = iconView;
    this.locakIv = locakIv;
    this.rootView = rootView;
    this.titleTv = titleTv;
    this.titleTvchecked = titleTvchecked;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static DyDakaViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DyDakaViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dy_daka_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DyDakaViewBinding bind(@NonNull View rootView) {
    // Keeps the ID under lookup so the throw after the block names the first missing view. For
    // example, it names R.id.locakIv if bg_view, contentTvchecked and icon_view are present but
    // locakIv is not.
    int id;
    missingId: {
      id = R.id.bg_view;
      ImageView bgView = rootView.findViewById(id);
      if (bgView == null) {
        break missingId;
      }

      id = R.id.contentTvchecked;
      TextView contentTvchecked = rootView.findViewById(id);
      if (contentTvchecked == null) {
        break missingId;
      }

      id = R.id.icon_view;
      ImageView iconView = rootView.findViewById(id);
      if (iconView == null) {
        break missingId;
      }

      id = R.id.locakIv;
      ImageView locakIv = rootView.findViewById(id);
      if (locakIv == null) {
        break missingId;
      }

      // Named rootView1 because the method parameter already uses rootView. A root that is not a
      // ConstraintLayout throws ClassCastException here, before titleTv is looked up.
      ConstraintLayout rootView1 = (ConstraintLayout) rootView;

      id = R.id.titleTv;
      TextView titleTv = rootView.findViewById(id);
      if (titleTv == null) {
        break missingId;
      }

      id = R.id.titleTvchecked;
      TextView titleTvchecked = rootView.findViewById(id);
      if (titleTvchecked == null) {
        break missingId;
      }

      // The root is passed twice, cast: once as rootLayout for getRoot and once as rootView1 for
      // the public field.
      return new DyDakaViewBinding((ConstraintLayout) rootView, bgView, contentTvchecked, iconView,
          locakIv, rootView1, titleTv, titleTvchecked);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
