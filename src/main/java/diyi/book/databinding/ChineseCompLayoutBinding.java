/*
 * Binds the chinese_comp_layout resource: an image view and a text view under a ConstraintLayout
 * root. inflate creates the tree and hands it to bind. bind resolves the image id first, then the
 * text id, and builds the holder only when both exist. Otherwise it throws with the resource name
 * of the first id that is absent.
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

/** Layout presentation group for views, Layout: chinese_comp_layout */
public final class ChineseCompLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView gifImg;

  @NonNull
  public final TextView tv;

  private ChineseCompLayoutBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView gifImg,
      @NonNull TextView tv) {
    this.rootView = rootView;
    this.gifImg = gifImg;
    this.tv = tv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChineseCompLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChineseCompLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated against parent for its layout params but added to it only here. This
    // keeps the attach decision separate from inflation.
    View root = inflater.inflate(R.layout.chinese_comp_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChineseCompLayoutBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.gif_img;
      ImageView gifImg = rootView.findViewById(id);
      if (gifImg == null) {
        break missingId;
      }

      id = R.id.tv;
      TextView tv = rootView.findViewById(id);
      if (tv == null) {
        break missingId;
      }

      // Both lookups have succeeded at this point. The root cast is the last thing that can fail,
      // with a ClassCastException if the root is not a ConstraintLayout.
      return new ChineseCompLayoutBinding((ConstraintLayout) rootView, gifImg, tv);
    }
    // getResourceName converts the numeric id into its full resource name for the exception text.
    // If both views are missing, only gif_img is reported, because the lookup stops at the first
    // gap.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
