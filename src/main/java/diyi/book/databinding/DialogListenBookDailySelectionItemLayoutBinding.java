/*
 * Binds the dialog_listen_book_daily_selection_item_layout layout, a ConstraintLayout holding a
 * title text and an image, to typed fields. inflate always inflates detached, attaches to the
 * parent itself only when asked and then calls bind, which finds both views by id and throws
 * naming the first that is missing.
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

import diyi.book.R;

public final class DialogListenBookDailySelectionItemLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView title;

  @NonNull
  public final ImageView underIcon;

  private DialogListenBookDailySelectionItemLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView title, @NonNull ImageView underIcon) {
    this.rootView = rootView;
    this.title = title;
    this.underIcon = underIcon;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogListenBookDailySelectionItemLayoutBinding inflate(
      @NonNull LayoutInflater inflater) {
    // No parent means no parent layout params and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogListenBookDailySelectionItemLayoutBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true with a null parent makes addView throw NullPointerException.
    View root = inflater.inflate(R.layout.dialog_listen_book_daily_selection_item_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogListenBookDailySelectionItemLayoutBinding bind(@NonNull View rootView) {
    // Looks up each required view; breaks out with the id of the first missing one.
    int id;
    missingId: {
      // title is checked before underIcon, so when both are absent the error names title.
      id = R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      id = R.id.underIcon;
      ImageView underIcon = rootView.findViewById(id);
      if (underIcon == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout, which throws if bind is given a view of another
      // type.
      return new DialogListenBookDailySelectionItemLayoutBinding((ConstraintLayout) rootView, title,
          underIcon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // id still holds the id whose lookup failed, and getResourceName expands it to a full name for
    // the message.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
