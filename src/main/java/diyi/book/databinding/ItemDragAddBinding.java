/*
 * Wraps the item_drag_add layout. inflate builds the view tree and hands it to bind, which looks
 * up each required child by ID. bind stops at the first ID it can't find; otherwise it returns an
 * object holding direct references to the views. The root must be a ConstraintLayout, and rootview
 * is the same object as that root.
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

public final class ItemDragAddBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView addicon;

  @NonNull
  public final View bgView;

  /**
   * Same object as rootView; bind casts the root a second time to fill it.
   */
  @NonNull
  public final ConstraintLayout rootview;

  private ItemDragAddBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView addicon,
      @NonNull View bgView, @NonNull ConstraintLayout rootview) {
    this.rootView = rootView;
    this.addicon = addicon;
    this.bgView = bgView;
    this.rootview = rootview;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDragAddBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDragAddBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent lets the inflater build layout params for it, while the view is added by
    // hand below. parent must not be null when attachToParent is true, since addView is called on
    // it.
    View root = inflater.inflate(R.layout.item_drag_add, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDragAddBinding bind(@NonNull View rootView) {
    // Holds the ID being searched, so after a break it names the view that was missing.
    int id;
    missingId: {
      id = R.id.addicon;
      ImageView addicon = rootView.findViewById(id);
      if (addicon == null) {
        break missingId;
      }

      id = R.id.bg_view;
      View bgView = rootView.findViewById(id);
      if (bgView == null) {
        break missingId;
      }

      ConstraintLayout rootview = (ConstraintLayout) rootView;

      return new ItemDragAddBinding((ConstraintLayout) rootView, addicon, bgView, rootview);
    }
    // Example: if addicon is found but bg_view isn't, id still equals R.id.bg_view and the message
    // names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
