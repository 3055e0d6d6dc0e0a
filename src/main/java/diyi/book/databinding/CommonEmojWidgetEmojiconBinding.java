/*
 * Holds the emoji picker layout: an indicator view, a pager view and a scrolling tab bar inside a
 * LinearLayout root. inflate creates the layout and bind collects the three children by id in a
 * fixed order, failing on the first one that is missing. The face container field is the root
 * itself, so it needs no lookup and cannot be the cause of a failure.
 */
package diyi.book.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.brirafen.view.view.emojicon.TimEmojiconIndicatorView;
import com.brirafen.view.view.emojicon.TimEmojiconPagerView;
import com.brirafen.view.view.emojicon.TimEmojiconScrollTabBar;

import diyi.book.R;

public final class CommonEmojWidgetEmojiconBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TimEmojiconIndicatorView indicatorView;

  @NonNull
  public final LinearLayout llFaceContainer;

  @NonNull
  public final TimEmojiconPagerView pagerView;

  @NonNull
  public final TimEmojiconScrollTabBar tabBar;

  /**
   * llFaceContainer and rootView receive the same object from bind, so getRoot and llFaceContainer
   * return the same view.
   */
  private CommonEmojWidgetEmojiconBinding(@NonNull LinearLayout rootView,
      @NonNull TimEmojiconIndicatorView indicatorView, @NonNull LinearLayout llFaceContainer,
      @NonNull TimEmojiconPagerView pagerView, @NonNull TimEmojiconScrollTabBar tabBar) {
    this.rootView = rootView;
    this.indicatorView = indicatorView;
    this.llFaceContainer = llFaceContainer;
    this.pagerView = pagerView;
    this.tabBar = tabBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommonEmojWidgetEmojiconBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommonEmojWidgetEmojiconBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false makes the inflater return this layout's root, and the parent only contributes layout
    // params; the caller must pass a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.common_emoj_widget_emojicon, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommonEmojWidgetEmojiconBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run indicator, pager, tab bar. A failure breaks out with id set to that view's id,
    // so with the pager missing the error names pager_view.
    missingId: {
      id = R.id.indicator_view;
      TimEmojiconIndicatorView indicatorView = rootView.findViewById(id);
      if (indicatorView == null) {
        break missingId;
      }

      // Taken straight from the root with a cast, so a root that is not a LinearLayout throws
      // ClassCastException here, before the pager lookup.
      LinearLayout llFaceContainer = (LinearLayout) rootView;

      id = R.id.pager_view;
      TimEmojiconPagerView pagerView = rootView.findViewById(id);
      if (pagerView == null) {
        break missingId;
      }

      id = R.id.tab_bar;
      TimEmojiconScrollTabBar tabBar = rootView.findViewById(id);
      if (tabBar == null) {
        break missingId;
      }

      // The root is passed twice, once as the root and once as the face container.
      return new CommonEmojWidgetEmojiconBinding((LinearLayout) rootView, indicatorView,
          llFaceContainer, pagerView, tabBar);
    }
    // Turns the id left by the failed lookup into its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
