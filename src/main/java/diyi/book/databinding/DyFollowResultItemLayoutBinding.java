/*
 * Gives typed access to the fourteen views of dy_follow_result_item_layout: score texts, three
 * star images, a recycler and its frame, an index label and a record image. The inflate overloads
 * create the view tree and pass its root to bind. bind resolves every id in a fixed order and
 * builds the binding only if all are present, otherwise it throws naming the first missing id. The
 * binding keeps only references into that one tree.
 */
package diyi.book.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.brirafen.view.view.MaxHeightRecyclerView;

import diyi.book.R;

public final class DyFollowResultItemLayoutBinding implements ViewBinding {
  /**
   * Root returned by getRoot. bind casts the view it is given to ConstraintLayout, so the layout
   * must have one at the top.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView accuracy;

  @NonNull
  public final TextView accuracyDesc;

  @NonNull
  public final ImageView centerStar;

  @NonNull
  public final TextView fluency;

  @NonNull
  public final TextView fluencyDesc;

  /**
   * This is the com.brirafen.view.view MaxHeightRecyclerView, not the one used in
   * DyFollowResultItemBinding. The followResultRecycleView view must be that class or a subclass,
   * or bind throws ClassCastException.
   */
  @NonNull
  public final MaxHeightRecyclerView followResultRecycleView;

  @NonNull
  public final TextView integrity;

  @NonNull
  public final TextView integrityDesc;

  /**
   * Uses the same R.id.ivRecord constant as DyFollowResultItemBinding. Each bind searches only its
   * own root, so the two bindings do not pick up each other's view.
   */
  @NonNull
  public final ImageView ivRecord;

  @NonNull
  public final ImageView leftStar;

  @NonNull
  public final FrameLayout recyclerViewParent;

  @NonNull
  public final ImageView rightStar;

  /**
   * A ConstraintLayout separate from the root. bind finds it and the three star images
   * independently from the root, and does not check that the stars sit inside it.
   */
  @NonNull
  public final ConstraintLayout starParent;

  @NonNull
  public final TextView tvIndex;

  /**
   * Only bind calls this. By then every argument has passed its null check, and this constructor
   * adds no checks of its own.
   */
  private DyFollowResultItemLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView accuracy, @NonNull TextView accuracyDesc, @NonNull ImageView centerStar,
      @NonNull TextView fluency, @NonNull TextView fluencyDesc,
      @NonNull MaxHeightRecyclerView followResultRecycleView, @NonNull TextView integrity,
      @NonNull TextView integrityDesc, @NonNull ImageView ivRecord, @NonNull ImageView leftStar,
      @NonNull FrameLayout recyclerViewParent, @NonNull ImageView rightStar,
      @NonNull ConstraintLayout starParent, @NonNull TextView tvIndex) {
    this.rootView = rootView;
    this.accuracy = accuracy;
    this.accuracyDesc = accuracyDesc;
    this.centerStar = centerStar;
    this.fluency = fluency;
    this.fluencyDesc = fluencyDesc;
    this.followResultRecycleView = followResultRecycleView;
    this.integrity = integrity;
    this.integrityDesc = integrityDesc;
    this.ivRecord = ivRecord;
    this.leftStar = leftStar;
    this.recyclerViewParent = recyclerViewParent;
    this.rightStar = rightStar;
    this.starParent = starParent;
    this.tvIndex = tvIndex;
  }

  /**
   * Returns the exact view that was bound, not a copy. When attachToParent was true, it is already
   * a child of that parent.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * No parent is given, so the root gets no layout params and stays detached until the caller adds
   * it somewhere.
   */
  @NonNull
  public static DyFollowResultItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DyFollowResultItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is never attached here, so inflate returns the layout root rather than the parent.
    // bind relies on that view for its lookups and cast.
    View root = inflater.inflate(R.layout.dy_follow_result_item_layout, parent, false);
    // When attachToParent is true, parent must not be null, because addView is then called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Ids are checked in declaration order. If, say, accuracy and tvIndex are both missing, the
   * exception names only accuracy, because the block is left at the first miss.
   */
  @NonNull
  public static DyFollowResultItemLayoutBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.accuracy;
      TextView accuracy = rootView.findViewById(id);
      if (accuracy == null) {
        break missingId;
      }

      id = R.id.accuracyDesc;
      TextView accuracyDesc = rootView.findViewById(id);
      if (accuracyDesc == null) {
        break missingId;
      }

      id = R.id.centerStar;
      ImageView centerStar = rootView.findViewById(id);
      if (centerStar == null) {
        break missingId;
      }

      id = R.id.fluency;
      TextView fluency = rootView.findViewById(id);
      if (fluency == null) {
        break missingId;
      }

      id = R.id.fluencyDesc;
      TextView fluencyDesc = rootView.findViewById(id);
      if (fluencyDesc == null) {
        break missingId;
      }

      // The assignment casts to the MaxHeightRecyclerView type of this class. A view of any other
      // class under this id throws ClassCastException here rather than taking the missing-view
      // path.
      id = R.id.followResultRecycleView;
      MaxHeightRecyclerView followResultRecycleView = rootView.findViewById(id);
      if (followResultRecycleView == null) {
        break missingId;
      }

      id = R.id.integrity;
      TextView integrity = rootView.findViewById(id);
      if (integrity == null) {
        break missingId;
      }

      id = R.id.integrityDesc;
      TextView integrityDesc = rootView.findViewById(id);
      if (integrityDesc == null) {
        break missingId;
      }

      id = R.id.ivRecord;
      ImageView ivRecord = rootView.findViewById(id);
      if (ivRecord == null) {
        break missingId;
      }

      id = R.id.leftStar;
      ImageView leftStar = rootView.findViewById(id);
      if (leftStar == null) {
        break missingId;
      }

      id = R.id.recyclerViewParent;
      FrameLayout recyclerViewParent = rootView.findViewById(id);
      if (recyclerViewParent == null) {
        break missingId;
      }

      id = R.id.rightStar;
      ImageView rightStar = rootView.findViewById(id);
      if (rightStar == null) {
        break missingId;
      }

      id = R.id.starParent;
      ConstraintLayout starParent = rootView.findViewById(id);
      if (starParent == null) {
        break missingId;
      }

      id = R.id.tvIndex;
      TextView tvIndex = rootView.findViewById(id);
      if (tvIndex == null) {
        break missingId;
      }

      // Runs only when all fourteen views were found. The root cast is a separate failure point: a
      // root that is not a ConstraintLayout throws ClassCastException.
      return new DyFollowResultItemLayoutBinding((ConstraintLayout) rootView, accuracy, accuracyDesc,
          centerStar, fluency, fluencyDesc, followResultRecycleView, integrity, integrityDesc,
          ivRecord, leftStar, recyclerViewParent, rightStar, starParent, tvIndex);
    }
    // id still holds the constant of the failed lookup, and getResourceName turns it into a
    // readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
