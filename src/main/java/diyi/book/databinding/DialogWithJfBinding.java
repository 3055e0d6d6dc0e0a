/*
 * Binds the dialog_with_jf layout, a LinearLayout root holding a button, a RecyclerView and a
 * title text. inflate delegates to bind, which looks up the three ids in order and throws naming
 * the first one missing.
 */
package diyi.book.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import diyi.book.R;

public final class DialogWithJfBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button jfButton;

  /**
   * Handed back as found; nothing here sets an adapter or layout manager, so the caller must do
   * that before the list shows rows.
   */
  @NonNull
  public final RecyclerView jfRcv;

  @NonNull
  public final TextView jfTitle;

  private DialogWithJfBinding(@NonNull LinearLayout rootView, @NonNull Button jfButton,
      @NonNull RecyclerView jfRcv, @NonNull TextView jfTitle) {
    this.rootView = rootView;
    this.jfButton = jfButton;
    this.jfRcv = jfRcv;
    this.jfTitle = jfTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogWithJfBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogWithJfBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching through the inflater would make it return the parent, so the root is inflated
    // detached and added below only on request.
    View root = inflater.inflate(R.layout.dialog_with_jf, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogWithJfBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.jfButton;
      Button jfButton = rootView.findViewById(id);
      if (jfButton == null) {
        break missingId;
      }

      id = R.id.jfRcv;
      // The view with id jfRcv must be a RecyclerView or a subclass; any other type fails this
      // assignment with ClassCastException.
      RecyclerView jfRcv = rootView.findViewById(id);
      if (jfRcv == null) {
        break missingId;
      }

      id = R.id.jfTitle;
      TextView jfTitle = rootView.findViewById(id);
      if (jfTitle == null) {
        break missingId;
      }

      return new DialogWithJfBinding((LinearLayout) rootView, jfButton, jfRcv, jfTitle);
    }
    // id names the last lookup attempted; e.g. it is jfTitle if the first two views were found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
