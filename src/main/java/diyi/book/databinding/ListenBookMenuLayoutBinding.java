/*
 * Binds listen_book_menu_layout: a root ConstraintLayout holding a close ImageView, an inner
 * ConstraintLayout, a RecyclerView, a title TextView and a plain View. Callers get an instance
 * from inflate or bind. bind checks all five IDs and builds the instance only when each is
 * present, so no field needs a null check.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import diyi.book.R;

public final class ListenBookMenuLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView closeMenu;

  @NonNull
  public final ConstraintLayout dialogCL;

  /**
   * Nothing here sets an adapter or layout manager on this RecyclerView.
   */
  @NonNull
  public final RecyclerView menuRecycleView;

  @NonNull
  public final TextView menuTitle;

  @NonNull
  public final View topLine;

  private ListenBookMenuLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView closeMenu, @NonNull ConstraintLayout dialogCL,
      @NonNull RecyclerView menuRecycleView, @NonNull TextView menuTitle, @NonNull View topLine) {
    this.rootView = rootView;
    this.closeMenu = closeMenu;
    this.dialogCL = dialogCL;
    this.menuRecycleView = menuRecycleView;
    this.menuTitle = menuTitle;
    this.topLine = topLine;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListenBookMenuLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so nothing is attached and no container layout parameters are used.
    return inflate(inflater, null, false);
  }

  /**
   * The parent only shapes layout parameters during inflation, and attaching follows as its own
   * step. A null parent with attachToParent true throws at addView.
   */
  @NonNull
  public static ListenBookMenuLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.listen_book_menu_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks closeMenu, dialogCL, menuRecycleView, menuTitle and topLine in that order. If only
   * topLine were missing, four lookups succeed and the fifth sets id to R.id.topLine before
   * breaking out. The root must be a ConstraintLayout or the cast throws.
   */
  @NonNull
  public static ListenBookMenuLayoutBinding bind(@NonNull View rootView) {
    // When a view is missing, id holds the ID of the view that was not found.
    int id;
    missingId: {
      id = R.id.closeMenu;
      ImageView closeMenu = rootView.findViewById(id);
      if (closeMenu == null) {
        break missingId;
      }

      id = R.id.dialogCL;
      ConstraintLayout dialogCL = rootView.findViewById(id);
      if (dialogCL == null) {
        break missingId;
      }

      id = R.id.menuRecycleView;
      RecyclerView menuRecycleView = rootView.findViewById(id);
      if (menuRecycleView == null) {
        break missingId;
      }

      id = R.id.menuTitle;
      TextView menuTitle = rootView.findViewById(id);
      if (menuTitle == null) {
        break missingId;
      }

      id = R.id.topLine;
      View topLine = rootView.findViewById(id);
      if (topLine == null) {
        break missingId;
      }

      return new ListenBookMenuLayoutBinding((ConstraintLayout) rootView, closeMenu, dialogCL,
          menuRecycleView, menuTitle, topLine);
    }
    // id is the first ID that failed, and its resource name becomes part of the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
