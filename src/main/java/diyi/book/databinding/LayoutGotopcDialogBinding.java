/*
 * Binds the views of layout_gotopc_dialog under a RelativeLayout root: a Button, two TextViews, an
 * ImageView and a LinearLayout. inflate builds the tree and calls bind. bind resolves each view by
 * ID and passes them, with the root, to the private constructor, throwing on the first absent one.
 */
package diyi.book.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import diyi.book.R;

public final class LayoutGotopcDialogBinding implements ViewBinding {
  /**
   * The inflated RelativeLayout, which getRoot returns; the public fields are its descendants.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btn1;

  @NonNull
  public final TextView content;

  @NonNull
  public final ImageView dialogHeaderImage;

  @NonNull
  public final LinearLayout dialogMain;

  @NonNull
  public final TextView title;

  private LayoutGotopcDialogBinding(@NonNull RelativeLayout rootView, @NonNull Button btn1,
      @NonNull TextView content, @NonNull ImageView dialogHeaderImage,
      @NonNull LinearLayout dialogMain, @NonNull TextView title) {
    this.rootView = rootView;
    this.btn1 = btn1;
    this.content = content;
    this.dialogHeaderImage = dialogHeaderImage;
    this.dialogMain = dialogMain;
    this.title = title;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutGotopcDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutGotopcDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so parent only supplies LayoutParams; addView attaches afterwards and
    // needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.layout_gotopc_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutGotopcDialogBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one ends the block
    // and its ID is reported.
    int id;
    missingId: {
      id = R.id.btn1;
      // Typed as Button, so the view with this ID must be a Button or a subclass, or
      // ClassCastException is thrown.
      Button btn1 = rootView.findViewById(id);
      if (btn1 == null) {
        break missingId;
      }

      id = R.id.content;
      TextView content = rootView.findViewById(id);
      if (content == null) {
        break missingId;
      }

      id = R.id.dialog_header_image;
      ImageView dialogHeaderImage = rootView.findViewById(id);
      if (dialogHeaderImage == null) {
        break missingId;
      }

      id = R.id.dialogMain;
      LinearLayout dialogMain = rootView.findViewById(id);
      if (dialogMain == null) {
        break missingId;
      }

      // Because the search is limited to rootView's subtree, sharing the title ID with other
      // layouts is harmless as long as it appears here.
      id = R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      // Reached only after all five lookups succeed. A root that is not a RelativeLayout fails at
      // this cast.
      return new LayoutGotopcDialogBinding((RelativeLayout) rootView, btn1, content,
          dialogHeaderImage, dialogMain, title);
    }
    // id holds the ID that failed, and its resource name forms the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
