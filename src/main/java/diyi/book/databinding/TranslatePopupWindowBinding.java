/*
 * Binds the views of translate_popup_window, a ConstraintLayout tree holding a TranslateView
 * alongside a label, a pack-up icon, an inner ConstraintLayout and a plain View named
 * viewMaskClick. inflate creates the tree from the layout and passes it to bind. bind resolves
 * five IDs in order and either returns a fully populated instance or throws for the first ID it
 * cannot find.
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

import jalrorix.booksdk.view.TranslateView;

public final class TranslatePopupWindowBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clTranslateRoot;

  @NonNull
  public final ImageView ivPackUp;

  @NonNull
  public final TranslateView translateView;

  @NonNull
  public final TextView tvLabel;

  @NonNull
  public final View viewMaskClick;

  /**
   * Private, so only bind creates instances, after every view has been found.
   */
  private TranslatePopupWindowBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clTranslateRoot, @NonNull ImageView ivPackUp,
      @NonNull TranslateView translateView, @NonNull TextView tvLabel, @NonNull View viewMaskClick) {
    this.rootView = rootView;
    this.clTranslateRoot = clTranslateRoot;
    this.ivPackUp = ivPackUp;
    this.translateView = translateView;
    this.tvLabel = tvLabel;
    this.viewMaskClick = viewMaskClick;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TranslatePopupWindowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TranslatePopupWindowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view itself; attaching happens only through addView, which
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.translate_popup_window, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TranslatePopupWindowBinding bind(@NonNull View rootView) {
    // id tracks the ID being resolved, so the failure path can report the exact view that was
    // absent.
    int id;
    missingId: {
      id = R.id.cl_translate_root;
      ConstraintLayout clTranslateRoot = (ConstraintLayout) rootView.findViewById(id);
      if (clTranslateRoot == null) {
        break missingId;
      }

      id = R.id.iv_pack_up;
      ImageView ivPackUp = (ImageView) rootView.findViewById(id);
      if (ivPackUp == null) {
        break missingId;
      }

      id = R.id.translate_view;
      // The cast requires the view at translate_view to be a TranslateView or a subclass; any
      // other type throws ClassCastException instead of the missing-view error.
      TranslateView translateView = (TranslateView) rootView.findViewById(id);
      if (translateView == null) {
        break missingId;
      }

      id = R.id.tv_label;
      TextView tvLabel = (TextView) rootView.findViewById(id);
      if (tvLabel == null) {
        break missingId;
      }

      id = R.id.view_mask_click;
      // Kept as a plain View with no cast, so any view type at this ID is accepted.
      View viewMaskClick = rootView.findViewById(id);
      if (viewMaskClick == null) {
        break missingId;
      }

      return new TranslatePopupWindowBinding((ConstraintLayout) rootView, clTranslateRoot, ivPackUp,
          translateView, tvLabel, viewMaskClick);
    }
    // Example: if only tv_label is missing, the first three lookups pass, id is R.id.tv_label, and
    // the exception message carries that ID's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
