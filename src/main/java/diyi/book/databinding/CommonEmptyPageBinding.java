/*
 * Holds the views of the empty-page layout: an inner emptyView container, its icon and text, and a
 * Guideline, all under a ConstraintLayout root. inflate creates the page and passes it to bind.
 * bind looks up each of the four children in order and throws a NullPointerException naming the
 * first id it cannot find.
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

public final class CommonEmptyPageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout emptyView;

  @NonNull
  public final ImageView emptyViewIcon;

  @NonNull
  public final TextView emptyViewTxt;

  @NonNull
  public final Guideline line;

  /**
   * emptyView is a child found by id, not the root, so getRoot and emptyView are two different
   * views.
   */
  private CommonEmptyPageBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout emptyView, @NonNull ImageView emptyViewIcon,
      @NonNull TextView emptyViewTxt, @NonNull Guideline line) {
    this.rootView = rootView;
    this.emptyView = emptyView;
    this.emptyViewIcon = emptyViewIcon;
    this.emptyViewTxt = emptyViewTxt;
    this.line = line;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommonEmptyPageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommonEmptyPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false returns the page's own root, and the parent only supplies layout params. When
    // attachToParent is true, parent must not be null because addView is called on it.
    View root = inflater.inflate(R.layout.common_empty_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommonEmptyPageBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run emptyView, emptyViewIcon, emptyViewTxt, line. With both the icon and the
    // guideline missing, the break happens at the icon, so the error names emptyViewIcon.
    missingId: {
      id = R.id.emptyView;
      ConstraintLayout emptyView = rootView.findViewById(id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.emptyViewIcon;
      ImageView emptyViewIcon = rootView.findViewById(id);
      if (emptyViewIcon == null) {
        break missingId;
      }

      id = R.id.emptyViewTxt;
      TextView emptyViewTxt = rootView.findViewById(id);
      if (emptyViewTxt == null) {
        break missingId;
      }

      id = R.id.line;
      // A Guideline is a View inside the ConstraintLayout, so findViewById can return it like any
      // other child.
      Guideline line = rootView.findViewById(id);
      if (line == null) {
        break missingId;
      }

      // Reached only when all four lookups succeeded; a root that is not a ConstraintLayout throws
      // ClassCastException.
      return new CommonEmptyPageBinding((ConstraintLayout) rootView, emptyView, emptyViewIcon,
          emptyViewTxt, line);
    }
    // id still holds the failing lookup's id, and getResourceName gives its readable name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
