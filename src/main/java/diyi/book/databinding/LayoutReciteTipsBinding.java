/*
 * Binds the layout_recite_tips layout, a ConstraintLayout root holding a button, two text views,
 * an image view and an inner ConstraintLayout, to typed final fields. The inflate overloads
 * inflate the layout and pass the root to bind. bind checks each of the five child IDs and throws
 * a NullPointerException naming the first one missing, so a returned binding always has every
 * field set.
 */
package diyi.book.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import diyi.book.R;

public final class LayoutReciteTipsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btn;

  @NonNull
  public final TextView content;

  /**
   * Found by an ID lookup, unlike the root, so it is not assumed to be the same object as
   * rootView.
   */
  @NonNull
  public final ConstraintLayout csContent;

  @NonNull
  public final ImageView dialogClose;

  @NonNull
  public final TextView title;

  private LayoutReciteTipsBinding(@NonNull ConstraintLayout rootView, @NonNull Button btn,
      @NonNull TextView content, @NonNull ConstraintLayout csContent,
      @NonNull ImageView dialogClose, @NonNull TextView title) {
    this.rootView = rootView;
    this.btn = btn;
    this.content = content;
    this.csContent = csContent;
    this.dialogClose = dialogClose;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutReciteTipsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutReciteTipsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false so inflate returns the layout root; the parent only supplies LayoutParams, and
    // it is attached below when asked.
    View root = inflater.inflate(R.layout.layout_recite_tips, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutReciteTipsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // A null lookup breaks here with id still holding that ID, for the message below.
    missingId: {
      id = R.id.btn;
      Button btn = rootView.findViewById(id);
      if (btn == null) {
        break missingId;
      }

      id = R.id.content;
      TextView content = rootView.findViewById(id);
      if (content == null) {
        break missingId;
      }

      id = R.id.cs_content;
      ConstraintLayout csContent = rootView.findViewById(id);
      if (csContent == null) {
        break missingId;
      }

      id = R.id.dialog_close;
      ImageView dialogClose = rootView.findViewById(id);
      if (dialogClose == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      // Built only after all five lookups succeed; the cast throws ClassCastException if the root
      // is not a ConstraintLayout.
      return new LayoutReciteTipsBinding((ConstraintLayout) rootView, btn, content, csContent,
          dialogClose, title);
    }
    // Converts the missing numeric ID into its resource name so the exception says which view is
    // absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
