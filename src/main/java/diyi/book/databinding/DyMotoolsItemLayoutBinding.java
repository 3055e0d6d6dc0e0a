/*
 * Inflates dy_motools_item_layout or binds an existing root, exposing an ImageView, a
 * RelativeLayout, an ImageStateView and a TextView found by id, plus the ConstraintLayout root.
 * The root is stored twice, privately for getRoot and publicly as rootView, and both point at the
 * same view. Every instance passes through bind, which throws if any of the four children is
 * absent.
 */
package diyi.book.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.brirafen.view.image.ImageStateView;

import diyi.book.R;

public final class DyMotoolsItemLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView_;

  @NonNull
  public final ImageView cornerIcon;

  @NonNull
  public final RelativeLayout lly;

  @NonNull
  public final ImageStateView moreIcon;

  @NonNull
  public final TextView moreName;

  @NonNull
  public final ConstraintLayout rootView;

  /**
   * bind passes the same object for rootView_ and rootView.
   */
  private DyMotoolsItemLayoutBinding(@NonNull ConstraintLayout rootView_,
      @NonNull ImageView cornerIcon, @NonNull RelativeLayout lly, @NonNull ImageStateView moreIcon,
      @NonNull TextView moreName, @NonNull ConstraintLayout rootView) {
    this.rootView_ = rootView_;
    this.cornerIcon = cornerIcon;
    this.lly = lly;
    this.moreIcon = moreIcon;
    this.moreName = moreName;
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView_;
  }

  @NonNull
  public static DyMotoolsItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DyMotoolsItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached; parent only supplies layout params here, and it must be non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.dy_motools_item_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DyMotoolsItemLayoutBinding bind(@NonNull View rootView) {
    // Looks up each required view; the first missing one breaks out with its id.
    int id;
    missingId: {
      id = R.id.cornerIcon;
      ImageView cornerIcon = rootView.findViewById(id);
      if (cornerIcon == null) {
        break missingId;
      }

      id = R.id.lly;
      RelativeLayout lly = rootView.findViewById(id);
      if (lly == null) {
        break missingId;
      }

      id = R.id.moreIcon;
      ImageStateView moreIcon = rootView.findViewById(id);
      if (moreIcon == null) {
        break missingId;
      }

      id = R.id.moreName;
      TextView moreName = rootView.findViewById(id);
      if (moreName == null) {
        break missingId;
      }

      // The root needs no lookup because it is the given view. It is cast only after all four
      // children are found, so a non-ConstraintLayout root throws ClassCastException at this
      // point.
      ConstraintLayout rootView_ = (ConstraintLayout) rootView;

      return new DyMotoolsItemLayoutBinding((ConstraintLayout) rootView, cornerIcon, lly, moreIcon,
          moreName, rootView_);
    }
    // Reached only through a break. For example, if cornerIcon and lly exist but moreIcon does
    // not, id still holds the moreIcon id and the message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
