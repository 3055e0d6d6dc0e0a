/*
 * Binds the component_click_mark_note_over_layout_top layout with the same field set as the bottom
 * variant: two icon and text pairs, an arrow, an inner ConstraintLayout and the root. Calls flow
 * from inflate to bind, which resolves six children by id and reuses the root for the last field.
 * The first child that cannot be found stops binding with a NullPointerException naming its id.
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

public final class ComponentClickMarkNoteOverLayoutTopBinding implements ViewBinding {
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
   * The same instance as rootView and getRoot.
   */
  @NonNull
  public final ConstraintLayout overRootParent;

  private ComponentClickMarkNoteOverLayoutTopBinding(@NonNull ConstraintLayout rootView,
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
  public static ComponentClickMarkNoteOverLayoutTopBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Detached, parentless inflation; the caller must attach the returned root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComponentClickMarkNoteOverLayoutTopBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is consulted for layout params only; attaching happens through addView, which
    // fails on a null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.component_click_mark_note_over_layout_top, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComponentClickMarkNoteOverLayoutTopBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id changes before every lookup, so it always names the view whose search just failed; with
    // both overArrow and overParent absent, the message reports overArrow, the earlier one.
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
      ConstraintLayout overParent = rootView.findViewById(id);
      if (overParent == null) {
        break missingId;
      }

      // Not searched for: the root is cast directly, so this field never triggers the missing-id
      // path, and its only failure is ClassCastException for a root that is not a
      // ConstraintLayout.
      ConstraintLayout overRootParent = (ConstraintLayout) rootView;

      return new ComponentClickMarkNoteOverLayoutTopBinding((ConstraintLayout) rootView,
          lookNoteMarkIcon, lookNoteMarkTxt, lookZhuShiIcon, lookZhuShiTxt, overArrow, overParent,
          overRootParent);
    }
    // getResourceName yields the package:type/entry form, so a missing lookZhuShiTxt reports a
    // name ending in id/lookZhuShiTxt.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
