/*
 * Binds the chinese_detail_comp_layout resource: a FrameLayout root containing a card, a
 * constraint layout, a close image, a guideline and a divider view. inflate creates the tree, and
 * bind resolves each child id in declaration order. The root is not looked up; it is cast and
 * stored as one of the named fields. bind builds the holder only if every lookup succeeds, and
 * otherwise throws a NullPointerException naming the first missing id's resource.
 */
package diyi.book.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import diyi.book.R;

/** Layout presentation group for views, Layout: chinese_detail_comp_layout */
public final class ChineseDetailCompLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ConstraintLayout chineseContentLayout;

  /**
   * This is the same object as rootView: bind assigns the root itself rather than searching. This
   * field and getRoot therefore return one view, and changes through either affect both.
   */
  @NonNull
  public final FrameLayout chineseRootLayout;

  @NonNull
  public final ImageView closeImg;

  @NonNull
  public final CardView contentLayout;

  /**
   * A Guideline is a ConstraintLayout positioning helper. It is still required here, so its
   * absence fails binding like any visible view would.
   */
  @NonNull
  public final Guideline guideLine;

  @NonNull
  public final View line;

  private ChineseDetailCompLayoutBinding(@NonNull FrameLayout rootView,
      @NonNull ConstraintLayout chineseContentLayout, @NonNull FrameLayout chineseRootLayout,
      @NonNull ImageView closeImg, @NonNull CardView contentLayout, @NonNull Guideline guideLine,
      @NonNull View line) {
    this.rootView = rootView;
    this.chineseContentLayout = chineseContentLayout;
    this.chineseRootLayout = chineseRootLayout;
    this.closeImg = closeImg;
    this.contentLayout = contentLayout;
    this.guideLine = guideLine;
    this.line = line;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChineseDetailCompLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChineseDetailCompLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params only. Attaching is done by the explicit addView so the caller
    // controls it.
    View root = inflater.inflate(R.layout.chinese_detail_comp_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChineseDetailCompLayoutBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.chinese_content_layout;
      ConstraintLayout chineseContentLayout = rootView.findViewById(id);
      if (chineseContentLayout == null) {
        break missingId;
      }

      // There is no lookup and no break here, because the root is cast directly. Only the other
      // five ids can end binding early.
      FrameLayout chineseRootLayout = (FrameLayout) rootView;

      id = R.id.close_img;
      ImageView closeImg = rootView.findViewById(id);
      if (closeImg == null) {
        break missingId;
      }

      id = R.id.content_layout;
      CardView contentLayout = rootView.findViewById(id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.guide_line;
      Guideline guideLine = rootView.findViewById(id);
      if (guideLine == null) {
        break missingId;
      }

      id = R.id.line;
      View line = rootView.findViewById(id);
      if (line == null) {
        break missingId;
      }

      return new ChineseDetailCompLayoutBinding((FrameLayout) rootView, chineseContentLayout,
          chineseRootLayout, closeImg, contentLayout, guideLine, line);
    }
    // id holds the last attempted lookup. For example, a tree with every view but guide_line fails
    // with a message naming guide_line.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
