/*
 * Inflates dy_purchase_float_view or binds an existing root, exposing a BookCoverView, two
 * ConstraintLayouts and two ImageViews found by id, plus the ConstraintLayout root. Every instance
 * comes from bind, which requires all five children and throws on the first one missing. getRoot
 * returns the root view passed to bind.
 */
package diyi.book.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import diyi.book.R;
import diyi.book.views.BookCoverView;

public final class DyPurchaseFloatViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final BookCoverView bookCover;

  /**
   * bookView and expandView are inner ConstraintLayouts found by id, separate from the root
   * returned by getRoot.
   */
  @NonNull
  public final ConstraintLayout bookView;

  @NonNull
  public final ImageView closeView;

  @NonNull
  public final ConstraintLayout expandView;

  @NonNull
  public final ImageView foldView;

  private DyPurchaseFloatViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull BookCoverView bookCover, @NonNull ConstraintLayout bookView,
      @NonNull ImageView closeView, @NonNull ConstraintLayout expandView,
      @NonNull ImageView foldView) {
    this.rootView = rootView;
    this.bookCover = bookCover;
    this.bookView = bookView;
    this.closeView = closeView;
    this.expandView = expandView;
    this.foldView = foldView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DyPurchaseFloatViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DyPurchaseFloatViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent only supplies layout params during inflation; attaching is a separate step and needs
    // a non-null parent when requested.
    View root = inflater.inflate(R.layout.dy_purchase_float_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DyPurchaseFloatViewBinding bind(@NonNull View rootView) {
    // Looks up each required view; the first missing one breaks out with its id.
    int id;
    missingId: {
      id = R.id.bookCover;
      BookCoverView bookCover = rootView.findViewById(id);
      if (bookCover == null) {
        break missingId;
      }

      id = R.id.bookView;
      ConstraintLayout bookView = rootView.findViewById(id);
      if (bookView == null) {
        break missingId;
      }

      id = R.id.closeView;
      ImageView closeView = rootView.findViewById(id);
      if (closeView == null) {
        break missingId;
      }

      id = R.id.expandView;
      ConstraintLayout expandView = rootView.findViewById(id);
      if (expandView == null) {
        break missingId;
      }

      id = R.id.foldView;
      ImageView foldView = rootView.findViewById(id);
      if (foldView == null) {
        break missingId;
      }

      // The root is cast last, so a non-ConstraintLayout root throws ClassCastException only after
      // all five lookups have passed.
      return new DyPurchaseFloatViewBinding((ConstraintLayout) rootView, bookCover, bookView,
          closeView, expandView, foldView);
    }
    // For example, if bookCover and bookView are found but closeView is not, id still equals the
    // closeView id and getResourceName puts its name in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
