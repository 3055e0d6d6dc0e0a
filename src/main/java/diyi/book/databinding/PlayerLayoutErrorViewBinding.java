/*
 * Gives typed, non-null access to the four child views of the player_layout_error_view layout,
 * whose root is a FrameLayout. Both inflate overloads funnel into bind, which resolves each child
 * by ID and constructs the binding only when all of them exist; otherwise it throws a
 * NullPointerException naming the missing ID.
 */
package diyi.book.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import diyi.book.R;

public final class PlayerLayoutErrorViewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView back;

  @NonNull
  public final TextView connectKefu;

  @NonNull
  public final RelativeLayout retryLayout;

  @NonNull
  public final TextView statusBtn;

  private PlayerLayoutErrorViewBinding(@NonNull FrameLayout rootView, @NonNull ImageView back,
      @NonNull TextView connectKefu, @NonNull RelativeLayout retryLayout,
      @NonNull TextView statusBtn) {
    this.rootView = rootView;
    this.back = back;
    this.connectKefu = connectKefu;
    this.retryLayout = retryLayout;
    this.statusBtn = statusBtn;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PlayerLayoutErrorViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PlayerLayoutErrorViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false because LayoutInflater would then return the parent instead of the
    // inflated root, and bind needs the root; passing the parent still supplies layout params. The
    // manual addView dereferences parent, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.player_layout_error_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PlayerLayoutErrorViewBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first one missing is reported by its ID.
    int id;
    missingId: {
      id = R.id.back;
      ImageView back = rootView.findViewById(id);
      if (back == null) {
        break missingId;
      }

      id = R.id.connect_kefu;
      TextView connectKefu = rootView.findViewById(id);
      if (connectKefu == null) {
        break missingId;
      }

      id = R.id.retry_layout;
      RelativeLayout retryLayout = rootView.findViewById(id);
      if (retryLayout == null) {
        break missingId;
      }

      id = R.id.status_btn;
      TextView statusBtn = rootView.findViewById(id);
      if (statusBtn == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a FrameLayout, even when all four
      // children were found.
      return new PlayerLayoutErrorViewBinding((FrameLayout) rootView, back, connectKefu,
          retryLayout, statusBtn);
    }
    // Only reached via break, so id still holds the failed lookup, e.g. R.id.retry_layout when
    // back and connect_kefu resolved but retry_layout did not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
