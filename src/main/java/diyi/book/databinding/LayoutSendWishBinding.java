/*
 * Binds the layout_send_wish layout, a RelativeLayout root around one LottieAnimationView, to
 * final fields. inflate inflates the layout and hands its root to bind, which looks up the
 * animation view by ID. bind throws a NullPointerException naming that ID if the view is absent.
 */
package diyi.book.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;

import diyi.book.R;

public final class LayoutSendWishBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LottieAnimationView wishAnimationView;

  private LayoutSendWishBinding(@NonNull RelativeLayout rootView,
      @NonNull LottieAnimationView wishAnimationView) {
    this.rootView = rootView;
    this.wishAnimationView = wishAnimationView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutSendWishBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutSendWishBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so the layout root, not the parent, is returned and bound; it is
    // added to a non-null parent only when attachToParent is true.
    View root = inflater.inflate(R.layout.layout_send_wish, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutSendWishBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The one lookup either succeeds or breaks out to the throw, with id still set for the
    // message.
    missingId: {
      id = R.id.wish_animation_view;
      LottieAnimationView wishAnimationView = rootView.findViewById(id);
      if (wishAnimationView == null) {
        break missingId;
      }

      // The cast requires the root to be a RelativeLayout, otherwise it throws ClassCastException.
      return new LayoutSendWishBinding((RelativeLayout) rootView, wishAnimationView);
    }
    // Resolves R.id.wish_animation_view to its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
