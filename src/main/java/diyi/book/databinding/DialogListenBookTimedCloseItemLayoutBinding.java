/*
 * Holds typed references to the root and three child views of the timed-close item layout: a
 * divider view, a radio button and a text view. Either inflate overload inflates the layout and
 * passes its root to bind. Callers can also call bind directly on a view that is already inflated.
 * bind looks up each child by ID and throws at the first one it cannot find, so a returned
 * instance always has every field set.
 */
package diyi.book.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import diyi.book.R;

public final class DialogListenBookTimedCloseItemLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View line;

  @NonNull
  public final RadioButton timedCloseSelect;

  @NonNull
  public final TextView timedCloseText;

  private DialogListenBookTimedCloseItemLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull View line, @NonNull RadioButton timedCloseSelect,
      @NonNull TextView timedCloseText) {
    this.rootView = rootView;
    this.line = line;
    this.timedCloseSelect = timedCloseSelect;
    this.timedCloseText = timedCloseText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogListenBookTimedCloseItemLayoutBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogListenBookTimedCloseItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so parent only supplies layout parameters.
    // Attaching, when asked for, is done by hand afterwards, so bind receives the inflated root in
    // both cases.
    View root = inflater.inflate(R.layout.dialog_listen_book_timed_close_item_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogListenBookTimedCloseItemLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its ID in id before searching, so a break leaves id naming the first
    // missing view, which the code after this block turns into the exception message.
    missingId: {
      id = R.id.line;
      View line = rootView.findViewById(id);
      if (line == null) {
        break missingId;
      }

      id = R.id.timedCloseSelect;
      RadioButton timedCloseSelect = rootView.findViewById(id);
      if (timedCloseSelect == null) {
        break missingId;
      }

      id = R.id.timedCloseText;
      TextView timedCloseText = rootView.findViewById(id);
      if (timedCloseText == null) {
        break missingId;
      }

      return new DialogListenBookTimedCloseItemLayoutBinding((ConstraintLayout) rootView, line,
          timedCloseSelect, timedCloseText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
