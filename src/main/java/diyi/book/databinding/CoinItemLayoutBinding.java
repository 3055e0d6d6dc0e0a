/*
 * Holds the views of the coin item layout: a ConstraintLayout root with two TextViews, energy and
 * name. inflate builds the view tree and passes it to bind, which finds each child by id and
 * throws if one is absent.
 */
package diyi.book.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import diyi.book.R;

public final class CoinItemLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final TextView energy;

  @NonNull
  public final TextView name;

  @NonNull
  public final ConstraintLayout rootView;

  /**
   * root and rootView receive the same object, so getRoot and the public rootView field return the
   * same view.
   */
  private CoinItemLayoutBinding(@NonNull ConstraintLayout root, @NonNull TextView energy,
      @NonNull TextView name, @NonNull ConstraintLayout rootView) {
    this.root = root;
    this.energy = energy;
    this.name = name;
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static CoinItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CoinItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view the layout's own root rather than the parent; the
    // parent only supplies layout params. When attachToParent is true, parent must be non-null or
    // addView throws.
    View root = inflater.inflate(R.layout.coin_item_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CoinItemLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Each step sets id before looking it up, so a break leaves id naming the view that was
    // missing, for example R.id.name if only energy was found.
    missingId: {
      id = R.id.energy;
      TextView energy = rootView.findViewById(id);
      if (energy == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = rootView.findViewById(id);
      if (name == null) {
        break missingId;
      }

      // The rootView field is the root itself, so it is cast rather than looked up; a root that is
      // not a ConstraintLayout throws ClassCastException.
      ConstraintLayout rootView1 = (ConstraintLayout) rootView;

      return new CoinItemLayoutBinding((ConstraintLayout) rootView, energy, name, rootView1);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
