/*
 * Binds the dy_click_new_component_title_camp layout, resolving the same seven ids, in the same
 * order and with the same types, as DyClickNewComponentTitleCampAllBinding, but from its own
 * layout resource. inflate builds the tree and calls bind. bind either returns a fully populated
 * object or throws a NullPointerException naming the first id it could not find.
 */
package diyi.book.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;

import diyi.book.R;
import app.book.helper.DyTitleOutShadowView;

import jalrorix.booksdk.view.BezierView;
import jalrorix.booksdk.view.ClickReadTabView;

public final class DyClickNewComponentTitleCampBinding implements ViewBinding {
  /**
   * Taken from bind's argument and cast, not looked up by id; getRoot returns it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ClickReadTabView back;

  @NonNull
  public final DyTitleOutShadowView ballGroupBgView;

  @NonNull
  public final BezierView bezierView;

  /**
   * Looked up by the cl_root id. Because findViewById checks the root too, this can be the same
   * object as rootView if the root has that id.
   */
  @NonNull
  public final ConstraintLayout clRoot;

  @NonNull
  public final LottieAnimationView taskLottie;

  @NonNull
  public final ConstraintLayout titlebarlayout;

  @NonNull
  public final ImageView topScroll;

  /**
   * Private, so bind is the only path in, and it passes only non-null views.
   */
  private DyClickNewComponentTitleCampBinding(@NonNull ConstraintLayout rootView,
      @NonNull ClickReadTabView back, @NonNull DyTitleOutShadowView ballGroupBgView,
      @NonNull BezierView bezierView, @NonNull ConstraintLayout clRoot,
      @NonNull LottieAnimationView taskLottie, @NonNull ConstraintLayout titlebarlayout,
      @NonNull ImageView topScroll) {
    this.rootView = rootView;
    this.back = back;
    this.ballGroupBgView = ballGroupBgView;
    this.bezierView = bezierView;
    this.clRoot = clRoot;
    this.taskLottie = taskLottie;
    this.titlebarlayout = titlebarlayout;
    this.topScroll = topScroll;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DyClickNewComponentTitleCampBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes produce no LayoutParams and the view is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DyClickNewComponentTitleCampBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is left to addView below. A true attachToParent with a null parent throws
    // NullPointerException there.
    View root = inflater.inflate(R.layout.dy_click_new_component_title_camp, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DyClickNewComponentTitleCampBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then holds that view's resource id.
    int id;
    missingId: {
      id = R.id.back;
      ClickReadTabView back = rootView.findViewById(id);
      if (back == null) {
        break missingId;
      }

      id = R.id.ball_group_bg_view;
      DyTitleOutShadowView ballGroupBgView = rootView.findViewById(id);
      if (ballGroupBgView == null) {
        break missingId;
      }

      id = R.id.bezier_view;
      BezierView bezierView = rootView.findViewById(id);
      if (bezierView == null) {
        break missingId;
      }

      id = R.id.cl_root;
      ConstraintLayout clRoot = rootView.findViewById(id);
      if (clRoot == null) {
        break missingId;
      }

      id = R.id.taskLottie;
      // Assigning to LottieAnimationView casts the result, so a taskLottie view of another class
      // throws ClassCastException rather than breaking out.
      LottieAnimationView taskLottie = rootView.findViewById(id);
      if (taskLottie == null) {
        break missingId;
      }

      id = R.id.titlebarlayout;
      ConstraintLayout titlebarlayout = rootView.findViewById(id);
      if (titlebarlayout == null) {
        break missingId;
      }

      id = R.id.top_scroll;
      ImageView topScroll = rootView.findViewById(id);
      if (topScroll == null) {
        break missingId;
      }

      // Throws ClassCastException when bind receives a view that is not a ConstraintLayout.
      return new DyClickNewComponentTitleCampBinding((ConstraintLayout) rootView, back,
          ballGroupBgView, bezierView, clRoot, taskLottie, titlebarlayout, topScroll);
    }
    // Only a break reaches this. If cl_root and top_scroll are both absent, the message names
    // cl_root, the earlier of the two in lookup order.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
