/*
 * Binds the dialog_list_options layout, whose root is a ConstraintLayout, to a RecyclerView, a
 * close image, a title, a submit text and a divider view. The two inflate overloads funnel into
 * one that inflates detached, adds the root to the parent only on request and then calls bind.
 * bind searches the views in a fixed order and throws NullPointerException naming the first id it
 * cannot find, so a returned binding never has an empty field.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import diyi.book.R;

public final class DialogListOptionsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView dialogList;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView tvSubmit;

  @NonNull
  public final View viewLine;

  private DialogListOptionsBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView dialogList, @NonNull ImageView ivClose, @NonNull TextView title,
      @NonNull TextView tvSubmit, @NonNull View viewLine) {
    this.rootView = rootView;
    this.dialogList = dialogList;
    this.ivClose = ivClose;
    this.title = title;
    this.tvSubmit = tvSubmit;
    this.viewLine = viewLine;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogListOptionsBinding inflate(@NonNull LayoutInflater inflater) {
    // The one-argument form neither uses a parent for layout params nor attaches.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogListOptionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating detached keeps root as the layout's top view; a null parent combined with
    // attachToParent true would throw at addView.
    View root = inflater.inflate(R.layout.dialog_list_options, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogListOptionsBinding bind(@NonNull View rootView) {
    // Looks up each required view; breaks out with the id of the first missing one.
    int id;
    missingId: {
      // Lookups run in the order dialog_list, iv_close, title, tv_submit, view_line, and that
      // order decides which id is reported when several are missing.
      id = R.id.dialog_list;
      RecyclerView dialogList = rootView.findViewById(id);
      if (dialogList == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = rootView.findViewById(id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      id = R.id.tv_submit;
      TextView tvSubmit = rootView.findViewById(id);
      if (tvSubmit == null) {
        break missingId;
      }

      id = R.id.view_line;
      // viewLine is typed as plain View, so any view class carrying this id is accepted.
      View viewLine = rootView.findViewById(id);
      if (viewLine == null) {
        break missingId;
      }

      // Casting rootView to ConstraintLayout fails with ClassCastException if bind is given a view
      // of another type.
      return new DialogListOptionsBinding((ConstraintLayout) rootView, dialogList, ivClose, title,
          tvSubmit, viewLine);
    }
    // The message carries the full resource name of the missing id, built from the last value id
    // held before the break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
