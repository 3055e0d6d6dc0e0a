/*
 * Holds typed references to the views of the common_error_page layout, so callers read fields
 * instead of repeating lookups. Callers either inflate, which creates the layout and passes its
 * root to bind, or call bind on a root they already have. bind checks each required child and
 * builds the instance, and getRoot returns the root for attaching to a window or parent. Every
 * field is final, so an instance never changes once built.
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
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import diyi.book.R;

public final class CommonErrorPageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout errorView;

  @NonNull
  public final TextView freshBtn;

  @NonNull
  public final Guideline line;

  @NonNull
  public final ImageView networkErrImg;

  @NonNull
  public final TextView networkErrText;

  private CommonErrorPageBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout errorView, @NonNull TextView freshBtn, @NonNull Guideline line,
      @NonNull ImageView networkErrImg, @NonNull TextView networkErrText) {
    this.rootView = rootView;
    this.errorView = errorView;
    this.freshBtn = freshBtn;
    this.line = line;
    this.networkErrImg = networkErrImg;
    this.networkErrText = networkErrText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommonErrorPageBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, so the root gets no layout params from a parent,
    // and the caller must add it to a hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommonErrorPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while always attaching false lets the inflater build the root's layout params
    // from parent without adding it. Attachment happens separately below, so bind runs on the same
    // root either way. When attachToParent is true, parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.common_error_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommonErrorPageBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id always holds the last identifier looked up, so a break names the first view in this order
    // that is missing; with errorView and line both absent, the message reports errorView.
    missingId: {
      id = R.id.errorView;
      ConstraintLayout errorView = rootView.findViewById(id);
      if (errorView == null) {
        break missingId;
      }

      id = R.id.freshBtn;
      TextView freshBtn = rootView.findViewById(id);
      if (freshBtn == null) {
        break missingId;
      }

      id = R.id.line;
      Guideline line = rootView.findViewById(id);
      if (line == null) {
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

      // The root cast throws ClassCastException if the layout's root is not a ConstraintLayout.
      return new CommonErrorPageBinding((ConstraintLayout) rootView, errorView, freshBtn, line,
          networkErrImg, networkErrText);
    }
    // getResourceName turns the numeric id into its package:type/entry form, so the message ends
    // in id/freshBtn when that view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
