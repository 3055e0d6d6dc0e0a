/*
 * Binds the views of layout_fullscreen_webview under a RelativeLayout root: a FrameLayout, a
 * SegmentControl, a plain View and a HackyViewPager, each found by ID. inflate builds the tree and
 * calls bind, and bind passes the four views and the root to the private constructor. A missing ID
 * makes bind throw, so no field is ever null.
 */
package diyi.book.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.jalrorix.commonlib.view.HackyViewPager;
import com.sevenheaven.segmentcontrol.SegmentControl;

import diyi.book.R;

public final class LayoutFullscreenWebviewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout frameLayout;

  @NonNull
  public final SegmentControl segmentControl;

  /**
   * Typed as plain View, so any view class with this ID binds.
   */
  @NonNull
  public final View statusBarPlaceholder;

  @NonNull
  public final HackyViewPager viewPager;

  private LayoutFullscreenWebviewBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout frameLayout, @NonNull SegmentControl segmentControl,
      @NonNull View statusBarPlaceholder, @NonNull HackyViewPager viewPager) {
    this.rootView = rootView;
    this.frameLayout = frameLayout;
    this.segmentControl = segmentControl;
    this.statusBarPlaceholder = statusBarPlaceholder;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutFullscreenWebviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutFullscreenWebviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated detached so the layout's own RelativeLayout is returned. It is added to
    // parent only when attachToParent is true, which requires a non-null parent.
    View root = inflater.inflate(R.layout.layout_fullscreen_webview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutFullscreenWebviewBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one ends the block
    // and its ID is reported.
    int id;
    missingId: {
      // Lookups search rootView and its descendants, so these IDs must exist inside this tree;
      // views elsewhere in a window are not found.
      id = R.id.frameLayout;
      FrameLayout frameLayout = rootView.findViewById(id);
      if (frameLayout == null) {
        break missingId;
      }

      id = R.id.segment_control;
      SegmentControl segmentControl = rootView.findViewById(id);
      if (segmentControl == null) {
        break missingId;
      }

      id = R.id.status_bar_placeholder;
      View statusBarPlaceholder = rootView.findViewById(id);
      if (statusBarPlaceholder == null) {
        break missingId;
      }

      id = R.id.view_pager;
      // The lookup is cast to HackyViewPager. A view with this ID of another class throws
      // ClassCastException, not the missing-ID error.
      HackyViewPager viewPager = rootView.findViewById(id);
      if (viewPager == null) {
        break missingId;
      }

      // Reached only when all four views were found. A root that is not a RelativeLayout fails at
      // this cast.
      return new LayoutFullscreenWebviewBinding((RelativeLayout) rootView, frameLayout,
          segmentControl, statusBarPlaceholder, viewPager);
    }
    // The resource name of the failed ID goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
