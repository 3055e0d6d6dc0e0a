/*
 * Binds the more_chinese_comp_layout layout. inflate builds the tree, and bind looks up the
 * ImageView gif_img and then the TextView tv under the ConstraintLayout root, constructing the
 * binding only when both exist. A missing view ends binding with a NullPointerException naming its
 * resource ID.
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

public final class MoreChineseCompLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView gifImg;

  @NonNull
  public final TextView tv;

  /**
   * Private: only bind calls this, after both lookups have returned non-null views.
   */
  private MoreChineseCompLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView gifImg, @NonNull TextView tv) {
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
  public static MoreChineseCompLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MoreChineseCompLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent goes to addView below, not to the inflater; passing true with a null parent
    // fails at addView.
    View root = inflater.inflate(R.layout.more_chinese_comp_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MoreChineseCompLayoutBinding bind(@NonNull View rootView) {
    int id;
    // gif_img is looked up first, so if both children are absent the message names gif_img, not
    // tv.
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

      // The root is cast only after both lookups, so a root of another type fails with
      // ClassCastException rather than with a missing-view message.
      return new MoreChineseCompLayoutBinding((ConstraintLayout) rootView, gifImg, tv);
    }
    // Reached only through a break; the numeric ID is resolved to its resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
