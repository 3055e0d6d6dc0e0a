/*
 * Holds the views of the emoji tab bar layout: a horizontal scroll view, a send TextView, and the
 * LinearLayout that holds the tabs, all under a LinearLayout root. inflate builds the bar, and
 * bind finds the three children in order, throwing a NullPointerException that names the first one
 * not found.
 */
package diyi.book.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import diyi.book.R;

public final class CommonEmojWidgetEmojiconTabBarBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final HorizontalScrollView scrollView;

  @NonNull
  public final TextView sendBtn;

  @NonNull
  public final LinearLayout tabContainer;

  private CommonEmojWidgetEmojiconTabBarBinding(@NonNull LinearLayout rootView,
      @NonNull HorizontalScrollView scrollView, @NonNull TextView sendBtn,
      @NonNull LinearLayout tabContainer) {
    this.rootView = rootView;
    this.scrollView = scrollView;
    this.sendBtn = sendBtn;
    this.tabContainer = tabContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommonEmojWidgetEmojiconTabBarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommonEmojWidgetEmojiconTabBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the bar's root itself; addView is called only when
    // asked, so parent must be non-null in that case.
    View root = inflater.inflate(R.layout.common_emoj_widget_emojicon_tab_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommonEmojWidgetEmojiconTabBarBinding bind(@NonNull View rootView) {
    int id;
    // The order is scroll view, send button, tab container. The first missing one ends the block,
    // leaving its id in id for the message, so a later missing view is not reported.
    missingId: {
      id = R.id.scroll_view;
      HorizontalScrollView scrollView = rootView.findViewById(id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.send_btn;
      TextView sendBtn = rootView.findViewById(id);
      if (sendBtn == null) {
        break missingId;
      }

      id = R.id.tab_container;
      LinearLayout tabContainer = rootView.findViewById(id);
      if (tabContainer == null) {
        break missingId;
      }

      // All three children exist at this point; the cast requires the root to be a LinearLayout.
      return new CommonEmojWidgetEmojiconTabBarBinding((LinearLayout) rootView, scrollView, sendBtn,
          tabContainer);
    }
    // getResourceName expands the id that failed into a package-qualified name; the exception
    // carries it after the fixed prefix.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
