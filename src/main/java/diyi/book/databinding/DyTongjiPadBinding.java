/*
 * Binds the views of the dy_tongji_pad resource, including a LottieAnimationView, to final fields
 * once the tree is inflated. inflate creates the tree and calls bind, which searches for each
 * child by ID, throws on the first one missing, and otherwise builds the instance. The layout uses
 * the ID name rootView for a child, so the top-level view is kept in rootView_ while the public
 * rootView field holds that child. outView is a second reference to the top-level view.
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

import com.airbnb.lottie.LottieAnimationView;

import diyi.book.R;

public final class DyTongjiPadBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView_;

  @NonNull
  public final ImageView bgview;

  /**
   * Typed as plain View, so any view class under R.id.clickView satisfies bind.
   */
  @NonNull
  public final View clickView;

  @NonNull
  public final TextView desTv;

  @NonNull
  public final TextView inputedt;

  @NonNull
  public final ImageView locakIv;

  @NonNull
  public final LottieAnimationView lottie;

  /**
   * Not looked up by ID: bind assigns the top-level view itself to this field.
   */
  @NonNull
  public final ConstraintLayout outView;

  /**
   * The child found under R.id.rootView, not the top-level view that getRoot returns.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView titleTv;

  private DyTongjiPadBinding(@NonNull ConstraintLayout rootView_, @NonNull ImageView bgview,
      @NonNull View clickView, @NonNull TextView desTv, @NonNull TextView inputedt,
      @NonNull ImageView locakIv, @NonNull LottieAnimationView lottie,
      @NonNull ConstraintLayout outView, @NonNull ConstraintLayout rootView,
      @NonNull TextView titleTv) {
    this.rootView_ = rootView_;
    this.bgview = bgview;
    this.clickView = clickView;
    this.desTv = desTv;
    this.inputedt = inputedt;
    this.locakIv = locakIv;
    this.lottie = lottie;
    this.outView = outView;
    this.rootView = rootView;
    this.titleTv = titleTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView_;
  }

  @NonNull
  public static DyTongjiPadBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DyTongjiPadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only provides layout params here; attaching happens below, and attachToParent
    // true needs a non-null parent or addView throws.
    View root = inflater.inflate(R.layout.dy_tongji_pad, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DyTongjiPadBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.bgview;
      ImageView bgview = rootView.findViewById(id);
      if (bgview == null) {
        break missingId;
      }

      id = R.id.clickView;
      View clickView = rootView.findViewById(id);
      if (clickView == null) {
        break missingId;
      }

      id = R.id.desTv;
      TextView desTv = rootView.findViewById(id);
      if (desTv == null) {
        break missingId;
      }

      id = R.id.inputedt;
      TextView inputedt = rootView.findViewById(id);
      if (inputedt == null) {
        break missingId;
      }

      id = R.id.locakIv;
      ImageView locakIv = rootView.findViewById(id);
      if (locakIv == null) {
        break missingId;
      }

      id = R.id.lottie;
      LottieAnimationView lottie = rootView.findViewById(id);
      if (lottie == null) {
        break missingId;
      }

      // The cast happens before the last two lookups, so a root that is not a ConstraintLayout
      // throws ClassCastException before rootView and titleTv are checked.
      ConstraintLayout outView = (ConstraintLayout) rootView;

      // Child layout whose ID is also "rootView"
      id = R.id.rootView;
      // The local takes a trailing underscore because the name rootView is the method parameter,
      // and it is passed into the constructor's rootView parameter, so locals and fields swap
      // names.
      ConstraintLayout rootView_ = rootView.findViewById(id);
      if (rootView_ == null) {
        break missingId;
      }

      id = R.id.titleTv;
      TextView titleTv = rootView.findViewById(id);
      if (titleTv == null) {
        break missingId;
      }

      // The cast root becomes the rootView_ field returned by getRoot, while the local rootView_
      // becomes the public rootView field.
      return new DyTongjiPadBinding((ConstraintLayout) rootView, bgview, clickView, desTv, inputedt,
          locakIv, lottie, outView, rootView_, titleTv);
    }
    // id holds the last ID searched; for example, a missing lottie view stops the sequence after
    // five successful lookups and the message names R.id.lottie.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
