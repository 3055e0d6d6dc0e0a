/*
 * Binds the dy_book_audio_style_4_view layout, holding the background image, the locakIv image and
 * the root ConstraintLayout. inflate builds the tree and passes it to bind, which checks the two
 * children in order and throws on the first one missing.
 */
package diyi.book.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import diyi.book.R;

public final class DyBookAudioStyle4ViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView_;

  @NonNull
  public final ImageView bgView;

  @NonNull
  public final ImageView locakIv;

  /**
   * Holds the root itself; bind passes the same cast view for this field and for rootView_, which
   * getRoot returns.
   */
  @NonNull
  public final ConstraintLayout rootView;

  private DyBookAudioStyle4ViewBinding(@NonNull ConstraintLayout rootView_,
      @NonNull ImageView bgView, @NonNull ImageView locakIv, @NonNull ConstraintLayout rootView) {
    this.rootView_ = rootView_;
    this.bgView = bgView;
    this.locakIv = locakIv;
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView_;
  }

  @NonNull
  public static DyBookAudioStyle4ViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DyBookAudioStyle4ViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach false even when attachToParent is true; the addView below does the
    // attaching, and a null parent with attachToParent true throws NullPointerException.
    View root = inflater.inflate(R.layout.dy_book_audio_style_4_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DyBookAudioStyle4ViewBinding bind(@NonNull View rootView) {
    // On a missing view, id holds its resource id for the error below.
    int id;
    missingId: {
      id = R.id.bg_view;
      ImageView bgView = rootView.findViewById(id);
      if (bgView == null) {
        break missingId;
      }

      id = R.id.locakIv;
      ImageView locakIv = rootView.findViewById(id);
      if (locakIv == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout throws ClassCastException here, after both children
      // were found.
      ConstraintLayout rootView_ = (ConstraintLayout) rootView;

      return new DyBookAudioStyle4ViewBinding((ConstraintLayout) rootView, bgView, locakIv,
          rootView_);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
