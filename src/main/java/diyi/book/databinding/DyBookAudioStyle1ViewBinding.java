/*
 * Holds the views of the dy_book_audio_style_1_view layout: a background image, two Guidelines,
 * the ImageView locakIv, a play image and a Lottie animation view. Both inflate overloads finish
 * in bind, which resolves the six children by id in order and throws on the first one missing. The
 * root ConstraintLayout is held twice, privately as rootView_ for getRoot and publicly as
 * rootView, and both refer to the same object.
 */
package diyi.book.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;

import diyi.book.R;

public final class DyBookAudioStyle1ViewBinding implements ViewBinding {
  /**
   * Backing field for getRoot; the trailing underscore separates it from the public rootView
   * field, which holds the same view.
   */
  @NonNull
  private final ConstraintLayout rootView_;

  @NonNull
  public final ImageView bgView;

  /**
   * Guidelines are invisible positioning helpers in ConstraintLayout; they are bound like any
   * other child but draw nothing.
   */
  @NonNull
  public final Guideline endHorizontalLine;

  @NonNull
  public final Guideline endVerticalLine;

  @NonNull
  public final ImageView locakIv;

  @NonNull
  public final ImageView playView;

  @NonNull
  public final LottieAnimationView playViewLottie;

  /**
   * The same object as rootView_, so callers can reach the root through a field as well as through
   * getRoot.
   */
  @NonNull
  public final ConstraintLayout rootView;

  private DyBookAudioStyle1ViewBinding(@NonNull ConstraintLayout rootView_,
      @NonNull ImageView bgView, @NonNull Guideline endHorizontalLine,
      @NonNull Guideline endVerticalLine, @NonNull ImageView locakIv, @NonNull ImageView playView,
      @NonNull LottieAnimationView playViewLottie, @NonNull ConstraintLayout rootView) {
    this.rootView_ = rootView_;
    this.bgView = bgView;
    this.endHorizontalLine = endHorizontalLine;
    this.endVerticalLine = endVerticalLine;
    this.locakIv = locakIv;
    this.playView = playView;
    this.playViewLottie = playViewLottie;
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView_;
  }

  @NonNull
  public static DyBookAudioStyle1ViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DyBookAudioStyle1ViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params; addView below does the attaching, so attachToParent true
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.dy_book_audio_style_1_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DyBookAudioStyle1ViewBinding bind(@NonNull View rootView) {
    // Each required child is looked up in order; the first missing id is reported below.
    int id;
    missingId: {
      id = R.id.bg_view;
      ImageView bgView = rootView.findViewById(id);
      if (bgView == null) {
        break missingId;
      }

      id = R.id.endHorizontalLine;
      Guideline endHorizontalLine = rootView.findViewById(id);
      if (endHorizontalLine == null) {
        break missingId;
      }

      id = R.id.endVerticalLine;
      Guideline endVerticalLine = rootView.findViewById(id);
      if (endVerticalLine == null) {
        break missingId;
      }

      id = R.id.locakIv;
      ImageView locakIv = rootView.findViewById(id);
      if (locakIv == null) {
        break missingId;
      }

      id = R.id.playView;
      ImageView playView = rootView.findViewById(id);
      if (playView == null) {
        break missingId;
      }

      id = R.id.playViewLottie;
      LottieAnimationView playViewLottie = rootView.findViewById(id);
      if (playViewLottie == null) {
        break missingId;
      }

      // Not looked up by id: the root itself is reused, so this step cannot fail the missing-id
      // check, and rootView and rootView_ end up as the same ConstraintLayout.
      ConstraintLayout rootView1 = (ConstraintLayout) rootView;

      // The root is cast twice to the same type; a root that is not a ConstraintLayout throws
      // ClassCastException on the line above before reaching this call.
      return new DyBookAudioStyle1ViewBinding((ConstraintLayout) rootView, bgView, endHorizontalLine,
          endVerticalLine, locakIv, playView, playViewLottie, rootView1);
    }
    // Example: if bg_view and both Guidelines resolve but locakIv does not, id is R.id.locakIv and
    // the message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
