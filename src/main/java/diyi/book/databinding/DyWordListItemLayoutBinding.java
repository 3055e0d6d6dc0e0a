/*
 * Gives typed access to the eight ID-tagged views of the dy_word_list_item_layout resource under a
 * ConstraintLayout root. inflate creates the tree and calls bind, which resolves each view by ID
 * in a fixed order and throws on the first one missing, naming its ID. Only when every lookup
 * succeeds does bind pass the references to the private constructor, whose final fields keep them
 * for the life of the instance.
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

public final class DyWordListItemLayoutBinding implements ViewBinding {
  /**
   * The view given to bind; getRoot returns it, and it is never itself looked up by ID.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView itemImage;

  @NonNull
  public final TextView itemNoopen;

  @NonNull
  public final TextView itemTv;

  /**
   * Declared as plain View, so any view class with R.id.spaceline satisfies the lookup.
   */
  @NonNull
  public final View spaceline;

  @NonNull
  public final ConstraintLayout titleLayout;

  @NonNull
  public final ImageView unitIcon;

  @NonNull
  public final ConstraintLayout unitLayout;

  @NonNull
  public final TextView unitTv;

  private DyWordListItemLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView itemImage, @NonNull TextView itemNoopen, @NonNull TextView itemTv,
      @NonNull View spaceline, @NonNull ConstraintLayout titleLayout, @NonNull ImageView unitIcon,
      @NonNull ConstraintLayout unitLayout, @NonNull TextView unitTv) {
    this.rootView = rootView;
    this.itemImage = itemImage;
    this.itemNoopen = itemNoopen;
    this.itemTv = itemTv;
    this.spaceline = spaceline;
    this.titleLayout = titleLayout;
    this.unitIcon = unitIcon;
    this.unitLayout = unitLayout;
    this.unitTv = unitTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DyWordListItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root gets no parent-derived layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DyWordListItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching; the parent only supplies layout params, and
    // attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.dy_word_list_item_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The root must be a ConstraintLayout, otherwise the cast in the return throws
   * ClassCastException after all eight lookups pass.
   */
  @NonNull
  public static DyWordListItemLayoutBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks out of this block with id still set. For example, if unit_layout is
    // missing, the six lookups before it succeed, the seventh breaks, unitTv is never searched,
    // and the message names R.id.unit_layout.
    missingId: {
      id = R.id.item_image;
      ImageView itemImage = rootView.findViewById(id);
      if (itemImage == null) {
        break missingId;
      }

      id = R.id.item_noopen;
      TextView itemNoopen = rootView.findViewById(id);
      if (itemNoopen == null) {
        break missingId;
      }

      id = R.id.item_tv;
      TextView itemTv = rootView.findViewById(id);
      if (itemTv == null) {
        break missingId;
      }

      id = R.id.spaceline;
      View spaceline = rootView.findViewById(id);
      if (spaceline == null) {
        break missingId;
      }

      id = R.id.title_layout;
      ConstraintLayout titleLayout = rootView.findViewById(id);
      if (titleLayout == null) {
        break missingId;
      }

      id = R.id.unit_icon;
      ImageView unitIcon = rootView.findViewById(id);
      if (unitIcon == null) {
        break missingId;
      }

      id = R.id.unit_layout;
      ConstraintLayout unitLayout = rootView.findViewById(id);
      if (unitLayout == null) {
        break missingId;
      }

      id = R.id.unitTv;
      TextView unitTv = rootView.findViewById(id);
      if (unitTv == null) {
        break missingId;
      }

      return new DyWordListItemLayoutBinding((ConstraintLayout) rootView, itemImage, itemNoopen,
          itemTv, spaceline, titleLayout, unitIcon, unitLayout, unitTv);
    }
    // getResourceName converts the numeric ID into a package:type/name string so the message
    // identifies the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
