/*
 * Holds typed references for a simple loading dialog: a FrameLayout root with a close image, a
 * progress bar and a text view. Both inflate overloads inflate the layout and hand the root to
 * bind. bind finds each child by ID in turn and throws at the first one that is absent, so every
 * field of a returned instance is non-null.
 */
package diyi.book.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import diyi.book.R;

public final class DialogSimpleLoadingBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView close;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final TextView text;

  private DialogSimpleLoadingBinding(@NonNull FrameLayout rootView, @NonNull ImageView close,
      @NonNull ProgressBar progress, @NonNull TextView text) {
    this.rootView = rootView;
    this.close = close;
    this.progress = progress;
    this.text = text;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSimpleLoadingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSimpleLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater only borrows parent for layout parameters. Attaching, if requested, is done by
    // addView afterwards so that bind is given the inflated root.
    View root = inflater.inflate(R.layout.dialog_simple_loading, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSimpleLoadingBinding bind(@NonNull View rootView) {
    int id;
    // Children are looked up as close, progress, then text. A null result breaks out with id set
    // to that child's ID, which decides the name in the exception.
    missingId: {
      id = R.id.close;
      ImageView close = rootView.findViewById(id);
      if (close == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressBar progress = rootView.findViewById(id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.text;
      TextView text = rootView.findViewById(id);
      if (text == null) {
        break missingId;
      }

      // This is reached only after all three lookups succeed. Casting a root that is not a
      // FrameLayout would throw a ClassCastException.
      return new DialogSimpleLoadingBinding((FrameLayout) rootView, close, progress, text);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
