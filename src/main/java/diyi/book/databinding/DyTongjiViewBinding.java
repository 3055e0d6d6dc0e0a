/*
 * Attaches typed fields to the views of the dy_tongji_view resource under a ConstraintLayout root,
 * including a LottieAnimationView. inflate builds the tree and passes it to bind, which resolves
 * each child by ID, throws on the first one absent, and otherwise calls the private constructor.
 * Because a child's ID is named rootView, the top-level view lives in rootView_ and in outView,
 * while the public rootView field points at that child.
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

public final class DyTongjiViewBinding implements ViewBinding {
  /**
   * The top-level view that bind received and getRoot returns; outView refers to the same object.
   */
  @NonNull
  private final ConstraintLayout rootView_;

  @NonNull
  public final ImageView bgview;

  /**
   * Declared as plain View, so bind accepts any view class under R.id.clickView.
   */
  @NonNull
  public final View clickView;

  @NonNull
  public final TextView inputedt;

  @NonNull
  public final ImageView locakIv;

  @NonNull
  public final LottieAnimationView lottie;

  /**
   * Filled by casting the top-level view, not by an ID lookup.
   */
  @NonNull
  public final ConstraintLayout outView;

  /**
   * The descendant whose ID is R.id.rootView, not the root returned by getRoot.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView titleTv;

  private DyTongjiViewBinding(@NonNull ConstraintLayout rootView_, @NonNull ImageView bgview,
      @NonNull View clickView, @NonNull TextView inputedt, @NonNull ImageView locakIv,
      @NonNull LottieAnimationView lottie, @NonNull ConstraintLayout outView,
      @NonNull ConstraintLayout rootView, @NonNull TextView titleTv) {
    this.rootView_ = rootView_;
    this.bgview = bgview;
    this.clickView = clickView;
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
  public static DyTongjiViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DyTongjiViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params; the addView below attaches the view, and a null
    // parent with attachToParent true throws there.
    View root = inflater.inflate(R.layout.dy_tongji_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DyTongjiViewBinding bind(@NonNull View rootView) {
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

      // A root that is not a ConstraintLayout throws ClassCastException at this point, before
      // rootView and titleTv are checked.
      ConstraintLayout outView = (ConstraintLayout) rootView;

      // Child layout whose ID is also "rootView"
      id = R.id.rootView;
      // The underscore avoids clashing with the parameter named rootView, and the constructor call
      // places this local into the public rootView field.
      ConstraintLayout rootView_ = rootView.findViewById(id);
      if (rootView_ == null) {
        break missingId;
      }

      id = R.id.titleTv;
      TextView titleTv = rootView.findViewById(id);
      if (titleTv == null) {
        break missingId;
      }

      // The cast parameter fills rootView_ for getRoot, and the local rootView_ fills the public
      // rootView field.
      return new DyTongjiViewBinding((ConstraintLayout) rootView, bgview, clickView, inputedt,
          locakIv, lottie, outView, rootView_, titleTv);
    }
    // Reached only by a break, so id names the first missing view; for example, if inputedt is
    // absent, bgview and clickView are found and the message names R.id.inputedt.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
