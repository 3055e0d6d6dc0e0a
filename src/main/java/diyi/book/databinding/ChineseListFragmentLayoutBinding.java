/*
 * Binds the chinese_list_fragment_layout resource: a RecyclerView and two text views under a
 * ConstraintLayout root. Either inflate overload passes its new root to bind. bind checks the list
 * id first and then both text ids. It builds the holder only when all three are present, and
 * otherwise throws a NullPointerException naming the first absent id.
 */
package diyi.book.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import diyi.book.R;

/** Layout presentation group for views, Layout: chinese_list_fragment_layout */
public final class ChineseListFragmentLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The list view is exposed as it is; adapters or layout managers have to be set on it elsewhere
   * before it shows items.
   */
  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView titleInfoTv;

  @NonNull
  public final TextView titleTv;

  private ChineseListFragmentLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView recyclerView, @NonNull TextView titleInfoTv, @NonNull TextView titleTv) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
    this.titleInfoTv = titleInfoTv;
    this.titleTv = titleTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChineseListFragmentLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChineseListFragmentLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated against parent so it gets layout params, but parent does not receive it
    // here. addView runs only when attachToParent is true, and a null parent then fails.
    View root = inflater.inflate(R.layout.chinese_list_fragment_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChineseListFragmentLayoutBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.recycler_view;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.title_info_tv;
      TextView titleInfoTv = rootView.findViewById(id);
      if (titleInfoTv == null) {
        break missingId;
      }

      id = R.id.title_tv;
      TextView titleTv = rootView.findViewById(id);
      if (titleTv == null) {
        break missingId;
      }

      // All three lookups have succeeded at this point. The cast requires the root to be a
      // ConstraintLayout.
      return new ChineseListFragmentLayoutBinding((ConstraintLayout) rootView, recyclerView,
          titleInfoTv, titleTv);
    }
    // Runs only after a break, so it reports exactly one id. For example, if title_info_tv and
    // title_tv are both absent, only title_info_tv is named.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
