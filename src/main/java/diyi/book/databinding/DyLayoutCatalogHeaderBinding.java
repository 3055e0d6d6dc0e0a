/*
 * Binds dy_layout_catalog_header, a RelativeLayout root with one close-button ImageView. Inflation
 * always ends in bind, which finds that one view or throws naming its id.
 */
package diyi.book.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import diyi.book.R;

public final class DyLayoutCatalogHeaderBinding implements ViewBinding {
  /**
   * bind casts the incoming view to RelativeLayout, so the header's top element must be one, or
   * bind throws ClassCastException after btnClose is found.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView btnClose;

  private DyLayoutCatalogHeaderBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView btnClose) {
    this.rootView = rootView;
    this.btnClose = btnClose;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DyLayoutCatalogHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DyLayoutCatalogHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attached during inflation, so the returned view is the header root and not the parent.
    View root = inflater.inflate(R.layout.dy_layout_catalog_header, parent, false);
    // With attachToParent true, a null parent makes addView throw NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Only R.id.btn_close is checked. A null result reports that id and no other.
   */
  @NonNull
  public static DyLayoutCatalogHeaderBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.btn_close;
      ImageView btnClose = rootView.findViewById(id);
      if (btnClose == null) {
        break missingId;
      }

      // The RelativeLayout cast runs only after the lookup succeeds, so a missing button is
      // reported before a wrong root type.
      return new DyLayoutCatalogHeaderBinding((RelativeLayout) rootView, btnClose);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
