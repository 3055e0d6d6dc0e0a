/*
 * Binds a ConstraintLayout dialog with two buttons, an EditText with a divider view, an ImageView
 * and a title TextView, each kept as a public final field. The static inflate overloads inflate
 * the layout and hand its root to bind. bind finds the six children in a fixed order. It either
 * returns a complete binding or throws for the first child it cannot find, so a caller never gets
 * a binding with null fields.
 */
package diyi.book.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import diyi.book.R;

public final class LayoutLoginImageDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btn1;

  @NonNull
  public final Button btn2;

  @NonNull
  public final EditText edit;

  /**
   * This field is typed as plain View, so the layout may use any view class for this id without
   * failing a cast.
   */
  @NonNull
  public final View editDivider;

  @NonNull
  public final ImageView imageCode;

  @NonNull
  public final TextView tvTitle;

  private LayoutLoginImageDialogBinding(@NonNull ConstraintLayout rootView, @NonNull Button btn1,
      @NonNull Button btn2, @NonNull EditText edit, @NonNull View editDivider,
      @NonNull ImageView imageCode, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btn1 = btn1;
    this.btn2 = btn2;
    this.edit = edit;
    this.editDivider = editDivider;
    this.imageCode = imageCode;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutLoginImageDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutLoginImageDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_login_image_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutLoginImageDialogBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run btn1, btn2, edit, edit_divider, image_code, tv_title in that order. If both edit
    // and image_code were missing, only edit would be reported, because the block is left at the
    // first null.
    missingId: {
      id = R.id.btn1;
      Button btn1 = rootView.findViewById(id);
      if (btn1 == null) {
        break missingId;
      }

      id = R.id.btn2;
      Button btn2 = rootView.findViewById(id);
      if (btn2 == null) {
        break missingId;
      }

      id = R.id.edit;
      EditText edit = rootView.findViewById(id);
      if (edit == null) {
        break missingId;
      }

      id = R.id.edit_divider;
      View editDivider = rootView.findViewById(id);
      if (editDivider == null) {
        break missingId;
      }

      id = R.id.image_code;
      ImageView imageCode = rootView.findViewById(id);
      if (imageCode == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // This line is reached only once all six lookups have succeeded. The root cast to
      // ConstraintLayout is the last step that can fail.
      return new LayoutLoginImageDialogBinding((ConstraintLayout) rootView, btn1, btn2, edit,
          editDivider, imageCode, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
