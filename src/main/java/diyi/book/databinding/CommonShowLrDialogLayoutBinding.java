/*
 * Exposes the title, content, close icon and two button text views of the
 * common_show_lr_dialog_layout layout as fields on one object. inflate creates the layout and
 * calls bind. bind finds the five children in a fixed order and constructs the binding only when
 * every one is present; otherwise it throws with the name of the first absent id. getRoot returns
 * the ConstraintLayout root for use as dialog content or as a child view.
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

public final class CommonShowLrDialogLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView content;

  @NonNull
  public final ImageView dialogCloseIcon;

  @NonNull
  public final TextView leftBtn;

  @NonNull
  public final TextView rightBtn;

  @NonNull
  public final TextView title;

  private CommonShowLrDialogLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView content, @NonNull ImageView dialogCloseIcon, @NonNull TextView leftBtn,
      @NonNull TextView rightBtn, @NonNull TextView title) {
    this.rootView = rootView;
    this.content = content;
    this.dialogCloseIcon = dialogCloseIcon;
    this.leftBtn = leftBtn;
    this.rightBtn = rightBtn;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommonShowLrDialogLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the root keeps only the params the layout itself declares.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommonShowLrDialogLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true with a null parent fails in addView; otherwise the root stays detached
    // until the caller adds it.
    View root = inflater.inflate(R.layout.common_show_lr_dialog_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommonShowLrDialogLayoutBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The order is content, dialogCloseIcon, leftBtn, rightBtn, title; if rightBtn and title are
    // both absent, id still holds rightBtn when the block exits, so the message names rightBtn.
    missingId: {
      id = R.id.content;
      TextView content = rootView.findViewById(id);
      if (content == null) {
        break missingId;
      }

      id = R.id.dialogCloseIcon;
      ImageView dialogCloseIcon = rootView.findViewById(id);
      if (dialogCloseIcon == null) {
        break missingId;
      }

      id = R.id.leftBtn;
      TextView leftBtn = rootView.findViewById(id);
      if (leftBtn == null) {
        break missingId;
      }

      id = R.id.rightBtn;
      TextView rightBtn = rootView.findViewById(id);
      if (rightBtn == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      // The ConstraintLayout cast throws ClassCastException for any other root type.
      return new CommonShowLrDialogLayoutBinding((ConstraintLayout) rootView, content,
          dialogCloseIcon, leftBtn, rightBtn, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
