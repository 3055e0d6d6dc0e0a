/*
 * Binds the click_new_activity_component resource, which has the most views in this package. These
 * include two view stubs, a ViewPager2, a button, several containers and a RippleView from
 * jalrorix.booksdk. inflate produces the tree and passes it to bind. bind resolves nine ids in a
 * fixed order and builds the holder only after each is found. The first missing id stops the
 * lookups and raises a NullPointerException naming its resource, so every public field of a
 * returned holder is non-null.
 */
package diyi.book.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import diyi.book.R;

import jalrorix.booksdk.view.RippleView;

/** Layout presentation group for views, Layout: click_new_activity_component */
public final class ClickNewActivityComponentBinding implements ViewBinding {
  /**
   * The ConstraintLayout root returned by getRoot. It is held separately from clRoot, which bind
   * finds by id lookup.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout bookContainer;

  @NonNull
  public final Button bt;

  /**
   * Unlike the cl_root fields elsewhere in this package, this one comes from findViewById.
   * findViewById checks the root itself before its descendants, so this can be the root or a
   * child, depending on which view carries the id.
   */
  @NonNull
  public final ConstraintLayout clRoot;

  @NonNull
  public final FrameLayout flTopEnergy;

  @NonNull
  public final FrameLayout flTopQiwei;

  /**
   * A ViewStub's inflate replaces the stub in the hierarchy with the inflated content. After that,
   * this field and loading1 still point to the removed stubs, not to the new views.
   */
  @NonNull
  public final ViewStub loading;

  @NonNull
  public final ViewStub loading1;

  @NonNull
  public final ViewPager2 pager;

  /**
   * RippleView comes from jalrorix.booksdk. It is required like the framework views, and binding
   * fails if it is absent.
   */
  @NonNull
  public final RippleView ripple;

  private ClickNewActivityComponentBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout bookContainer, @NonNull Button bt, @NonNull ConstraintLayout clRoot,
      @NonNull FrameLayout flTopEnergy, @NonNull FrameLayout flTopQiwei, @NonNull ViewStub loading,
      @NonNull ViewStub loading1, @NonNull ViewPager2 pager, @NonNull RippleView ripple) {
    this.rootView = rootView;
    this.bookContainer = bookContainer;
    this.bt = bt;
    this.clRoot = clRoot;
    this.flTopEnergy = flTopEnergy;
    this.flTopQiwei = flTopQiwei;
    this.loading = loading;
    this.loading1 = loading1;
    this.pager = pager;
    this.ripple = ripple;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ClickNewActivityComponentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ClickNewActivityComponentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params only. Adding the root is done by the explicit addView when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.click_new_activity_component, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ClickNewActivityComponentBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.book_container;
      FrameLayout bookContainer = rootView.findViewById(id);
      if (bookContainer == null) {
        break missingId;
      }

      id = R.id.bt;
      Button bt = rootView.findViewById(id);
      if (bt == null) {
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

      // A ViewStub is found by id only until it is inflated. Binding after inflating it fails at
      // this lookup, because the stub has left the tree.
      id = R.id.loading;
      ViewStub loading = rootView.findViewById(id);
      if (loading == null) {
        break missingId;
      }

      id = R.id.loading1;
      ViewStub loading1 = rootView.findViewById(id);
      if (loading1 == null) {
        break missingId;
      }

      id = R.id.pager;
      ViewPager2 pager = rootView.findViewById(id);
      if (pager == null) {
        break missingId;
      }

      id = R.id.ripple;
      RippleView ripple = rootView.findViewById(id);
      if (ripple == null) {
        break missingId;
      }

      // This is reached only when all nine lookups succeed. The cast then requires the root to be
      // a ConstraintLayout.
      return new ClickNewActivityComponentBinding((ConstraintLayout) rootView, bookContainer, bt,
          clRoot, flTopEnergy, flTopQiwei, loading, loading1, pager, ripple);
    }
    // id holds the lookup that failed. For example, a tree missing pager but containing every
    // earlier view fails with a message naming pager.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
