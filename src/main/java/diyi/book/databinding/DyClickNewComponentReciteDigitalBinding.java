/*
 * Binds the dy_click_new_component_recite_digital layout: ten child views found by id plus the
 * root ConstraintLayout, several of them typed as the app's own Dy view classes. inflate creates
 * the view tree and then calls bind. bind checks every id in a fixed order before anything is
 * built. Either an object comes back with all fields non-null, or a NullPointerException names the
 * first id that was not found.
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

import diyi.book.R;
import diyi.book.views.DyHollowOutShadowView;
import diyi.book.views.DyLabelView;
import diyi.book.views.DyNewTextPathView;
import diyi.book.views.DyReciteDigitalEvaluationWidgets;

public final class DyClickNewComponentReciteDigitalBinding implements ViewBinding {
  /**
   * Kept by reference from bind's argument rather than found by id; getRoot hands back this same
   * object.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View errorBlinkLeft;

  @NonNull
  public final View errorBlinkRight;

  @NonNull
  public final ImageView newReciteExit;

  @NonNull
  public final ImageView quitImg;

  @NonNull
  public final TextView quitTxt;

  @NonNull
  public final DyReciteDigitalEvaluationWidgets reciteEvaluation;

  @NonNull
  public final FrameLayout reciteReadEvaluationContainer;

  @NonNull
  public final DyLabelView reciteSuccessTimes;

  @NonNull
  public final DyHollowOutShadowView shadowView;

  @NonNull
  public final DyNewTextPathView textPathView;

  /**
   * Private and reached only from bind, after each argument has passed its null check.
   */
  private DyClickNewComponentReciteDigitalBinding(@NonNull ConstraintLayout rootView,
      @NonNull View errorBlinkLeft, @NonNull View errorBlinkRight,
      @NonNull ImageView newReciteExit, @NonNull ImageView quitImg, @NonNull TextView quitTxt,
      @NonNull DyReciteDigitalEvaluationWidgets reciteEvaluation,
      @NonNull FrameLayout reciteReadEvaluationContainer,
      @NonNull DyLabelView reciteSuccessTimes, @NonNull DyHollowOutShadowView shadowView,
      @NonNull DyNewTextPathView textPathView) {
    this.rootView = rootView;
    this.errorBlinkLeft = errorBlinkLeft;
    this.errorBlinkRight = errorBlinkRight;
    this.newReciteExit = newReciteExit;
    this.quitImg = quitImg;
    this.quitTxt = quitTxt;
    this.reciteEvaluation = reciteEvaluation;
    this.reciteReadEvaluationContainer = reciteReadEvaluationContainer;
    this.reciteSuccessTimes = reciteSuccessTimes;
    this.shadowView = shadowView;
    this.textPathView = textPathView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DyClickNewComponentReciteDigitalBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for a detached root with no parent: layout_ attributes on the root element get no
    // parent to turn them into LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DyClickNewComponentReciteDigitalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent still reaches the inflater so the root gets matching LayoutParams, while
    // attaching waits for addView. attachToParent true with a null parent throws
    // NullPointerException at addView.
    View root = inflater.inflate(R.layout.dy_click_new_component_recite_digital, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DyClickNewComponentReciteDigitalBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then holds that view's resource id.
    int id;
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

      // The lookup must match the id exactly as the R class spells it, newReciteExit, unlike the
      // snake_case ids around it.
      id = R.id.newReciteExit;
      ImageView newReciteExit = rootView.findViewById(id);
      if (newReciteExit == null) {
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
      // The implicit cast on assignment means a recite_evaluation view that is not a
      // DyReciteDigitalEvaluationWidgets throws ClassCastException here, not through the
      // missing-view path.
      DyReciteDigitalEvaluationWidgets reciteEvaluation = rootView.findViewById(id);
      if (reciteEvaluation == null) {
        break missingId;
      }

      id = R.id.recite_read_evaluation_container;
      FrameLayout reciteReadEvaluationContainer = rootView.findViewById(id);
      if (reciteReadEvaluationContainer == null) {
        break missingId;
      }

      id = R.id.recite_success_times;
      DyLabelView reciteSuccessTimes = rootView.findViewById(id);
      if (reciteSuccessTimes == null) {
        break missingId;
      }

      id = R.id.shadow_view;
      DyHollowOutShadowView shadowView = rootView.findViewById(id);
      if (shadowView == null) {
        break missingId;
      }

      id = R.id.text_path_view;
      DyNewTextPathView textPathView = rootView.findViewById(id);
      if (textPathView == null) {
        break missingId;
      }

      // Throws ClassCastException if the view given to bind is not a ConstraintLayout.
      return new DyClickNewComponentReciteDigitalBinding((ConstraintLayout) rootView,
          errorBlinkLeft, errorBlinkRight, newReciteExit, quitImg, quitTxt, reciteEvaluation,
          reciteReadEvaluationContainer, reciteSuccessTimes, shadowView, textPathView);
    }
    // Only a break reaches here. id still holds the last id tried, and getResourceName gives its
    // "package:id/name" form. For example, if quit_txt is absent, the message names quit_txt even
    // when later ids such as text_path_view are missing too.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
