/*
 * Binds listen_book_speed_layout: a root ConstraintLayout with a close ImageView, an inner
 * ConstraintLayout, a RecyclerView and a title TextView. inflate inflates the layout and hands it
 * to bind. bind checks the four IDs in order and builds the instance only if every view is found.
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

public final class ListenBookSpeedLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView closeSpeedDialog;

  @NonNull
  public final ConstraintLayout dialogCL;

  /**
   * Nothing in this class sets an adapter or layout manager on this RecyclerView.
   */
  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView speedTitle;

  private ListenBookSpeedLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView closeSpeedDialog, @NonNull ConstraintLayout dialogCL,
      @NonNull RecyclerView recyclerView, @NonNull TextView speedTitle) {
    this.rootView = rootView;
    this.closeSpeedDialog = closeSpeedDialog;
    this.dialogCL = dialogCL;
    this.recyclerView = recyclerView;
    this.speedTitle = speedTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListenBookSpeedLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with a null parent and attaching off.
    return inflate(inflater, null, false);
  }

  /**
   * The parent feeds layout parameters to the inflater, while attaching happens separately through
   * addView. That call throws when attachToParent is true and parent is null.
   */
  @NonNull
  public static ListenBookSpeedLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.listen_book_speed_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks closeSpeedDialog, dialogCL, recyclerView and speedTitle in that order. If recyclerView
   * were absent, speedTitle is never looked up, and the exception names recyclerView. The root
   * must be a ConstraintLayout or the cast throws.
   */
  @NonNull
  public static ListenBookSpeedLayoutBinding bind(@NonNull View rootView) {
    // When a view is missing, id holds the ID of the view that was not found.
    int id;
    missingId: {
      id = R.id.closeSpeedDialog;
      ImageView closeSpeedDialog = rootView.findViewById(id);
      if (closeSpeedDialog == null) {
        break missingId;
      }

      id = R.id.dialogCL;
      ConstraintLayout dialogCL = rootView.findViewById(id);
      if (dialogCL == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.speedTitle;
      TextView speedTitle = rootView.findViewById(id);
      if (speedTitle == null) {
        break missingId;
      }

      return new ListenBookSpeedLayoutBinding((ConstraintLayout) rootView, closeSpeedDialog,
          dialogCL, recyclerView, speedTitle);
    }
    // Converts the failing integer ID to its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
