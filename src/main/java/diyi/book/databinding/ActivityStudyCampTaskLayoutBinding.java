/*
 * Binds the views of the study-camp task layout to typed fields. inflate loads
 * R.layout.activity_study_camp_task_layout without attaching it, adds it to the parent only when
 * asked, then hands the root to bind. bind looks up each required id under the root in a fixed
 * order and stops at the first one that is absent, throwing a NullPointerException that names that
 * id. Otherwise it builds an instance whose final fields are set once. The root itself must be a
 * ConstraintLayout, and it is exposed both through getRoot and as taskParentView.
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
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.brirafen.view.view.MaxHeightRecyclerView;

import diyi.book.R;

public final class ActivityStudyCampTaskLayoutBinding implements ViewBinding {
  /**
   * Returned by getRoot; this is the same object as taskParentView, because bind passes the cast
   * root for both.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Guideline TopLine;

  @NonNull
  public final ConstraintLayout allTask;

  @NonNull
  public final TextView campTitle;

  @NonNull
  public final ImageView closeIcon;

  @NonNull
  public final ConstraintLayout emptyView;

  @NonNull
  public final ImageView emptyViewIcon;

  @NonNull
  public final TextView emptyViewTxt;

  @NonNull
  public final View firstBg;

  @NonNull
  public final View lastBg;

  @NonNull
  public final TextView nextBtn;

  @NonNull
  public final ImageView nextBtnBg;

  @NonNull
  public final TextView prevBtn;

  @NonNull
  public final ImageView prevBtnBg;

  @NonNull
  public final View shadowBg;

  @NonNull
  public final TextView subTitle;

  @NonNull
  public final ConstraintLayout taskParentView;

  /**
   * The list area of the layout, typed as MaxHeightRecyclerView so callers can use that class's
   * own methods without casting.
   */
  @NonNull
  public final MaxHeightRecyclerView taskRecycleView;

  @NonNull
  public final ConstraintLayout taskRootView;

  @NonNull
  public final ImageView topImage;

  /**
   * Private so instances come only from bind, which passes views it has already checked for null.
   */
  private ActivityStudyCampTaskLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull Guideline TopLine, @NonNull ConstraintLayout allTask, @NonNull TextView campTitle,
      @NonNull ImageView closeIcon, @NonNull ConstraintLayout emptyView,
      @NonNull ImageView emptyViewIcon, @NonNull TextView emptyViewTxt, @NonNull View firstBg,
      @NonNull View lastBg, @NonNull TextView nextBtn, @NonNull ImageView nextBtnBg,
      @NonNull TextView prevBtn, @NonNull ImageView prevBtnBg, @NonNull View shadowBg,
      @NonNull TextView subTitle, @NonNull ConstraintLayout taskParentView,
      @NonNull MaxHeightRecyclerView taskRecycleView, @NonNull ConstraintLayout taskRootView,
      @NonNull ImageView topImage) {
    this.rootView = rootView;
    this.TopLine = TopLine;
    this.allTask = allTask;
    this.campTitle = campTitle;
    this.closeIcon = closeIcon;
    this.emptyView = emptyView;
    this.emptyViewIcon = emptyViewIcon;
    this.emptyViewTxt = emptyViewTxt;
    this.firstBg = firstBg;
    this.lastBg = lastBg;
    this.nextBtn = nextBtn;
    this.nextBtnBg = nextBtnBg;
    this.prevBtn = prevBtn;
    this.prevBtnBg = prevBtnBg;
    this.shadowBg = shadowBg;
    this.subTitle = subTitle;
    this.taskParentView = taskParentView;
    this.taskRecycleView = taskRecycleView;
    this.taskRootView = taskRootView;
    this.topImage = topImage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityStudyCampTaskLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityStudyCampTaskLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attach set to false still lets the parent supply layout params,
    // while this method keeps control of attaching and returns the binding rather than the parent.
    View root = inflater.inflate(R.layout.activity_study_camp_task_layout, parent, false);
    // The root is added only when attachToParent is true; otherwise the caller must place
    // getRoot() in the hierarchy itself.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityStudyCampTaskLayoutBinding bind(@NonNull View rootView) {
    // Each missing view breaks out with its id, which is reported below.
    int id;
    // Labeled block: any break skips the constructor call and falls through to the error path with
    // id still holding the failed lookup. Because the lookups run in this order, if several ids
    // are absent only the first in the list, starting with TopLine, is reported.
    missingId: {
      id = R.id.TopLine;
      // findViewById searches the root and all its descendants, so these views may sit at any
      // depth.
      Guideline TopLine = rootView.findViewById(id);
      if (TopLine == null) {
        break missingId;
      }

      id = R.id.allTask;
      ConstraintLayout allTask = rootView.findViewById(id);
      if (allTask == null) {
        break missingId;
      }

      id = R.id.campTitle;
      TextView campTitle = rootView.findViewById(id);
      if (campTitle == null) {
        break missingId;
      }

      id = R.id.closeIcon;
      ImageView closeIcon = rootView.findViewById(id);
      if (closeIcon == null) {
        break missingId;
      }

      id = R.id.emptyView;
      ConstraintLayout emptyView = rootView.findViewById(id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.emptyViewIcon;
      ImageView emptyViewIcon = rootView.findViewById(id);
      if (emptyViewIcon == null) {
        break missingId;
      }

      id = R.id.emptyViewTxt;
      TextView emptyViewTxt = rootView.findViewById(id);
      if (emptyViewTxt == null) {
        break missingId;
      }

      id = R.id.firstBg;
      View firstBg = rootView.findViewById(id);
      if (firstBg == null) {
        break missingId;
      }

      id = R.id.lastBg;
      View lastBg = rootView.findViewById(id);
      if (lastBg == null) {
        break missingId;
      }

      id = R.id.nextBtn;
      TextView nextBtn = rootView.findViewById(id);
      if (nextBtn == null) {
        break missingId;
      }

      id = R.id.nextBtnBg;
      ImageView nextBtnBg = rootView.findViewById(id);
      if (nextBtnBg == null) {
        break missingId;
      }

      id = R.id.prevBtn;
      TextView prevBtn = rootView.findViewById(id);
      if (prevBtn == null) {
        break missingId;
      }

      id = R.id.prevBtnBg;
      ImageView prevBtnBg = rootView.findViewById(id);
      if (prevBtnBg == null) {
        break missingId;
      }

      id = R.id.shadowBg;
      View shadowBg = rootView.findViewById(id);
      if (shadowBg == null) {
        break missingId;
      }

      id = R.id.subTitle;
      TextView subTitle = rootView.findViewById(id);
      if (subTitle == null) {
        break missingId;
      }

      // The root is not looked up; it is cast directly. A root that is not a ConstraintLayout
      // fails here with a ClassCastException instead of the missing-view message.
      ConstraintLayout taskParentView = (ConstraintLayout) rootView;

      id = R.id.taskRecycleView;
      MaxHeightRecyclerView taskRecycleView = rootView.findViewById(id);
      if (taskRecycleView == null) {
        break missingId;
      }

      id = R.id.taskRootView;
      ConstraintLayout taskRootView = rootView.findViewById(id);
      if (taskRootView == null) {
        break missingId;
      }

      id = R.id.topImage;
      ImageView topImage = rootView.findViewById(id);
      if (topImage == null) {
        break missingId;
      }

      // Reached only when all eighteen lookups returned a view.
      return new ActivityStudyCampTaskLayoutBinding((ConstraintLayout) rootView, TopLine, allTask,
          campTitle, closeIcon, emptyView, emptyViewIcon, emptyViewTxt, firstBg, lastBg, nextBtn,
          nextBtnBg, prevBtn, prevBtnBg, shadowBg, subTitle, taskParentView, taskRecycleView,
          taskRootView, topImage);
    }
    // getResourceName turns the numeric id into its full package:type/name form for the error
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
