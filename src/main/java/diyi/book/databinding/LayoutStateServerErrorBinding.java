/*
 * Binds the server-error layout, a ConstraintLayout root with a refresh button, an error icon and
 * an error text. Both inflate overloads build the view tree and pass its root to bind. bind finds
 * each child by id and returns a binding, or throws naming the first id that found nothing.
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

import com.google.android.material.button.MaterialButton;

import diyi.book.R;

public final class LayoutStateServerErrorBinding implements ViewBinding {
  /**
   * bind passes this same root as statusLayout, so the two fields hold one object.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton btnRefresh;

  @NonNull
  public final ImageView icError;

  @NonNull
  public final ConstraintLayout statusLayout;

  @NonNull
  public final TextView tvError;

  private LayoutStateServerErrorBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton btnRefresh, @NonNull ImageView icError,
      @NonNull ConstraintLayout statusLayout, @NonNull TextView tvError) {
    this.rootView = rootView;
    this.btnRefresh = btnRefresh;
    this.icError = icError;
    this.statusLayout = statusLayout;
    this.tvError = tvError;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutStateServerErrorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutStateServerErrorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so inflate returns the layout's own root, not the parent; the parent
    // still supplies layout parameters.
    View root = inflater.inflate(R.layout.layout_state_server_error, parent, false);
    if (attachToParent) {
      // A true flag with a null parent fails on this call, so attachment needs a real parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutStateServerErrorBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one breaks out with its id.
    int id;
    missingId: {
      id = R.id.btn_refresh;
      MaterialButton btnRefresh = rootView.findViewById(id);
      if (btnRefresh == null) {
        break missingId;
      }

      id = R.id.ic_error;
      ImageView icError = rootView.findViewById(id);
      if (icError == null) {
        break missingId;
      }

      // The root itself serves as statusLayout, with no lookup; the cast throws ClassCastException
      // if the root is not a ConstraintLayout.
      ConstraintLayout statusLayout = (ConstraintLayout) rootView;

      id = R.id.tv_error;
      TextView tvError = rootView.findViewById(id);
      if (tvError == null) {
        break missingId;
      }

      return new LayoutStateServerErrorBinding((ConstraintLayout) rootView, btnRefresh, icError,
          statusLayout, tvError);
    }
    // If only tv_error were absent, id holds R.id.tv_error here and the message ends in its name,
    // of the form package:id/tv_error.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
