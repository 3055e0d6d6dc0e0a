/*
 * Binds the common_error_view layout, whose root is a RelativeLayout, to typed fields for a
 * button, an image and a text view. inflate creates the layout, optionally adds it to a parent,
 * and delegates to bind. bind looks up each child by id and fails with one exception naming the
 * first absent view.
 */
package diyi.book.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import diyi.book.R;

public final class CommonErrorViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button freshBtn;

  @NonNull
  public final ImageView networkErrImg;

  @NonNull
  public final TextView networkErrText;

  private CommonErrorViewBinding(@NonNull RelativeLayout rootView, @NonNull Button freshBtn,
      @NonNull ImageView networkErrImg, @NonNull TextView networkErrText) {
    this.rootView = rootView;
    this.freshBtn = freshBtn;
    this.networkErrImg = networkErrImg;
    this.networkErrText = networkErrText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommonErrorViewBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is supplied, so the root's layout params come only from the layout itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommonErrorViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true with a null parent fails at addView; false leaves attachment to the
    // caller, who reaches the view through getRoot.
    View root = inflater.inflate(R.layout.common_error_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommonErrorViewBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups go freshBtn, networkErrImg, networkErrText; the first null breaks out with id still
    // set to that view's identifier.
    missingId: {
      id = R.id.freshBtn;
      // Because the local is declared as Button, a view under this id of another class fails with
      // ClassCastException instead of the missing-view error.
      Button freshBtn = rootView.findViewById(id);
      if (freshBtn == null) {
        break missingId;
      }

      id = R.id.networkErrImg;
      ImageView networkErrImg = rootView.findViewById(id);
      if (networkErrImg == null) {
        break missingId;
      }

      id = R.id.networkErrText;
      TextView networkErrText = rootView.findViewById(id);
      if (networkErrText == null) {
        break missingId;
      }

      return new CommonErrorViewBinding((RelativeLayout) rootView, freshBtn, networkErrImg,
          networkErrText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
