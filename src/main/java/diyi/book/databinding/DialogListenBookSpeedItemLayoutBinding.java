/*
 * Binds the dialog_listen_book_speed_item_layout layout, a ConstraintLayout with a divider, a
 * radio button and a speed label, to typed fields. The inflate overloads all inflate detached, add
 * the root to the parent only on request and then call bind, which looks up the three views in
 * order and throws naming the first one it cannot find.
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

public final class DialogListenBookSpeedItemLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View line;

  @NonNull
  public final RadioButton speedSelect;

  @NonNull
  public final TextView speedText;

  private DialogListenBookSpeedItemLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull View line, @NonNull RadioButton speedSelect, @NonNull TextView speedText) {
    this.rootView = rootView;
    this.line = line;
    this.speedSelect = speedSelect;
    this.speedText = speedText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogListenBookSpeedItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent there are no parent layout params and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogListenBookSpeedItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true requires a non-null parent, since addView is called on it directly.
    View root = inflater.inflate(R.layout.dialog_listen_book_speed_item_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogListenBookSpeedItemLayoutBinding bind(@NonNull View rootView) {
    // Looks up each required view; breaks out with the id of the first missing one.
    int id;
    missingId: {
      id = R.id.line;
      // line is typed as plain View, so any view class with this id passes.
      View line = rootView.findViewById(id);
      if (line == null) {
        break missingId;
      }

      id = R.id.speedSelect;
      // findViewById is generic, so a view with this id that is not a RadioButton fails with
      // ClassCastException at this assignment rather than through the missing-view path.
      RadioButton speedSelect = rootView.findViewById(id);
      if (speedSelect == null) {
        break missingId;
      }

      id = R.id.speedText;
      TextView speedText = rootView.findViewById(id);
      if (speedText == null) {
        break missingId;
      }

      // The root cast throws if bind is handed a view that is not a ConstraintLayout.
      return new DialogListenBookSpeedItemLayoutBinding((ConstraintLayout) rootView, line,
          speedSelect, speedText);
    }
    // id is the last one assigned before the break, so the message names the first of line,
    // speedSelect, speedText that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
