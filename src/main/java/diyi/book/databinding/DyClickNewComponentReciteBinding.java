/*
 * Wraps the dy_click_new_component_recite layout in one object whose final fields point at fifteen
 * child views and at the root ConstraintLayout. Both inflate overloads end in bind, and so can a
 * caller that already has the inflated root. bind looks up each child by resource id in a fixed
 * order and passes them all to the private constructor. An instance therefore exists only when
 * every lookup succeeded, and callers read the fields instead of calling findViewById themselves.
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

public final class DyClickNewComponentReciteBinding implements ViewBinding {
  /**
   * The root is not looked up by id. It is the view handed to bind, cast to ConstraintLayout, and
   * getRoot returns it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View errorBlinkLeft;

  @NonNull
  public final View errorBlinkRight;

  @NonNull
  public final ImageView fishBg;

  @NonNull
  public final FrameLayout fishLayout;

  @NonNull
  public final ImageView ivMode;

  @NonNull
  public final LabelView label;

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

  private DyClickNewComponentReciteBinding(@NonNull ConstraintLayout rootView,
      @NonNull View errorBlinkLeft, @NonNull View errorBlinkRight, @NonNull ImageView fishBg,
      @NonNull FrameLayout fishLayout, @NonNull ImageView ivMode, @NonNull LabelView label,
      @NonNull LottieAnimationView reciteBoom, @NonNull FrameLayout reciteReadEvaluationContainer,
      @NonNull LabelView reciteSuccessTimes, @NonNull HollowOutShadowView shadowView,
      @NonNull ImageView tabBg, @NonNull ClickReadTabView tabGuide,
      @NonNull ClickReadTabView tabQuit, @NonNull NewTextPathView textPathView,
      @NonNull Space topSpace) {
    this.rootView = rootView;
    this.errorBlinkLeft = errorBlinkLeft;
    this.errorBlinkRight = errorBlinkRight;
    this.fishBg = fishBg;
    this.fishLayout = fishLayout;
    this.ivMode = ivMode;
    this.label = label;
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

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DyClickNewComponentReciteBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root element's layout_ attributes have no parent to build LayoutParams
    // from, and the view comes back detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DyClickNewComponentReciteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is always given to the inflater as false and handled by addView below. A true
    // value therefore needs a non-null parent, or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.dy_click_new_component_recite, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DyClickNewComponentReciteBinding bind(@NonNull View rootView) {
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

      id = R.id.fish_bg;
      ImageView fishBg = rootView.findViewById(id);
      if (fishBg == null) {
        break missingId;
      }

      id = R.id.fish_layout;
      FrameLayout fishLayout = rootView.findViewById(id);
      if (fishLayout == null) {
        break missingId;
      }

      id = R.id.iv_mode;
      ImageView ivMode = rootView.findViewById(id);
      if (ivMode == null) {
        break missingId;
      }

      id = R.id.label;
      LabelView label = rootView.findViewById(id);
      if (label == null) {
        break missingId;
      }

      id = R.id.recite_boom;
      // Assigning the generic findViewById result to a typed local casts it, so a view of another
      // class under recite_boom throws ClassCastException here rather than reaching the break.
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

      // findViewById searches rootView and its descendants. This cast throws ClassCastException
      // when the view passed to bind is not a ConstraintLayout, for example a child view rather
      // than the layout's root.
      return new DyClickNewComponentReciteBinding((ConstraintLayout) rootView, errorBlinkLeft,
          errorBlinkRight, fishBg, fishLayout, ivMode, label, reciteBoom,
          reciteReadEvaluationContainer, reciteSuccessTimes, shadowView, tabBg, tabGuide, tabQuit,
          textPathView, topSpace);
    }
    // Reached only through a break. getResourceName turns the int id into a "package:id/name"
    // string, so a missing tab_quit is reported by name. When several views are missing, only the
    // first in lookup order is named: with fish_bg and top_space both absent, the message names
    // fish_bg.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
