/*
 * Holds typed references for the push web-view dialog layout: its RelativeLayout root and one
 * FrameLayout child. bind looks up only that child. The second RelativeLayout field is the root
 * itself. Both inflate overloads end in bind.
 */
package diyi.book.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import diyi.book.R;

public final class DialogPushWebviewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout frameDialog;

  @NonNull
  public final RelativeLayout pushDialogLayout;

  private DialogPushWebviewBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout frameDialog, @NonNull RelativeLayout pushDialogLayout) {
    this.rootView = rootView;
    this.frameDialog = frameDialog;
    this.pushDialogLayout = pushDialogLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPushWebviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPushWebviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches. addView below does so on request, which keeps the root, not the
    // parent, as the view passed to bind.
    View root = inflater.inflate(R.layout.dialog_push_webview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPushWebviewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.frame_dialog_;
      FrameLayout frameDialog = rootView.findViewById(id);
      if (frameDialog == null) {
        break missingId;
      }

      // pushDialogLayout is not looked up: it is the root view, so it and rootView refer to the
      // same RelativeLayout and it can never be missing.
      RelativeLayout pushDialogLayout = (RelativeLayout) rootView;

      return new DialogPushWebviewBinding((RelativeLayout) rootView, frameDialog,
          pushDialogLayout);
    }
    // Only frame_dialog_ can lead here, since it is the sole lookup inside the block.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
