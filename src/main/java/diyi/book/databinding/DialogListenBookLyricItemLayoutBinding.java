/*
 * Binds the dialog_listen_book_lyric_item_layout layout, a ConstraintLayout with one text view, to
 * a typed field. inflate inflates detached and attaches only on request before calling bind, which
 * throws if the text view cannot be found.
 */
package diyi.book.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import diyi.book.R;

public final class DialogListenBookLyricItemLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView tvContent;

  private DialogListenBookLyricItemLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView tvContent) {
    this.rootView = rootView;
    this.tvContent = tvContent;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogListenBookLyricItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root has no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogListenBookLyricItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // inflate is always called with attachToRoot false so it returns the item root; with
    // attachToParent true, parent must not be null.
    View root = inflater.inflate(R.layout.dialog_listen_book_lyric_item_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogListenBookLyricItemLayoutBinding bind(@NonNull View rootView) {
    // The single lookup uses the same break-out pattern: on failure id holds tvContent's id, which
    // is reported in the exception.
    int id;
    missingId: {
      id = R.id.tvContent;
      TextView tvContent = rootView.findViewById(id);
      if (tvContent == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a ConstraintLayout.
      return new DialogListenBookLyricItemLayoutBinding((ConstraintLayout) rootView, tvContent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
