/*
 * Binds the dialog_webview_new_book layout: a ConstraintLayout root, a CardView frame, a close
 * ImageView and a nested loading view that has a binding of its own. bind resolves these in order
 * and throws a NullPointerException naming the first id it cannot find. Otherwise it returns a
 * binding whose loadingView field wraps the nested subtree.
 */
package diyi.book.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import diyi.book.R;

public final class DialogWebviewNewBookBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clRoot;

  @NonNull
  public final CardView frame;

  @NonNull
  public final ImageView ivClose;

  /**
   * Holds a binding for the nested subtree rather than a bare view; that subtree's children are
   * reached through it.
   */
  @NonNull
  public final CommonLoadingViewBinding loadingView;

  private DialogWebviewNewBookBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clRoot, @NonNull CardView frame, @NonNull ImageView ivClose,
      @NonNull CommonLoadingViewBinding loadingView) {
    this.rootView = rootView;
    this.clRoot = clRoot;
    this.frame = frame;
    this.ivClose = ivClose;
    this.loadingView = loadingView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogWebviewNewBookBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogWebviewNewBookBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_webview_new_book, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogWebviewNewBookBinding bind(@NonNull View rootView) {
    // id holds the first view id that could not be found, for the error message.
    int id;
    missingId: {
      // clRoot is the root view itself, so it is cast before any lookup and no id is recorded for
      // it. A root of another type fails here with ClassCastException.
      ConstraintLayout clRoot = (ConstraintLayout) rootView;

      id = R.id.frame;
      CardView frame = rootView.findViewById(id);
      if (frame == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = rootView.findViewById(id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.loading_view;
      // Found as a plain View because only its presence is checked here. Its own children are then
      // resolved by CommonLoadingViewBinding.bind, and an error thrown by that call does not pass
      // through the missing-id message below.
      View loadingView = rootView.findViewById(id);
      if (loadingView == null) {
        break missingId;
      }
      CommonLoadingViewBinding binding_loadingView = CommonLoadingViewBinding.bind(loadingView);

      return new DialogWebviewNewBookBinding((ConstraintLayout) rootView, clRoot, frame, ivClose,
          binding_loadingView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
