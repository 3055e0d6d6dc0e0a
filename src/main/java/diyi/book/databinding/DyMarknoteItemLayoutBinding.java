/*
 * Inflates dy_marknote_item_layout or binds an existing root, exposing four text views and the
 * ConstraintLayout root as final fields. The root is stored twice, privately for getRoot and
 * publicly as rootView, and both hold the same object. Inflation always goes through bind, so a
 * missing child surfaces there as an exception rather than as a null field.
 */
package diyi.book.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import diyi.book.R;

public final class DyMarknoteItemLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView_;

  @NonNull
  public final TextView contentTv;

  @NonNull
  public final TextView delTv;

  @NonNull
  public final TextView editTv;

  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView yinyong;

  private DyMarknoteItemLayoutBinding(@NonNull ConstraintLayout rootView_,
      @NonNull TextView contentTv, @NonNull TextView delTv, @NonNull TextView editTv,
      @NonNull ConstraintLayout rootView, @NonNull TextView yinyong) {
    this.rootView_ = rootView_;
    this.contentTv = contentTv;
    this.delTv = delTv;
    this.editTv = editTv;
    this.rootView = rootView;
    this.yinyong = yinyong;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView_;
  }

  @NonNull
  public static DyMarknoteItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DyMarknoteItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so the parent's layout parameters apply; attaching happens below
    // only on request, and then parent must be non-null.
    View root = inflater.inflate(R.layout.dy_marknote_item_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DyMarknoteItemLayoutBinding bind(@NonNull View rootView) {
    // Looks up each required view; the first missing one breaks out with its id.
    int id;
    missingId: {
      id = R.id.contentTv;
      TextView contentTv = rootView.findViewById(id);
      if (contentTv == null) {
        break missingId;
      }

      id = R.id.delTv;
      TextView delTv = rootView.findViewById(id);
      if (delTv == null) {
        break missingId;
      }

      id = R.id.editTv;
      TextView editTv = rootView.findViewById(id);
      if (editTv == null) {
        break missingId;
      }

      // The cast comes before the yinyong lookup, so a root of the wrong type fails with
      // ClassCastException even if that later view is also missing.
      ConstraintLayout rootView_ = (ConstraintLayout) rootView;

      id = R.id.yinyong;
      TextView yinyong = rootView.findViewById(id);
      if (yinyong == null) {
        break missingId;
      }

      return new DyMarknoteItemLayoutBinding((ConstraintLayout) rootView, contentTv, delTv, editTv,
          rootView_, yinyong);
    }
    // Reached only through a break, while id still holds the lookup that returned null, so the
    // resource name in the message identifies that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
