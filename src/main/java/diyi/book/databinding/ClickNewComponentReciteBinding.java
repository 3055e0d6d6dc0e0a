/*
 * Binds the click_new_component_recite layout's twelve child views, plus its ConstraintLayout
 * root, to typed public final fields. Both inflate overloads end in bind, which checks each id in
 * turn and throws on the first absent one, so a constructed binding never holds a null view.
 * Compared with the new-recite binding, it also exposes a LabelView, a HollowOutShadowView and a
 * NewTextPathView, and its only tabs are tabGuide and tabQuit.
 */
package diyi.book.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.jalrorix.commonlib.view.HollowOutShadowView;

import diyi.book.R;

import jalrorix.booksdk.view.ClickReadTabView;
import jalrorix.booksdk.view.LabelView;
import jalrorix.booksdk.view.NewTextPathView;

public final class ClickNewComponentReciteBinding implements ViewBinding {
  /**
   * The view bind was given, cast to ConstraintLayout and returned by getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View errorBlinkLeft;

  @NonNull
  public final View errorBlinkRight;

  @NonNull
  public final ImageView ivMode;

  @NonNull
  public final LottieAnimationView reciteBoom;

  @NonNull
  public final FrameLayout reciteReadEvaluationContainer;

  @NonNull
  public final LabelView reciteSuccessTimes;

  @NonNull
  public final HollowOutShadowView shadowView;

  @NonNull
  public final ImageView tabBg;

  @NonNull
  public final ClickReadTabView tabGuide;

  @NonNull
  public final ClickReadTabView tabQuit;

  @NonNull
  public final NewTextPathView textPathView;

  @NonNull
  public final Space topSpace;

  /**
   * Only bind calls this constructor, after every argument has passed its null check. tabGuide and
   * tabQuit share a type, as do errorBlinkLeft and errorBlinkRight, so a swapped argument would
   * compile silently.
   */
  private ClickNewComponentReciteBinding(@NonNull ConstraintLayout rootView,
      @NonNull View errorBlinkLeft, @NonNull View errorBlinkRight, @NonNull ImageView ivMode,
      @NonNull LottieAnimationView reciteBoom,
      @NonNull FrameLayout reciteReadEvaluationContainer,
      @NonNull LabelView reciteSuccessTimes, @NonNull HollowOutShadowView shadowView,
      @NonNull ImageView tabBg, @NonNull ClickReadTabView tabGuide,
      @NonNull ClickReadTabView tabQuit, @NonNull NewTextPathView textPathView,
      @NonNull Space topSpace) {
    this.rootView = rootView;
    this.errorBlinkLeft = errorBlinkLeft;
    this.errorBlinkRight = errorBlinkRight;
    this.ivMode = ivMode;
    this.reciteBoom = reciteBoom;
    this.reciteReadEvaluationContainer = reciteReadEvaluationContainer;
    this.reciteSuccessTimes = reciteSuccessTimes;
    this.shadowView = shadowView;
    this.tabBg = tabBg;
    this.tabGuide = tabGuide;
    this.tabQuit = tabQuit;
    this.textPathView = textPathView;
    this.topSpace = topSpace;
  }

  /**
   * Returns ConstraintLayout rather than View, so callers skip a cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * No parent means no LayoutParams and no attachment, so the caller places the root itself.
   */
  @NonNull
  public static ClickNewComponentReciteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ClickNewComponentReciteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is forced false so the call returns the layout root, not parent, which bind needs.
    // The parent still supplies LayoutParams.
    View root = inflater.inflate(R.layout.click_new_component_recite, parent, false);
    // A true flag with a null parent throws NullPointerException here, before bind runs.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ClickNewComponentReciteBinding bind(@NonNull View rootView) {
    // Each lookup leaves the block with the id of the first view that is missing.
    int id;
    // Twelve lookups in field order. The first null ends the block with id naming that view, and
    // later ids are never looked up.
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

      id = R.id.iv_mode;
      ImageView ivMode = rootView.findViewById(id);
      if (ivMode == null) {
        break missingId;
      }

      id = R.id.recite_boom;
      LottieAnimationView reciteBoom = rootView.findViewById(id);
      if (reciteBoom == null) {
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

      id = R.id.tab_bg;
      ImageView tabBg = rootView.findViewById(id);
      if (tabBg == null) {
        break missingId;
      }

      id = R.id.tab_guide;
      ClickReadTabView tabGuide = rootView.findViewById(id);
      if (tabGuide == null) {
        break missingId;
      }

      id = R.id.tab_quit;
      ClickReadTabView tabQuit = rootView.findViewById(id);
      if (tabQuit == null) {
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

      // The cast assumes the passed view is this layout's ConstraintLayout root. Any other view
      // throws ClassCastException here, even after all lookups succeeded.
      return new ClickNewComponentReciteBinding((ConstraintLayout) rootView, errorBlinkLeft,
          errorBlinkRight, ivMode, reciteBoom, reciteReadEvaluationContainer, reciteSuccessTimes,
          shadowView, tabBg, tabGuide, tabQuit, textPathView, topSpace);
    }
    // Example: if only shadow_view is absent, the first six lookups succeed and the seventh breaks
    // out with id equal to R.id.shadow_view, so the message ends with id/shadow_view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
