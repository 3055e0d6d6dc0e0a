/*
 * Holds typed references to the four child views of the digital_component_dianzan layout, whose
 * root is a ConstraintLayout. Callers either use an inflate overload, which builds the layout and
 * passes it to bind, or call bind on a view already inflated from that layout. bind resolves every
 * child by id and builds the holder only when all four are found, so each public field is non-null
 * once an instance exists.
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

public final class DigitalComponentDianzanBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView dianzanBg;

  @NonNull
  public final ImageView dianzanHand;

  @NonNull
  public final TextView dianzanText;

  @NonNull
  public final LottieAnimationView lottieView;

  private DigitalComponentDianzanBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView dianzanBg, @NonNull ImageView dianzanHand, @NonNull TextView dianzanText,
      @NonNull LottieAnimationView lottieView) {
    this.rootView = rootView;
    this.dianzanBg = dianzanBg;
    this.dianzanHand = dianzanHand;
    this.dianzanText = dianzanText;
    this.lottieView = lottieView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DigitalComponentDianzanBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DigitalComponentDianzanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToParent false lets the inflater give root layout params from
    // parent while still returning the inflated root itself. Attaching is done separately below,
    // so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.digital_component_dianzan, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DigitalComponentDianzanBinding bind(@NonNull View rootView) {
    // Each required child is looked up in order; the first missing id is reported below.
    int id;
    missingId: {
      id = R.id.dianzanBg;
      ImageView dianzanBg = rootView.findViewById(id);
      if (dianzanBg == null) {
        break missingId;
      }

      id = R.id.dianzanHand;
      ImageView dianzanHand = rootView.findViewById(id);
      if (dianzanHand == null) {
        break missingId;
      }

      id = R.id.dianzanText;
      TextView dianzanText = rootView.findViewById(id);
      if (dianzanText == null) {
        break missingId;
      }

      id = R.id.lottieView;
      LottieAnimationView lottieView = rootView.findViewById(id);
      if (lottieView == null) {
        break missingId;
      }

      // The cast assumes the layout root is a ConstraintLayout; any other root type throws
      // ClassCastException here instead of the missing-id error.
      return new DigitalComponentDianzanBinding((ConstraintLayout) rootView, dianzanBg, dianzanHand,
          dianzanText, lottieView);
    }
    // Reached only by a break, so id holds the first child id that was not found. For example,
    // when dianzanBg exists but dianzanHand does not, id is R.id.dianzanHand and its resource name
    // ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
