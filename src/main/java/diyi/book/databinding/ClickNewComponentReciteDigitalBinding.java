/*
 * Binds the click_new_component_recite_digital layout's ten child views and its ConstraintLayout
 * root to typed fields, using the same inflate-then-bind path as the two recite bindings above.
 * bind checks the ten ids in order and throws on the first absent one, so the constructor only
 * ever receives non-null views. This layout has no tab views, ivMode or LottieAnimationView. It
 * exposes quitImg, quitTxt and a ReciteDigitalEvaluationWidgets instead.
 */
package diyi.book.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.jalrorix.commonlib.view.HollowOutShadowView;

import diyi.book.R;

import jalrorix.booksdk.view.LabelView;
import jalrorix.booksdk.view.NewTextPathView;
import jalrorix.booksdk.view.ReciteDigitalEvaluationWidgets;

public final class ClickNewComponentReciteDigitalBinding implements ViewBinding {
  /**
   * Held as ConstraintLayout because bind casts the passed root to that type, and getRoot returns
   * it unchanged.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View errorBlinkLeft;

  @NonNull
  public final View errorBlinkRight;

  @NonNull
  public final ImageView quitImg;

  @NonNull
  public final TextView quitTxt;

  @NonNull
  public final ReciteDigitalEvaluationWidgets reciteEvaluation;

  @NonNull
  public final FrameLayout reciteReadEvaluationContainer;

  @NonNull
  public final LabelView reciteSuccessTimes;

  @NonNull
  public final HollowOutShadowView shadowView;

  @NonNull
  public final NewTextPathView textPathView;

  @NonNull
  public final Space topSpace;

  /**
   * Reached only from bind once all ten lookups have succeeded. errorBlinkLeft and errorBlinkRight
   * are both plain View, so swapping them in the call would compile and bind the wrong sides.
   */
  private ClickNewComponentReciteDigitalBinding(@NonNull ConstraintLayout rootView,
      @NonNull View errorBlinkLeft, @NonNull View errorBlinkRight, @NonNull ImageView quitImg,
      @NonNull TextView quitTxt, @NonNull ReciteDigitalEvaluationWidgets reciteEvaluation,
      @NonNull FrameLayout reciteReadEvaluationContainer,
      @NonNull LabelView reciteSuccessTimes, @NonNull HollowOutShadowView shadowView,
      @NonNull NewTextPathView textPathView, @NonNull Space topSpace) {
    this.rootView = rootView;
    this.errorBlinkLeft = errorBlinkLeft;
    this.errorBlinkRight = errorBlinkRight;
    this.quitImg = quitImg;
    this.quitTxt = quitTxt;
    this.reciteEvaluation = reciteEvaluation;
    this.reciteReadEvaluationContainer = reciteReadEvaluationContainer;
    this.reciteSuccessTimes = reciteSuccessTimes;
    this.shadowView = shadowView;
    this.textPathView = textPathView;
    this.topSpace = topSpace;
  }

  /**
   * Narrows the interface's View return type to ConstraintLayout.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Without a parent the root is neither attached nor given LayoutParams, so the caller adds it to
   * a container.
   */
  @NonNull
  public static ClickNewComponentReciteDigitalBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ClickNewComponentReciteDigitalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false so the inflater returns the new root rather than parent, and bind
    // searches and casts the right view. parent still shapes the root's LayoutParams.
    View root = inflater.inflate(R.layout.click_new_component_recite_digital, parent, false);
    // A true flag with a null parent throws NullPointerException at addView. Otherwise the root is
    // already attached before bind checks its ids.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ClickNewComponentReciteDigitalBinding bind(@NonNull View rootView) {
    // Each lookup leaves the block with the id of the first view that is missing.
    int id;
    // Ten lookups, each searching rootView and its descendants. The first null ends the block, so
    // at most one missing id is ever reported.
    missingId: {
      id = R.id.error_blink_left;
      View errorBlinkLeft = rootView.findViewById(id);
      if (errorBlinkLeft == null) {
        break missingId;
      }

      id = R.id.error_blink_right;
      View errorBlinkRight = rootView.findViewById(id);
      if (errorBlinkRight == null) {
        break missingId;
      }

      id = R.id.quit_img;
      ImageView quitImg = rootView.findViewById(id);
      if (quitImg == null) {
        break missingId;
      }

      id = R.id.quit_txt;
      TextView quitTxt = rootView.findViewById(id);
      if (quitTxt == null) {
        break missingId;
      }

      id = R.id.recite_evaluation;
      ReciteDigitalEvaluationWidgets reciteEvaluation = rootView.findViewById(id);
      if (reciteEvaluation == null) {
        break missingId;
      }

      id = R.id.recite_read_evaluation_container;
      FrameLayout reciteReadEvaluationContainer = rootView.findViewById(id);
      if (reciteReadEvaluationContainer == null) {
        break missingId;
      }

      id = R.id.recite_success_times;
      LabelView reciteSuccessTimes = rootView.findViewById(id);
      if (reciteSuccessTimes == null) {
        break missingId;
      }

      id = R.id.shadow_view;
      HollowOutShadowView shadowView = rootView.findViewById(id);
      if (shadowView == null) {
        break missingId;
      }

      id = R.id.text_path_view;
      NewTextPathView textPathView = rootView.findViewById(id);
      if (textPathView == null) {
        break missingId;
      }

      id = R.id.top_space;
      Space topSpace = rootView.findViewById(id);
      if (topSpace == null) {
        break missingId;
      }

      // Every argument here has passed its null check. The cast throws ClassCastException if the
      // view handed to bind is not a ConstraintLayout.
      return new ClickNewComponentReciteDigitalBinding((ConstraintLayout) rootView, errorBlinkLeft,
          errorBlinkRight, quitImg, quitTxt, reciteEvaluation, reciteReadEvaluationContainer,
          reciteSuccessTimes, shadowView, textPathView, topSpace);
    }
    // Example: if only top_space is absent, the other nine lookups succeed, the last check breaks
    // out with id equal to R.id.top_space, and the message ends with id/top_space.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
