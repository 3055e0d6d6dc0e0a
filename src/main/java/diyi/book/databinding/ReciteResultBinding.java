/*
 * Binds the recite_result layout: a ConstraintLayout root and ten required children, including a
 * close tab view, a height-limited recycler, a star score view and four plain View fields. inflate
 * creates the tree and calls bind. bind resolves each child in a fixed order and either returns
 * the complete binding or throws for the first id it cannot find.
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

import com.jalrorix.commonlib.view.MaxHeightRecyclerView;
import com.jalrorix.commonlib.view.StarScoreView;

import diyi.book.R;

import jalrorix.booksdk.view.ClickReadTabView;

public final class ReciteResultBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as plain View, so any view class under this id binds without a cast failure.
   */
  @NonNull
  public final View bgView;

  @NonNull
  public final ClickReadTabView reciteResultIcClose;

  @NonNull
  public final MaxHeightRecyclerView reciteResultRv;

  @NonNull
  public final TextView reciteResultShare;

  @NonNull
  public final ImageView reciteTip;

  @NonNull
  public final TextView reciteTitle;

  @NonNull
  public final StarScoreView reciteTvScore;

  @NonNull
  public final View topView;

  @NonNull
  public final View view1;

  @NonNull
  public final View view2;

  /**
   * Private, so every instance comes from bind with all ten children already found.
   */
  private ReciteResultBinding(@NonNull ConstraintLayout rootView, @NonNull View bgView,
      @NonNull ClickReadTabView reciteResultIcClose,
      @NonNull MaxHeightRecyclerView reciteResultRv, @NonNull TextView reciteResultShare,
      @NonNull ImageView reciteTip, @NonNull TextView reciteTitle,
      @NonNull StarScoreView reciteTvScore, @NonNull View topView, @NonNull View view1,
      @NonNull View view2) {
    this.rootView = rootView;
    this.bgView = bgView;
    this.reciteResultIcClose = reciteResultIcClose;
    this.reciteResultRv = reciteResultRv;
    this.reciteResultShare = reciteResultShare;
    this.reciteTip = reciteTip;
    this.reciteTitle = reciteTitle;
    this.reciteTvScore = reciteTvScore;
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
  public static ReciteResultBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root receives no parent-derived layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ReciteResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is handled by the explicit addView below, which needs a non-null parent when
    // it is true.
    View root = inflater.inflate(R.layout.recite_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReciteResultBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      // Order matters for diagnostics: if bgView and view2 are both absent, only bgView is named
      // in the exception.
      id = R.id.bgView;
      View bgView = rootView.findViewById(id);
      if (bgView == null) {
        break missingId;
      }

      id = R.id.recite_result_ic_close;
      // For typed fields, a view of another class under the id throws ClassCastException at this
      // assignment instead of the missing-view error.
      ClickReadTabView reciteResultIcClose = rootView.findViewById(id);
      if (reciteResultIcClose == null) {
        break missingId;
      }

      id = R.id.recite_result_rv;
      MaxHeightRecyclerView reciteResultRv = rootView.findViewById(id);
      if (reciteResultRv == null) {
        break missingId;
      }

      id = R.id.recite_result_share;
      TextView reciteResultShare = rootView.findViewById(id);
      if (reciteResultShare == null) {
        break missingId;
      }

      id = R.id.recite_tip;
      ImageView reciteTip = rootView.findViewById(id);
      if (reciteTip == null) {
        break missingId;
      }

      id = R.id.recite_title;
      TextView reciteTitle = rootView.findViewById(id);
      if (reciteTitle == null) {
        break missingId;
      }

      id = R.id.recite_tv_score;
      StarScoreView reciteTvScore = rootView.findViewById(id);
      if (reciteTvScore == null) {
        break missingId;
      }

      id = R.id.topView;
      View topView = rootView.findViewById(id);
      if (topView == null) {
        break missingId;
      }

      // view1 and view2 are plain View fields but still required; a layout missing either makes
      // bind throw.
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

      // The root cast happens last, after every lookup, and fails with ClassCastException if the
      // root is not a ConstraintLayout.
      return new ReciteResultBinding((ConstraintLayout) rootView, bgView, reciteResultIcClose,
          reciteResultRv, reciteResultShare, reciteTip, reciteTitle, reciteTvScore, topView, view1,
          view2);
    }
    // Converts the remembered id into a package:id/name string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
