/*
 * Binds dy_layout_click_read_catalog_item, a RelativeLayout row with two text views and a plain
 * View. The inflate overloads hand the root to bind, which looks up three ids in order. bind
 * builds the binding only when all three are found, and otherwise throws naming the first one
 * missing.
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

public final class DyLayoutClickReadCatalogItemBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind casts the incoming view to RelativeLayout, so the row's top element
   * must be one.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView audioName;

  @NonNull
  public final TextView audioPage;

  /**
   * Typed as plain View, so any view class under view_line is accepted. Only its presence is
   * checked.
   */
  @NonNull
  public final View viewLine;

  private DyLayoutClickReadCatalogItemBinding(@NonNull RelativeLayout rootView,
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
  public static DyLayoutClickReadCatalogItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DyLayoutClickReadCatalogItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the returned view the row root. Attaching here would return the parent and make
    // bind search the wrong tree.
    View root = inflater.inflate(R.layout.dy_layout_click_read_catalog_item, parent, false);
    // A null parent with attachToParent true makes addView throw NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run audio_name, audio_page, view_line. For example, if audio_page and view_line are
   * both missing, only audio_page appears in the message.
   */
  @NonNull
  public static DyLayoutClickReadCatalogItemBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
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

      // Reached only when all three views were found. The RelativeLayout cast can still throw
      // ClassCastException.
      return new DyLayoutClickReadCatalogItemBinding((RelativeLayout) rootView, audioName,
          audioPage, viewLine);
    }
    // id holds the constant of the failed lookup, and getResourceName gives the name the message
    // reports.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
