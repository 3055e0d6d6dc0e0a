/*
 * Binds the component_click_mark_note_over_layout_bottom layout: two icon and text pairs, an arrow
 * image, an inner ConstraintLayout and the root itself. inflate creates the view tree and calls
 * bind, which looks up six children by id and then reuses the root as the seventh field instead of
 * searching for it. Any absent child aborts with a NullPointerException naming that id, so a
 * partly built binding is never returned.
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

import diyi.book.R;

public final class ComponentClickMarkNoteOverLayoutBottomBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView lookNoteMarkIcon;

  @NonNull
  public final TextView lookNoteMarkTxt;

  @NonNull
  public final ImageView lookZhuShiIcon;

  @NonNull
  public final TextView lookZhuShiTxt;

  @NonNull
  public final ImageView overArrow;

  @NonNull
  public final ConstraintLayout overParent;

  /**
   * Holds the same object as rootView and getRoot, so changes made through either affect one view.
   */
  @NonNull
  public final ConstraintLayout overRootParent;

  private ComponentClickMarkNoteOverLayoutBottomBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView lookNoteMarkIcon, @NonNull TextView lookNoteMarkTxt,
      @NonNull ImageView lookZhuShiIcon, @NonNull TextView lookZhuShiTxt,
      @NonNull ImageView overArrow, @NonNull ConstraintLayout overParent,
      @NonNull ConstraintLayout overRootParent) {
    this.rootView = rootView;
    this.lookNoteMarkIcon = lookNoteMarkIcon;
    this.lookNoteMarkTxt = lookNoteMarkTxt;
    this.lookZhuShiIcon = lookZhuShiIcon;
    this.lookZhuShiTxt = lookZhuShiTxt;
    this.overArrow = overArrow;
    this.overParent = overParent;
    this.overRootParent = overRootParent;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComponentClickMarkNoteOverLayoutBottomBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Leaves the root detached with only the layout's own params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComponentClickMarkNoteOverLayoutBottomBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Using parent here only yields layout params; addView below attaches the root, and it
    // requires parent to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.component_click_mark_note_over_layout_bottom, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComponentClickMarkNoteOverLayoutBottomBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run lookNoteMarkIcon, lookNoteMarkTxt, lookZhuShiIcon, lookZhuShiTxt, overArrow,
    // overParent; the first null exits with id holding that view's identifier.
    missingId: {
      id = R.id.lookNoteMarkIcon;
      ImageView lookNoteMarkIcon = rootView.findViewById(id);
      if (lookNoteMarkIcon == null) {
        break missingId;
      }

      id = R.id.lookNoteMarkTxt;
      TextView lookNoteMarkTxt = rootView.findViewById(id);
      if (lookNoteMarkTxt == null) {
        break missingId;
      }

      id = R.id.lookZhuShiIcon;
      ImageView lookZhuShiIcon = rootView.findViewById(id);
      if (lookZhuShiIcon == null) {
        break missingId;
      }

      id = R.id.lookZhuShiTxt;
      TextView lookZhuShiTxt = rootView.findViewById(id);
      if (lookZhuShiTxt == null) {
        break missingId;
      }

      id = R.id.overArrow;
      ImageView overArrow = rootView.findViewById(id);
      if (overArrow == null) {
        break missingId;
      }

      id = R.id.overParent;
      // overParent must be a ConstraintLayout; if findViewById matches a view of another class,
      // the assignment throws ClassCastException.
      ConstraintLayout overParent = rootView.findViewById(id);
      if (overParent == null) {
        break missingId;
      }

      // The root is taken directly instead of being looked up by id, so no id check applies to it;
      // only the cast can fail, with ClassCastException when the root is not a ConstraintLayout.
      ConstraintLayout overRootParent = (ConstraintLayout) rootView;

      return new ComponentClickMarkNoteOverLayoutBottomBinding((ConstraintLayout) rootView,
          lookNoteMarkIcon, lookNoteMarkTxt, lookZhuShiIcon, lookZhuShiTxt, overArrow, overParent,
          overRootParent);
    }
    // If overArrow is absent, the message ends in id/overArrow.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
