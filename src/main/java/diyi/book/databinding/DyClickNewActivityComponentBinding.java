/*
 * Binds dy_click_new_activity_component, exposing a ViewPager2, a RippleView, three FrameLayouts
 * including bookContainer, the inner clRoot layout and transView. inflate builds the tree and
 * passes its root to bind. bind fetches each view by id in a fixed order and throws
 * NullPointerException naming the first id it cannot find. Callers keep the resulting object and
 * read its final fields.
 */
package diyi.book.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import diyi.book.R;

import jalrorix.booksdk.view.RippleView;

public final class DyClickNewActivityComponentBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final FrameLayout bookContainer;

  /**
   * A ConstraintLayout found by id under the root. It is a different object from rootView unless
   * the root itself carries the cl_root id, because findViewById checks the view it is called on
   * first.
   */
  public final ConstraintLayout clRoot;

  public final FrameLayout flTopEnergy;

  public final FrameLayout flTopQiwei;

  public final ViewPager2 pager;

  public final RippleView ripple;

  public final View transView;

  private DyClickNewActivityComponentBinding(ConstraintLayout rootView, FrameLayout bookContainer,
      ConstraintLayout clRoot, FrameLayout flTopEnergy, FrameLayout flTopQiwei, ViewPager2 pager,
      RippleView ripple, View transView) {
    this.rootView = rootView;
    this.bookContainer = bookContainer;
    this.clRoot = clRoot;
    this.flTopEnergy = flTopEnergy;
    this.flTopQiwei = flTopQiwei;
    this.pager = pager;
    this.ripple = ripple;
    this.transView = transView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DyClickNewActivityComponentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DyClickNewActivityComponentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attaching during inflation keeps root as the layout's own top view. addView below
    // attaches it when asked, and parent must then be non-null.
    View root = inflater.inflate(R.layout.dy_click_new_activity_component, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DyClickNewActivityComponentBinding bind(@NonNull View rootView) {
    // Any missing view breaks out to the error below with its id.
    int id;
    // id is updated before each lookup, so after a break it still identifies the missing view.
    missingId: {
      id = R.id.book_container;
      FrameLayout bookContainer = rootView.findViewById(id);
      if (bookContainer == null) {
        break missingId;
      }

      id = R.id.cl_root;
      ConstraintLayout clRoot = rootView.findViewById(id);
      if (clRoot == null) {
        break missingId;
      }

      id = R.id.fl_top_energy;
      FrameLayout flTopEnergy = rootView.findViewById(id);
      if (flTopEnergy == null) {
        break missingId;
      }

      id = R.id.fl_top_qiwei;
      FrameLayout flTopQiwei = rootView.findViewById(id);
      if (flTopQiwei == null) {
        break missingId;
      }

      id = R.id.pager;
      // The declared type is ViewPager2, so the view with this id must be a ViewPager2 or a
      // subclass, otherwise the assignment throws ClassCastException.
      ViewPager2 pager = rootView.findViewById(id);
      if (pager == null) {
        break missingId;
      }

      id = R.id.ripple;
      RippleView ripple = rootView.findViewById(id);
      if (ripple == null) {
        break missingId;
      }

      id = R.id.transView;
      View transView = rootView.findViewById(id);
      if (transView == null) {
        break missingId;
      }

      // The root element must be a ConstraintLayout for this cast to succeed.
      return new DyClickNewActivityComponentBinding((ConstraintLayout) rootView, bookContainer,
          clRoot, flTopEnergy, flTopQiwei, pager, ripple, transView);
    }
    // Converts the missing int id back to its package:id/name string for the error text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
