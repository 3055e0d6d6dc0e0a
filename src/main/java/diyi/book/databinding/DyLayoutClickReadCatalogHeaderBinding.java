/*
 * Binds dy_layout_click_read_catalog_header, a LinearLayout root holding one TextView. Both
 * inflate overloads end in bind, which finds the section_name view and wraps it with the root, or
 * throws naming the missing id.
 */
package diyi.book.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import diyi.book.R;

public final class DyLayoutClickReadCatalogHeaderBinding implements ViewBinding {
  /**
   * The root, cast to LinearLayout in bind. A header whose top element is of another class throws
   * ClassCastException there.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView sectionName;

  private DyLayoutClickReadCatalogHeaderBinding(@NonNull LinearLayout rootView,
      @NonNull TextView sectionName) {
    this.rootView = rootView;
    this.sectionName = sectionName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DyLayoutClickReadCatalogHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DyLayoutClickReadCatalogHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so that inflate returns this header's root, not the parent.
    View root = inflater.inflate(R.layout.dy_layout_click_read_catalog_header, parent, false);
    // attachToParent true requires a non-null parent, or addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * A single lookup. If section_name is absent, the message names it, and the root cast is never
   * reached.
   */
  @NonNull
  public static DyLayoutClickReadCatalogHeaderBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.section_name;
      TextView sectionName = rootView.findViewById(id);
      if (sectionName == null) {
        break missingId;
      }

      // The cast runs only after the TextView was found, so a wrong root type shows up as
      // ClassCastException, not as a missing-view error.
      return new DyLayoutClickReadCatalogHeaderBinding((LinearLayout) rootView, sectionName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
