/*
 * Holds typed references to the views of the chinese_card_fragment_layout resource, so callers
 * reach them without searching the tree again. Both inflate overloads build a view tree and pass
 * its root to bind. bind looks up the four child ids in a fixed order and calls the private
 * constructor only after all four are found. If any id is missing, bind throws a
 * NullPointerException naming that id's resource, so a returned holder never has a null field.
 */
package diyi.book.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import diyi.book.R;

/** Layout presentation group for views, Layout: chinese_card_fragment_layout */
public final class ChineseCardFragmentLayoutBinding implements ViewBinding {
  /**
   * Root of the bound tree, returned by getRoot. bind casts the given view to ConstraintLayout, so
   * a root of any other type fails with a ClassCastException before any holder exists.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View backBgBottom;

  @NonNull
  public final View backBgTop;

  @NonNull
  public final ImageView backImg;

  @NonNull
  public final FrameLayout containerLayout;

  private ChineseCardFragmentLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull View backBgBottom, @NonNull View backBgTop, @NonNull ImageView backImg,
      @NonNull FrameLayout containerLayout) {
    this.rootView = rootView;
    this.backBgBottom = backBgBottom;
    this.backBgTop = backBgTop;
    this.backImg = backImg;
    this.containerLayout = containerLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChineseCardFragmentLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and does not attach, so the root gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChineseCardFragmentLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build matching layout params, while false stops it from
    // adding the root. The addView below adds it only when asked, so attachToParent true with a
    // null parent fails at addView.
    View root = inflater.inflate(R.layout.chinese_card_fragment_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChineseCardFragmentLayoutBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.back_bg_bottom;
      View backBgBottom = rootView.findViewById(id);
      if (backBgBottom == null) {
        break missingId;
      }

      id = R.id.back_bg_top;
      View backBgTop = rootView.findViewById(id);
      if (backBgTop == null) {
        break missingId;
      }

      id = R.id.back_img;
      ImageView backImg = rootView.findViewById(id);
      if (backImg == null) {
        break missingId;
      }

      id = R.id.container_layout;
      FrameLayout containerLayout = rootView.findViewById(id);
      if (containerLayout == null) {
        break missingId;
      }

      return new ChineseCardFragmentLayoutBinding((ConstraintLayout) rootView, backBgBottom,
          backBgTop, backImg, containerLayout);
    }
    // Reached only through a break, when id still holds the lookup that failed. For example, a
    // tree without back_img fails after the two back_bg lookups have succeeded, and the message
    // names back_img.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
