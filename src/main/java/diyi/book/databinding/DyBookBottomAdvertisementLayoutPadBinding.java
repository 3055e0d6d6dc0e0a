/*
 * Binds the dy_book_bottom_advertisement_layout_pad layout, holding two ImageViews, a
 * RoundImageView and the root ConstraintLayout. inflate always inflates detached and then calls
 * bind. bind fails on the first missing child, in the order bgIcon, closeIcon, imageResource.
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

import com.brirafen.view.image.RoundImageView;

import diyi.book.R;

public final class DyBookBottomAdvertisementLayoutPadBinding implements ViewBinding {
  /**
   * Returned by getRoot; holds the same view as the public rootView field.
   */
  @NonNull
  private final ConstraintLayout rootView_;

  @NonNull
  public final ImageView bgIcon;

  @NonNull
  public final ImageView closeIcon;

  @NonNull
  public final RoundImageView imageResource;

  @NonNull
  public final ConstraintLayout rootView;

  private DyBookBottomAdvertisementLayoutPadBinding(@NonNull ConstraintLayout rootView_,
      @NonNull ImageView bgIcon, @NonNull ImageView closeIcon,
      @NonNull RoundImageView imageResource, @NonNull ConstraintLayout rootView) {
    this.rootView_ = rootView_;
    this.bgIcon = bgIcon;
    this.closeIcon = closeIcon;
    this.imageResource = imageResource;
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView_;
  }

  @NonNull
  public static DyBookBottomAdvertisementLayoutPadBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DyBookBottomAdvertisementLayoutPadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Here the parent is only consulted for layout params; attachment happens below through
    // addView, so attachToParent true with a null parent throws NullPointerException.
    View root = inflater.inflate(R.layout.dy_book_bottom_advertisement_layout_pad, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DyBookBottomAdvertisementLayoutPadBinding bind(@NonNull View rootView) {
    // On a missing view, id holds its resource id for the error below.
    int id;
    missingId: {
      id = R.id.bgIcon;
      ImageView bgIcon = rootView.findViewById(id);
      if (bgIcon == null) {
        break missingId;
      }

      id = R.id.closeIcon;
      ImageView closeIcon = rootView.findViewById(id);
      if (closeIcon == null) {
        break missingId;
      }

      id = R.id.imageResource;
      RoundImageView imageResource = rootView.findViewById(id);
      if (imageResource == null) {
        break missingId;
      }

      // Because the cast comes after the lookups, a missing child is reported before a wrong root
      // type would throw ClassCastException.
      ConstraintLayout rootView_ = (ConstraintLayout) rootView;

      return new DyBookBottomAdvertisementLayoutPadBinding((ConstraintLayout) rootView, bgIcon,
          closeIcon, imageResource, rootView_);
    }
    // Reached only by breaking out of missingId; the NullPointerException below carries the
    // resource name, and no binding is returned.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
