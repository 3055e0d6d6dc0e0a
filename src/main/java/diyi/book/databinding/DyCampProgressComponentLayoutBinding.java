/*
 * Binds the tree from dy_camp_progress_component_layout, holding a ProgressBar, an index
 * ImageView, an info TextView, three ConstraintLayouts and topSpace. inflate creates the tree and
 * calls bind, which finds each required view by id and throws with the name of the first one
 * missing. The finished binding only hands out these fixed references.
 */
package diyi.book.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import diyi.book.R;

public final class DyCampProgressComponentLayoutBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final ConstraintLayout cl;

  public final ConstraintLayout cl1;

  /**
   * Same object as rootView, because bind assigns it from the root itself rather than from a
   * lookup.
   */
  public final ConstraintLayout clLayout;

  public final ProgressBar progressBar;

  public final ImageView progressIndexView;

  public final TextView progressInfoView;

  public final View topSpace;

  private DyCampProgressComponentLayoutBinding(ConstraintLayout rootView, ConstraintLayout cl,
      ConstraintLayout cl1, ConstraintLayout clLayout, ProgressBar progressBar,
      ImageView progressIndexView, TextView progressInfoView, View topSpace) {
    this.rootView = rootView;
    this.cl = cl;
    this.cl1 = cl1;
    this.clLayout = clLayout;
    this.progressBar = progressBar;
    this.progressIndexView = progressIndexView;
    this.progressInfoView = progressInfoView;
    this.topSpace = topSpace;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DyCampProgressComponentLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DyCampProgressComponentLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so root is the layout's own top view, which bind
    // expects; parent is still passed so the layout params fit it.
    View root = inflater.inflate(R.layout.dy_camp_progress_component_layout, parent, false);
    // parent must not be null when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DyCampProgressComponentLayoutBinding bind(@NonNull View rootView) {
    // Any missing view breaks out to the error below with its id.
    int id;
    // Lookups run in the order listed; the first null breaks out with id left on that view's id.
    missingId: {
      id = R.id.cl;
      ConstraintLayout cl = rootView.findViewById(id);
      if (cl == null) {
        break missingId;
      }

      id = R.id.cl1;
      ConstraintLayout cl1 = rootView.findViewById(id);
      if (cl1 == null) {
        break missingId;
      }

      // The root is used directly as clLayout, so it needs no lookup or null check; a root that is
      // not a ConstraintLayout fails here with ClassCastException.
      ConstraintLayout clLayout = (ConstraintLayout) rootView;

      id = R.id.progressBar;
      ProgressBar progressBar = rootView.findViewById(id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.progressIndexView;
      ImageView progressIndexView = rootView.findViewById(id);
      if (progressIndexView == null) {
        break missingId;
      }

      id = R.id.progressInfoView;
      TextView progressInfoView = rootView.findViewById(id);
      if (progressInfoView == null) {
        break missingId;
      }

      id = R.id.topSpace;
      // Declared as a plain View, so a view of any type under this id is accepted.
      View topSpace = rootView.findViewById(id);
      if (topSpace == null) {
        break missingId;
      }

      return new DyCampProgressComponentLayoutBinding((ConstraintLayout) rootView, cl, cl1,
          clLayout, progressBar, progressIndexView, progressInfoView, topSpace);
    }
    // getResourceName turns the int id back into its package:id/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
