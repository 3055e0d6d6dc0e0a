/*
 * Binds the player_layout_wkstar_view layout to three heart images, their RelativeLayout, a guide
 * text, and the root FrameLayout, which also serves as starContainer. The inflate overloads create
 * the tree and pass the root to bind. bind checks each required child in a fixed order and builds
 * the immutable holder only when all of them exist.
 */
package diyi.book.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import diyi.book.R;

public final class PlayerLayoutWkstarViewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView heartImgOne;

  @NonNull
  public final ImageView heartImgThree;

  @NonNull
  public final ImageView heartImgTwo;

  @NonNull
  public final RelativeLayout heartLayout;

  @NonNull
  public final FrameLayout starContainer;

  @NonNull
  public final TextView tvGuide;

  /**
   * The heart image arguments come in the order one, three, two, matching the alphabetical lookup
   * order in bind rather than their numeric order.
   */
  private PlayerLayoutWkstarViewBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView heartImgOne, @NonNull ImageView heartImgThree,
      @NonNull ImageView heartImgTwo, @NonNull RelativeLayout heartLayout,
      @NonNull FrameLayout starContainer, @NonNull TextView tvGuide) {
    this.rootView = rootView;
    this.heartImgOne = heartImgOne;
    this.heartImgThree = heartImgThree;
    this.heartImgTwo = heartImgTwo;
    this.heartLayout = heartLayout;
    this.starContainer = starContainer;
    this.tvGuide = tvGuide;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PlayerLayoutWkstarViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PlayerLayoutWkstarViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.player_layout_wkstar_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PlayerLayoutWkstarViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups proceed heart_img_one, heart_img_three, heart_img_two, heart_layout, then
      // tv_guide. The first null among them determines the ID reported.
      id = R.id.heart_img_one;
      ImageView heartImgOne = rootView.findViewById(id);
      if (heartImgOne == null) {
        break missingId;
      }

      id = R.id.heart_img_three;
      ImageView heartImgThree = rootView.findViewById(id);
      if (heartImgThree == null) {
        break missingId;
      }

      id = R.id.heart_img_two;
      ImageView heartImgTwo = rootView.findViewById(id);
      if (heartImgTwo == null) {
        break missingId;
      }

      id = R.id.heart_layout;
      RelativeLayout heartLayout = rootView.findViewById(id);
      if (heartLayout == null) {
        break missingId;
      }

      // starContainer is the root itself rather than a looked-up child, so no ID can fail for it.
      // A root that is not a FrameLayout throws ClassCastException here.
      FrameLayout starContainer = (FrameLayout) rootView;

      // tv_guide is checked after the root cast, so a wrong root type is reported before a missing
      // guide text.
      id = R.id.tv_guide;
      TextView tvGuide = rootView.findViewById(id);
      if (tvGuide == null) {
        break missingId;
      }

      // The root is passed twice, once as rootView and once as starContainer, so both fields refer
      // to the same FrameLayout.
      return new PlayerLayoutWkstarViewBinding((FrameLayout) rootView, heartImgOne, heartImgThree,
          heartImgTwo, heartLayout, starContainer, tvGuide);
    }
    // id still holds whichever lookup failed last before the break. It is converted to a readable
    // resource name for the exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
