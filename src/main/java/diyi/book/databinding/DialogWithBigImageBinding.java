/*
 * Binds the dialog_with_big_image layout, whose ConstraintLayout root is also exposed as
 * bigImageBg, together with two ImageView children, close_large and image_large. bind checks the
 * children in that order and throws a NullPointerException that names the first one absent.
 * Otherwise it returns the binding; inflate builds the tree before calling bind.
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

public final class DialogWithBigImageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout bigImageBg;

  @NonNull
  public final ImageView closeLarge;

  @NonNull
  public final ImageView imageLarge;

  private DialogWithBigImageBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout bigImageBg, @NonNull ImageView closeLarge,
      @NonNull ImageView imageLarge) {
    this.rootView = rootView;
    this.bigImageBg = bigImageBg;
    this.closeLarge = closeLarge;
    this.imageLarge = imageLarge;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogWithBigImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogWithBigImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is given false so that parent only shapes the layout parameters; addView below
    // attaches the view when the caller asks for it.
    View root = inflater.inflate(R.layout.dialog_with_big_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogWithBigImageBinding bind(@NonNull View rootView) {
    // id holds the first view id that could not be found, for the error message.
    int id;
    missingId: {
      // This is the root itself, not a lookup, so bigImageBg and getRoot return the same object,
      // and this step can fail only with ClassCastException.
      ConstraintLayout bigImageBg = (ConstraintLayout) rootView;

      id = R.id.close_large;
      ImageView closeLarge = rootView.findViewById(id);
      if (closeLarge == null) {
        break missingId;
      }

      id = R.id.image_large;
      ImageView imageLarge = rootView.findViewById(id);
      if (imageLarge == null) {
        break missingId;
      }

      return new DialogWithBigImageBinding((ConstraintLayout) rootView, bigImageBg, closeLarge,
          imageLarge);
    }
    // For example, if close_large is found but image_large is not, id holds R.id.image_large and
    // the message carries its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
