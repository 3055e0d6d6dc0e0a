/*
 * Holds typed references into the dy_click_new_component_back_pro layout. inflate builds the view
 * tree and passes it to bind, which finds the back tab and the top_scroll image by id, casts the
 * root, and stores everything through the private constructor. The root is kept twice, as rootView
 * for getRoot and as clRoot, and both point at the same ConstraintLayout.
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

import jalrorix.booksdk.view.ClickReadTabView;

public final class DyClickNewComponentBackProBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ClickReadTabView back;

  @NonNull
  public final ConstraintLayout clRoot;

  @NonNull
  public final ImageView topScroll;

  private DyClickNewComponentBackProBinding(@NonNull ConstraintLayout rootView,
      @NonNull ClickReadTabView back, @NonNull ConstraintLayout clRoot,
      @NonNull ImageView topScroll) {
    this.rootView = rootView;
    this.back = back;
    this.clRoot = clRoot;
    this.topScroll = topScroll;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DyClickNewComponentBackProBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DyClickNewComponentBackProBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the parent only supplies layout params. Attaching is
    // done by addView, which needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.dy_click_new_component_back_pro, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DyClickNewComponentBackProBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; a missing one leaves the block with its id set.
    int id;
    missingId: {
      id = R.id.back;
      ClickReadTabView back = rootView.findViewById(id);
      if (back == null) {
        break missingId;
      }

      // clRoot is the root itself rather than a lookup, so rootView must be a ConstraintLayout.
      // Because back is checked first, a root without back throws the missing-id error before this
      // cast can fail.
      ConstraintLayout clRoot = (ConstraintLayout) rootView;

      id = R.id.top_scroll;
      ImageView topScroll = rootView.findViewById(id);
      if (topScroll == null) {
        break missingId;
      }

      return new DyClickNewComponentBackProBinding((ConstraintLayout) rootView, back, clRoot,
          topScroll);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
