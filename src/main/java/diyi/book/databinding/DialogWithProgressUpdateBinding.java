/*
 * Binds the dialog_with_progress_update layout: a ConstraintLayout root and seven children, namely
 * three ImageViews, three TextViews and a ProgressBar, held in final fields. inflate creates the
 * tree and defers to bind. bind resolves every child before the private constructor runs, so each
 * field is set exactly once and is never null. On the first absent child, bind throws a
 * NullPointerException naming that ID, and no partial binding is returned.
 */
package diyi.book.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import diyi.book.R;

public final class DialogWithProgressUpdateBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView bg;

  @NonNull
  public final ImageView button;

  @NonNull
  public final ImageView head;

  @NonNull
  public final TextView percent;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView text;

  @NonNull
  public final TextView title;

  /**
   * bg, button and head all have the ImageView type, and percent, text and title are all
   * TextViews, so a reordering mistake in bind's call still compiles.
   */
  private DialogWithProgressUpdateBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView bg, @NonNull ImageView button,
      @NonNull ImageView head, @NonNull TextView percent, @NonNull ProgressBar progressBar,
      @NonNull TextView text, @NonNull TextView title) {
    this.rootView = rootView;
    this.bg = bg;
    this.button = button;
    this.head = head;
    this.percent = percent;
    this.progressBar = progressBar;
    this.text = text;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogWithProgressUpdateBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the inflated root gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogWithProgressUpdateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_with_progress_update, parent, false);
    // Inflation always runs with attachToParent false and the view is attached here instead, so a
    // null parent with true reaches addView and throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogWithProgressUpdateBinding bind(@NonNull View rootView) {
    // Looks up each required view in order; the first missing ID is reported.
    int id;
    missingId: {
      id = R.id.bg;
      ImageView bg = rootView.findViewById(id);
      if (bg == null) {
        break missingId;
      }

      id = R.id.button;
      // The search covers only rootView and its descendants, so an ID also used in other layouts
      // resolves to this layout's view.
      ImageView button = rootView.findViewById(id);
      if (button == null) {
        break missingId;
      }

      id = R.id.head;
      ImageView head = rootView.findViewById(id);
      if (head == null) {
        break missingId;
      }

      id = R.id.percent;
      TextView percent = rootView.findViewById(id);
      if (percent == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = rootView.findViewById(id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.text;
      TextView text = rootView.findViewById(id);
      if (text == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      return new DialogWithProgressUpdateBinding((ConstraintLayout) rootView, bg,
          button, head, percent, progressBar, text, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
