/*
 * Binds the dy_component_clear_redo_layout layout, a ConstraintLayout root with one required
 * ImageView child. inflate inflates the layout and delegates to bind. bind finds the ImageView by
 * ID and throws NullPointerException with its resource name if it is absent. The root itself is
 * exposed both through getRoot and as overRootParent.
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

public final class DyComponentClearRedoLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView clearRecordAnswerId;

  /**
   * Same object as rootView: bind fills it by casting the root, not by ID lookup.
   */
  @NonNull
  public final ConstraintLayout overRootParent;

  private DyComponentClearRedoLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView clearRecordAnswerId, @NonNull ConstraintLayout overRootParent) {
    this.rootView = rootView;
    this.clearRecordAnswerId = clearRecordAnswerId;
    this.overRootParent = overRootParent;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DyComponentClearRedoLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DyComponentClearRedoLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the layout root, not parent. Attachment, if asked
    // for, is done by addView and needs a non-null parent.
    View root = inflater.inflate(R.layout.dy_component_clear_redo_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DyComponentClearRedoLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.clearRecordAnswerId;
      ImageView clearRecordAnswerId = rootView.findViewById(id);
      if (clearRecordAnswerId == null) {
        break missingId;
      }

      // Cast only after the ImageView lookup succeeds, so a missing child is reported before a
      // wrong root type would raise ClassCastException.
      ConstraintLayout overRootParent = (ConstraintLayout) rootView;

      return new DyComponentClearRedoLayoutBinding((ConstraintLayout) rootView, clearRecordAnswerId,
          overRootParent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
