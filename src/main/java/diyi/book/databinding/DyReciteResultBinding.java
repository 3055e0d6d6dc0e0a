/*
 * Gives typed access to the children of a ConstraintLayout-rooted layout: a close control, a list,
 * a tip image, a title, a star score view and four plain views. The inflate overloads load the
 * layout and pass its root to bind. bind checks nine ids in order and creates the binding only
 * when every lookup succeeds.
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

public final class DyReciteResultBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View bgView;

  @NonNull
  public final ClickReadTabView reciteResultIcClose;

  @NonNull
  public final MaxHeightRecyclerView reciteResultRv;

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
   * Only bind calls this. Four parameters are plain View (bgView, topView, view1, view2), so the
   * compiler cannot catch a mix-up; bind must keep this exact order or fields point at the wrong
   * views.
   */
  private DyReciteResultBinding(@NonNull ConstraintLayout rootView, @NonNull View bgView,
      @NonNull ClickReadTabView reciteResultIcClose,
      @NonNull MaxHeightRecyclerView reciteResultRv, @NonNull ImageView reciteTip,
      @NonNull TextView reciteTitle, @NonNull StarScoreView reciteTvScore, @NonNull View topView,
      @NonNull View view1, @NonNull View view2) {
    this.rootView = rootView;
    this.bgView = bgView;
    this.reciteResultIcClose = reciteResultIcClose;
    this.reciteResultRv = reciteResultRv;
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
  public static DyReciteResultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater is told not to attach so it returns the layout's root, which bind needs; with
   * attachToParent true the root is added afterwards, and parent must not be null.
   */
  @NonNull
  public static DyReciteResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dy_recite_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DyReciteResultBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id for the error message.
    int id;
    // Four of the nine lookups have no cast, so only their presence is checked; the other five
    // also require the found view to be of the declared type, else ClassCastException.
    missingId: {
      id = R.id.bgView;
      View bgView = rootView.findViewById(id);
      if (bgView == null) {
        break missingId;
      }

      id = R.id.recite_result_ic_close;
      ClickReadTabView reciteResultIcClose = (ClickReadTabView) rootView.findViewById(id);
      if (reciteResultIcClose == null) {
        break missingId;
      }

      id = R.id.recite_result_rv;
      MaxHeightRecyclerView reciteResultRv = (MaxHeightRecyclerView) rootView.findViewById(id);
      if (reciteResultRv == null) {
        break missingId;
      }

      id = R.id.recite_tip;
      ImageView reciteTip = (ImageView) rootView.findViewById(id);
      if (reciteTip == null) {
        break missingId;
      }

      id = R.id.recite_title;
      TextView reciteTitle = (TextView) rootView.findViewById(id);
      if (reciteTitle == null) {
        break missingId;
      }

      id = R.id.recite_tv_score;
      StarScoreView reciteTvScore = (StarScoreView) rootView.findViewById(id);
      if (reciteTvScore == null) {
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

      // Casting the root last means a root that is not a ConstraintLayout fails only after every
      // child was found.
      return new DyReciteResultBinding((ConstraintLayout) rootView, bgView, reciteResultIcClose,
          reciteResultRv, reciteTip, reciteTitle, reciteTvScore, topView, view1, view2);
    }
    // Runs only after a break, with id left at the lookup that failed, and turns that id into a
    // resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
