/*
 * Binds the layout_click_read_catalog_item layout: a RelativeLayout root with two TextViews and a
 * plain View. inflate creates the tree and delegates to bind. bind resolves the three children in
 * a fixed order before building the binding. The first one missing ends the search with a
 * NullPointerException naming it.
 */
package diyi.book.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import diyi.book.R;

public final class LayoutClickReadCatalogItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView audioName;

  @NonNull
  public final TextView audioPage;

  /**
   * Typed as a plain View, so any view class under the ID view_line passes the lookup in bind.
   */
  @NonNull
  public final View viewLine;

  private LayoutClickReadCatalogItemBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView audioName, @NonNull TextView audioPage, @NonNull View viewLine) {
    this.rootView = rootView;
    this.audioName = audioName;
    this.audioPage = audioPage;
    this.viewLine = viewLine;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutClickReadCatalogItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutClickReadCatalogItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout parameters without attaching. addView then attaches and needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.layout_click_read_catalog_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutClickReadCatalogItemBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its ID in id, which is then reported.
    int id;
    missingId: {
      // The order is audio_name, audio_page, view_line. If audio_page is missing, id holds
      // R.id.audio_page at the break, and view_line is never looked up.
      id = R.id.audio_name;
      TextView audioName = rootView.findViewById(id);
      if (audioName == null) {
        break missingId;
      }

      id = R.id.audio_page;
      TextView audioPage = rootView.findViewById(id);
      if (audioPage == null) {
        break missingId;
      }

      id = R.id.view_line;
      View viewLine = rootView.findViewById(id);
      if (viewLine == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout root is not a RelativeLayout.
      return new LayoutClickReadCatalogItemBinding((RelativeLayout) rootView, audioName, audioPage,
          viewLine);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
