/*
 * Binds the dialog_webview layout: its RelativeLayout root, a FrameLayout with id frame and an
 * ImageView with id iv_close. inflate builds the tree and calls bind. bind looks up the two
 * children in order and throws a NullPointerException that names the first one missing.
 */
package diyi.book.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import diyi.book.R;

public final class DialogWebviewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout frame;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final RelativeLayout webViewBg;

  private DialogWebviewBinding(@NonNull RelativeLayout rootView, @NonNull FrameLayout frame,
      @NonNull ImageView ivClose, @NonNull RelativeLayout webViewBg) {
    this.rootView = rootView;
    this.frame = frame;
    this.ivClose = ivClose;
    this.webViewBg = webViewBg;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogWebviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogWebviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is given false so that parent only supplies layout parameters; the view is
    // added to parent afterwards only when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_webview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogWebviewBinding bind(@NonNull View rootView) {
    // id holds the first view id that could not be found, for the error message.
    int id;
    missingId: {
      id = R.id.frame;
      FrameLayout frame = rootView.findViewById(id);
      if (frame == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = rootView.findViewById(id);
      if (ivClose == null) {
        break missingId;
      }

      // webViewBg is the root itself, cast rather than found by id, so this field and getRoot
      // return the same view.
      RelativeLayout webViewBg = (RelativeLayout) rootView;

      return new DialogWebviewBinding((RelativeLayout) rootView, frame, ivClose, webViewBg);
    }
    // This line is reached only through a break. id then holds R.id.frame or R.id.iv_close,
    // whichever lookup ran last and returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
