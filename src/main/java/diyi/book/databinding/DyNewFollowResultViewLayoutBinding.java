/*
 * Inflates dy_new_follow_result_view_layout or binds an existing root, exposing nine children
 * found by id, among them a MaxHeightRecyclerView, a DyStarScoreView, a ClickReadTabView, a title
 * and an image, plus the ConstraintLayout root. followParent is not looked up: bind stores the
 * root itself under that name, so followParent and the private rootView are the same object.
 * Lookups run in declaration order, and the first null ends bind with an exception naming that id.
 */
package diyi.book.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.brirafen.view.view.MaxHeightRecyclerView;

import core.book.view.DyStarScoreView;

import diyi.book.R;

import jalrorix.booksdk.view.ClickReadTabView;

public final class DyNewFollowResultViewLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View bgView;

  @NonNull
  public final ClickReadTabView followClose;

  /**
   * Refers to the root layout, not a separate child, because bind assigns the cast root here.
   */
  @NonNull
  public final ConstraintLayout followParent;

  @NonNull
  public final MaxHeightRecyclerView followRecycleView;

  @NonNull
  public final DyStarScoreView followScore;

  @NonNull
  public final ImageView followTip;

  @NonNull
  public final TextView followTitle;

  @NonNull
  public final View topView;

  /**
   * view1 and view2 are plain Views that bind requires like the others; a layout without them
   * fails to bind.
   */
  @NonNull
  public final View view1;

  @NonNull
  public final View view2;

  private DyNewFollowResultViewLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull View bgView, @NonNull ClickReadTabView followClose,
      @NonNull ConstraintLayout followParent,
      @NonNull MaxHeightRecyclerView followRecycleView, @NonNull DyStarScoreView followScore,
      @NonNull ImageView followTip, @NonNull TextView followTitle, @NonNull View topView,
      @NonNull View view1, @NonNull View view2) {
    this.rootView = rootView;
    this.bgView = bgView;
    this.followClose = followClose;
    this.followParent = followParent;
    this.followRecycleView = followRecycleView;
    this.followScore = followScore;
    this.followTip = followTip;
    this.followTitle = followTitle;
    this.topView = topView;
    this.view1 = view1;
    this.view2 = view2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DyNewFollowResultViewLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DyNewFollowResultViewLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so parent only supplies layout params; when attachToParent is
    // true, parent must be non-null.
    View root = inflater.inflate(R.layout.dy_new_follow_result_view_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DyNewFollowResultViewLayoutBinding bind(@NonNull View rootView) {
    // Looks up each required view; the first missing one breaks out with its id.
    int id;
    missingId: {
      id = R.id.bgView;
      View bgView = rootView.findViewById(id);
      if (bgView == null) {
        break missingId;
      }

      id = R.id.followClose;
      ClickReadTabView followClose = rootView.findViewById(id);
      if (followClose == null) {
        break missingId;
      }

      // The cast happens after only two lookups, so a root that is not a ConstraintLayout throws
      // ClassCastException before the remaining seven views are checked.
      ConstraintLayout followParent = (ConstraintLayout) rootView;

      id = R.id.followRecycleView;
      MaxHeightRecyclerView followRecycleView = rootView.findViewById(id);
      if (followRecycleView == null) {
        break missingId;
      }

      id = R.id.followScore;
      DyStarScoreView followScore = rootView.findViewById(id);
      if (followScore == null) {
        break missingId;
      }

      id = R.id.followTip;
      ImageView followTip = rootView.findViewById(id);
      if (followTip == null) {
        break missingId;
      }

      id = R.id.followTitle;
      TextView followTitle = rootView.findViewById(id);
      if (followTitle == null) {
        break missingId;
      }

      id = R.id.topView;
      View topView = rootView.findViewById(id);
      if (topView == null) {
        break missingId;
      }

      id = R.id.view1;
      View view1 = rootView.findViewById(id);
      if (view1 == null) {
        break missingId;
      }

      id = R.id.view2;
      View view2 = rootView.findViewById(id);
      if (view2 == null) {
        break missingId;
      }

      // The same root reference is passed twice, once as the private root and once as
      // followParent.
      return new DyNewFollowResultViewLayoutBinding((ConstraintLayout) rootView, bgView, followClose,
          followParent, followRecycleView, followScore, followTip, followTitle, topView, view1, view2);
    }
    // id still holds the failed lookup. For example, if everything up to topView is found but
    // view1 is not, the message names the view1 resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
