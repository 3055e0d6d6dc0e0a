/*
 * Binds the activity_gif layout: a RelativeLayout root, exposed as getRoot() and as bgLayout, with
 * a single ImageView child found by id. inflate builds the view unattached, adds it to the parent
 * when requested, and hands it to bind. bind either returns the holder or throws naming the
 * missing id.
 */
package diyi.book.databinding;

import android.view.View;

import diyi.book.R;

public final class ActivityGifBinding implements androidx.viewbinding.ViewBinding {
  @androidx.annotation.NonNull
  private final android.widget.RelativeLayout rootView;

  /**
   * This is the root view itself, not a separate child.
   */
  @androidx.annotation.NonNull
  public final android.widget.RelativeLayout bgLayout;

  @androidx.annotation.NonNull
  public final android.widget.ImageView gif;

  private ActivityGifBinding(
      @androidx.annotation.NonNull android.widget.RelativeLayout rootView,
      @androidx.annotation.NonNull android.widget.RelativeLayout bgLayout,
      @androidx.annotation.NonNull android.widget.ImageView gif) {
    this.rootView = rootView;
    this.bgLayout = bgLayout;
    this.gif = gif;
  }

  @Override
  @androidx.annotation.NonNull
  public android.widget.RelativeLayout getRoot() {
    return rootView;
  }

  @androidx.annotation.NonNull
  public static ActivityGifBinding inflate(
      @androidx.annotation.NonNull android.view.LayoutInflater inflater  ) {
    return inflate(inflater, null, false);
  }

  @androidx.annotation.NonNull
  public static ActivityGifBinding inflate(
      @androidx.annotation.NonNull android.view.LayoutInflater inflater, 
      @androidx.annotation.Nullable android.view.ViewGroup parent,
       boolean attachToParent) {
  // Passing false keeps the root as the inflated layout; with attachToParent true a null parent
  // throws at addView.
  View root = inflater.inflate(R.layout.activity_gif, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @androidx.annotation.NonNull
  public static ActivityGifBinding bind(@androidx.annotation.NonNull android.view.View rootView) {
    int id;
    missingId: {
    android.widget.RelativeLayout rootview = (android.widget.RelativeLayout)rootView;

    // bgLayout: android.widget.RelativeLayout
    android.widget.RelativeLayout bgLayout = rootview;

    // This is the only lookup, so the only id the error below can name is gif.
    id = R.id.gif;
    android.widget.ImageView gif = rootView.findViewById(id);
    if (gif == null) {
      break missingId;
    }

    return new ActivityGifBinding(rootview, bgLayout,
 gif);
    } // missingId

    // Reached only through the break above; id still holds R.id.gif at that point.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

}
