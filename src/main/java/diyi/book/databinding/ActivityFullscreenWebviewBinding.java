/*
 * Wraps the activity_fullscreen_webview layout, whose only bound view is its
 * CustomTopRelativeLayoutV19 root. inflate creates the view unattached, adds it to the parent when
 * asked, and passes it to bind. bind then exposes that root both as getRoot() and as content.
 */
package diyi.book.databinding;

import android.view.View;

import diyi.book.R;

public final class ActivityFullscreenWebviewBinding implements androidx.viewbinding.ViewBinding {
  @androidx.annotation.NonNull
  private final com.jalrorix.commonlib.view.CustomTopRelativeLayoutV19 rootView;

  /**
   * This is the same object as the root; no id lookup is involved.
   */
  @androidx.annotation.NonNull
  public final com.jalrorix.commonlib.view.CustomTopRelativeLayoutV19 content;

  private ActivityFullscreenWebviewBinding(
      @androidx.annotation.NonNull com.jalrorix.commonlib.view.CustomTopRelativeLayoutV19 rootView,
      @androidx.annotation.NonNull com.jalrorix.commonlib.view.CustomTopRelativeLayoutV19 content) {
    this.rootView = rootView;
    this.content = content;
  }

  @Override
  @androidx.annotation.NonNull
  public com.jalrorix.commonlib.view.CustomTopRelativeLayoutV19 getRoot() {
    return rootView;
  }

  @androidx.annotation.NonNull
  public static ActivityFullscreenWebviewBinding inflate(
      @androidx.annotation.NonNull android.view.LayoutInflater inflater  ) {
    return inflate(inflater, null, false);
  }

  @androidx.annotation.NonNull
  public static ActivityFullscreenWebviewBinding inflate(
      @androidx.annotation.NonNull android.view.LayoutInflater inflater, 
      @androidx.annotation.Nullable android.view.ViewGroup parent,
       boolean attachToParent) {
  // Attaching by hand rather than through the inflater ensures bind receives the layout root and
  // not the parent; with attachToParent true, parent must be non-null.
  View root = inflater.inflate(R.layout.activity_fullscreen_webview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @androidx.annotation.NonNull
  public static ActivityFullscreenWebviewBinding bind(@androidx.annotation.NonNull android.view.View rootView) {
    // With no ids to resolve, this null check and the cast below are the only ways bind can fail.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    // Throws ClassCastException if the view is not a CustomTopRelativeLayoutV19.
    com.jalrorix.commonlib.view.CustomTopRelativeLayoutV19 rootview = (com.jalrorix.commonlib.view.CustomTopRelativeLayoutV19)rootView;

    // content: com.jalrorix.commonlib.view.CustomTopRelativeLayoutV19
    com.jalrorix.commonlib.view.CustomTopRelativeLayoutV19 content = rootview;

    return new ActivityFullscreenWebviewBinding(
 rootview, content);

  }

}
