/*
 * Gives typed access to the book_download_dialog layout: three buttons, title and content text, a
 * close icon, a header image and a nested ConstraintLayout under the root. inflate builds the tree
 * and hands its root to bind. bind finds eight child views by ID in a fixed order and throws a
 * NullPointerException naming the first missing one. The private constructor only stores what bind
 * found, and getRoot returns the outer ConstraintLayout.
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

public final class BookDownloadDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btn1;

  @NonNull
  public final Button btn2;

  @NonNull
  public final Button btn3;

  @NonNull
  public final TextView content;

  @NonNull
  public final ImageView dialogClose;

  @NonNull
  public final ImageView dialogHeaderImage;

  /**
   * A nested layout separate from the root that getRoot returns. bind finds it through
   * R.id.dialogMain.
   */
  @NonNull
  public final ConstraintLayout dialogMain;

  @NonNull
  public final TextView title;

  private BookDownloadDialogBinding(@NonNull ConstraintLayout rootView, @NonNull Button btn1,
      @NonNull Button btn2, @NonNull Button btn3, @NonNull TextView content,
      @NonNull ImageView dialogClose, @NonNull ImageView dialogHeaderImage,
      @NonNull ConstraintLayout dialogMain, @NonNull TextView title) {
    this.rootView = rootView;
    this.btn1 = btn1;
    this.btn2 = btn2;
    this.btn3 = btn3;
    this.content = content;
    this.dialogClose = dialogClose;
    this.dialogHeaderImage = dialogHeaderImage;
    this.dialogMain = dialogMain;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BookDownloadDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Builds the layout with no parent and no attach. The caller, such as a dialog's
    // setContentView, places getRoot() afterwards.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BookDownloadDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so inflate returns the layout root instead of the parent. Attaching
    // when asked for goes through addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.book_download_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BookDownloadDialogBinding bind(@NonNull View rootView) {
    // A failed lookup breaks out with the ID of the missing view.
    int id;
    // Each lookup first records its ID in id, so on a break id names the first absent view. For
    // example, if only btn3 is missing, the check stops there and content and the later views are
    // never searched.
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

      id = R.id.btn3;
      Button btn3 = rootView.findViewById(id);
      if (btn3 == null) {
        break missingId;
      }

      id = R.id.content;
      TextView content = rootView.findViewById(id);
      if (content == null) {
        break missingId;
      }

      id = R.id.dialog_close;
      ImageView dialogClose = rootView.findViewById(id);
      if (dialogClose == null) {
        break missingId;
      }

      id = R.id.dialog_header_image;
      ImageView dialogHeaderImage = rootView.findViewById(id);
      if (dialogHeaderImage == null) {
        break missingId;
      }

      id = R.id.dialogMain;
      ConstraintLayout dialogMain = rootView.findViewById(id);
      if (dialogMain == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      // This cast throws ClassCastException if the root is not a ConstraintLayout.
      return new BookDownloadDialogBinding((ConstraintLayout) rootView, btn1, btn2, btn3, content,
          dialogClose, dialogHeaderImage, dialogMain, title);
    }
    // Resolves the failing int ID to its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
