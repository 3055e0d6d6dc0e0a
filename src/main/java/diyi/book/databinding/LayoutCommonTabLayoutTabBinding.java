/*
 * Binds the layout_common_tab_layout_tab layout, a ConstraintLayout root with five required
 * children: a nested ConstraintLayout, two ImageViews, a TextView and a FlatTextView. inflate
 * builds the tree and passes the root to bind. bind takes clTab from the root itself and resolves
 * the rest by ID. The binding is created only once all five children are found.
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

import com.brirafen.view.textview.FlatTextView;

import diyi.book.R;

public final class LayoutCommonTabLayoutTabBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Always the same object as the private root returned by getRoot, since bind passes the root
   * view for both.
   */
  @NonNull
  public final ConstraintLayout clTab;

  @NonNull
  public final ConstraintLayout clTag;

  @NonNull
  public final ImageView ivTabIcon;

  @NonNull
  public final ImageView ivTag;

  @NonNull
  public final TextView tvTabName;

  @NonNull
  public final FlatTextView tvTag;

  private LayoutCommonTabLayoutTabBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clTab, @NonNull ConstraintLayout clTag,
      @NonNull ImageView ivTabIcon, @NonNull ImageView ivTag, @NonNull TextView tvTabName,
      @NonNull FlatTextView tvTag) {
    this.rootView = rootView;
    this.clTab = clTab;
    this.clTag = clTag;
    this.ivTabIcon = ivTabIcon;
    this.ivTag = ivTag;
    this.tvTabName = tvTabName;
    this.tvTag = tvTag;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutCommonTabLayoutTabBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutCommonTabLayoutTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent provides layout parameters only. addView attaches afterwards, so bind receives
    // the inflated root, and a true attachToParent requires a non-null parent.
    View root = inflater.inflate(R.layout.layout_common_tab_layout_tab, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutCommonTabLayoutTabBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its ID in id, which is then reported.
    int id;
    missingId: {
      // clTab needs no lookup, so it can never be the reported ID. A root that is not a
      // ConstraintLayout throws ClassCastException here, before any child is searched.
      ConstraintLayout clTab = (ConstraintLayout) rootView;

      // The lookups run cl_tag, iv_tab_icon, iv_tag, tv_tab_name, tv_tag. If iv_tag is missing, id
      // holds R.id.iv_tag at the break, and the last two are never searched.
      id = R.id.cl_tag;
      ConstraintLayout clTag = rootView.findViewById(id);
      if (clTag == null) {
        break missingId;
      }

      id = R.id.iv_tab_icon;
      ImageView ivTabIcon = rootView.findViewById(id);
      if (ivTabIcon == null) {
        break missingId;
      }

      id = R.id.iv_tag;
      ImageView ivTag = rootView.findViewById(id);
      if (ivTag == null) {
        break missingId;
      }

      id = R.id.tv_tab_name;
      TextView tvTabName = rootView.findViewById(id);
      if (tvTabName == null) {
        break missingId;
      }

      id = R.id.tv_tag;
      // The generic findViewById casts to FlatTextView and throws ClassCastException if the view
      // under tv_tag has another class.
      FlatTextView tvTag = rootView.findViewById(id);
      if (tvTag == null) {
        break missingId;
      }

      return new LayoutCommonTabLayoutTabBinding((ConstraintLayout) rootView, clTab, clTag,
          ivTabIcon, ivTag, tvTabName, tvTag);
    }
    // getResourceName converts the ID left in id into its full resource name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
