/*
 * Binds dy_chinese_more_comp_layout to the same three fields as DyChineseCompLayoutBinding: a
 * WebView, a TextView and a background View. It finds them through the same R.id constants,
 * because Android shares an id across every layout that reuses its name. inflate produces the
 * tree, bind fetches each view and throws with the first missing id, and the fields stay fixed
 * afterwards.
 */
package diyi.book.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import diyi.book.R;

public final class DyChineseMoreCompLayoutBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final WebView gifWeb;

  public final TextView tv;

  public final View vBg;

  private DyChineseMoreCompLayoutBinding(ConstraintLayout rootView, WebView gifWeb, TextView tv,
      View vBg) {
    this.rootView = rootView;
    this.gifWeb = gifWeb;
    this.tv = tv;
    this.vBg = vBg;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DyChineseMoreCompLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DyChineseMoreCompLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here, so bind gets this layout's root; attaching is done by hand
    // below.
    View root = inflater.inflate(R.layout.dy_chinese_more_comp_layout, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true, which requires a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DyChineseMoreCompLayoutBinding bind(@NonNull View rootView) {
    // Any missing view breaks out to the error below with its id.
    int id;
    // A break leaves id on the view that was not found, and the code after the block reports it.
    missingId: {
      id = R.id.gif_web;
      WebView gifWeb = rootView.findViewById(id);
      if (gifWeb == null) {
        break missingId;
      }

      id = R.id.tv;
      TextView tv = rootView.findViewById(id);
      if (tv == null) {
        break missingId;
      }

      id = R.id.v_bg;
      View vBg = rootView.findViewById(id);
      if (vBg == null) {
        break missingId;
      }

      // Casting rootView requires the root element to be a ConstraintLayout.
      return new DyChineseMoreCompLayoutBinding((ConstraintLayout) rootView, gifWeb, tv, vBg);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
