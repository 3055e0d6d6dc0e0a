/*
 * Inflates dy_marknote_layout or binds an existing ConstraintLayout root, exposing five children
 * found by id: a ClickReadTabView, an inner ConstraintLayout, a MaxHeightRecyclerView, a title
 * TextView and a plain View. Lookups run in a fixed order, and the first null stops bind with an
 * exception naming that id. The root is kept privately for getRoot and publicly as rootView, and
 * both refer to one object.
 */
package diyi.book.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.brirafen.view.view.MaxHeightRecyclerView;

import diyi.book.R;

import jalrorix.booksdk.view.ClickReadTabView;

public final class DyMarknoteLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView_;

  @NonNull
  public final ClickReadTabView back;

  @NonNull
  public final ConstraintLayout contentView;

  @NonNull
  public final MaxHeightRecyclerView mRecyclerview;

  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView titleTv;

  @NonNull
  public final View top;

  private DyMarknoteLayoutBinding(@NonNull ConstraintLayout rootView_,
      @NonNull ClickReadTabView back, @NonNull ConstraintLayout contentView,
      @NonNull MaxHeightRecyclerView mRecyclerview, @NonNull ConstraintLayout rootView,
      @NonNull TextView titleTv, @NonNull View top) {
    this.rootView_ = rootView_;
    this.back = back;
    this.contentView = contentView;
    this.mRecyclerview = mRecyclerview;
    this.rootView = rootView;
    this.titleTv = titleTv;
    this.top = top;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView_;
  }

  @NonNull
  public static DyMarknoteLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DyMarknoteLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is deferred so that inflation uses the parent's layout params; with attachToParent
    // true, parent must not be null or addView throws.
    View root = inflater.inflate(R.layout.dy_marknote_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DyMarknoteLayoutBinding bind(@NonNull View rootView) {
    // Looks up each required view; the first missing one breaks out with its id.
    int id;
    missingId: {
      id = R.id.back;
      ClickReadTabView back = rootView.findViewById(id);
      if (back == null) {
        break missingId;
      }

      // contentView is a separate child found by id, unlike rootView, which is the root itself.
      id = R.id.contentView;
      ConstraintLayout contentView = rootView.findViewById(id);
      if (contentView == null) {
        break missingId;
      }

      id = R.id.mRecyclerview;
      MaxHeightRecyclerView mRecyclerview = rootView.findViewById(id);
      if (mRecyclerview == null) {
        break missingId;
      }

      // The cast runs before titleTv and top are checked, so a non-ConstraintLayout root fails
      // with ClassCastException ahead of any later missing-view error.
      ConstraintLayout rootView_ = (ConstraintLayout) rootView;

      id = R.id.titleTv;
      TextView titleTv = rootView.findViewById(id);
      if (titleTv == null) {
        break missingId;
      }

      id = R.id.top;
      View top = rootView.findViewById(id);
      if (top == null) {
        break missingId;
      }

      return new DyMarknoteLayoutBinding((ConstraintLayout) rootView, back, contentView,
          mRecyclerview, rootView_, titleTv, top);
    }
    // id holds the failed lookup. For example, if back, contentView and mRecyclerview are found
    // but titleTv is not, the message names the titleTv resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
