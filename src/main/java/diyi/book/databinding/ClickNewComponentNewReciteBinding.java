/*
 * Binds the views of the click_new_component_new_recite layout, whose root is a ConstraintLayout,
 * to typed public final fields so callers don't have to look them up. Both inflate overloads end
 * in bind, and a caller can also pass an already inflated view straight to bind. bind looks up
 * twenty-seven child ids in a fixed order and throws on the first one that is absent, so an
 * instance exists only when every field holds a view. The private constructor sets the fields once
 * and nothing reassigns them, so a binding keeps the same view objects for its whole life.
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

import com.airbnb.lottie.LottieAnimationView;

import diyi.book.R;

import jalrorix.booksdk.view.ClickReadTabView;
import jalrorix.booksdk.view.ReciteEvaluationResultView;
import jalrorix.booksdk.view.ReciteMagicEvaluationWidgets;
import jalrorix.booksdk.view.ReciteNewEvaluationBg;
import jalrorix.booksdk.view.ReciteResultListView;
import jalrorix.booksdk.view.ScoreGroup;

public final class ClickNewComponentNewReciteBinding implements ViewBinding {
  /**
   * The same object bind received, cast to ConstraintLayout; getRoot returns it, so this is the
   * view to add to a container or window.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as plain View, like errorBlinkRight, so only View methods are available on it without a
   * cast.
   */
  @NonNull
  public final View errorBlinkLeft;

  @NonNull
  public final View errorBlinkRight;

  @NonNull
  public final ReciteNewEvaluationBg followReadEvaluationBg;

  @NonNull
  public final ImageView ivMode;

  @NonNull
  public final ImageView prepareExitBtn;

  @NonNull
  public final TextView prepareExitTxt;

  @NonNull
  public final TextView prepareReciteBtn;

  @NonNull
  public final LottieAnimationView reciteBoom;

  @NonNull
  public final ImageView reciteExitBtn;

  @NonNull
  public final TextView reciteExitTxt;

  @NonNull
  public final ReciteMagicEvaluationWidgets reciteNewEvaluation;

  @NonNull
  public final ReciteEvaluationResultView reciteNewEvaluationResult;

  @NonNull
  public final FrameLayout reciteReadEvaluationContainer;

  @NonNull
  public final ReciteResultListView reciteResultView;

  @NonNull
  public final TextView reciteTip;

  @NonNull
  public final TextView reciteTip1;

  @NonNull
  public final ImageView reciteTipBtn;

  @NonNull
  public final TextView reciteTipCount;

  @NonNull
  public final TextView reciteTipTxt;

  @NonNull
  public final ScoreGroup resultScoreGroup;

  @NonNull
  public final ClickReadTabView tabAll;

  @NonNull
  public final ImageView tabBg;

  @NonNull
  public final ClickReadTabView tabChoose;

  @NonNull
  public final ClickReadTabView tabContinue;

  @NonNull
  public final ClickReadTabView tabQuitFollow;

  @NonNull
  public final ClickReadTabView tabResult;

  @NonNull
  public final Space topSpace;

  private ClickNewComponentNewReciteBinding(@NonNull ConstraintLayout rootView,
      @NonNull View errorBlinkLeft, @NonNull View errorBlinkRight,
      @NonNull ReciteNewEvaluationBg followReadEvaluationBg, @NonNull ImageView ivMode,
      @NonNull ImageView prepareExitBtn, @NonNull TextView prepareExitTxt,
      @NonNull TextView prepareReciteBtn, @NonNull LottieAnimationView reciteBoom,
      @NonNull ImageView reciteExitBtn, @NonNull TextView reciteExitTxt,
      @NonNull ReciteMagicEvaluationWidgets reciteNewEvaluation,
      @NonNull ReciteEvaluationResultView reciteNewEvaluationResult,
      @NonNull FrameLayout reciteReadEvaluationContainer,
      @NonNull ReciteResultListView reciteResultView, @NonNull TextView reciteTip,
      @NonNull TextView reciteTip1, @NonNull ImageView reciteTipBtn,
      @NonNull TextView reciteTipCount, @NonNull TextView reciteTipTxt,
      @NonNull ScoreGroup resultScoreGroup, @NonNull ClickReadTabView tabAll,
      @NonNull ImageView tabBg, @NonNull ClickReadTabView tabChoose,
      @NonNull ClickReadTabView tabContinue, @NonNull ClickReadTabView tabQuitFollow,
      @NonNull ClickReadTabView tabResult, @NonNull Space topSpace) {
    this.rootView = rootView;
    this.errorBlinkLeft = errorBlinkLeft;
    this.errorBlinkRight = errorBlinkRight;
    this.followReadEvaluationBg = followReadEvaluationBg;
    this.ivMode = ivMode;
    this.prepareExitBtn = prepareExitBtn;
    this.prepareExitTxt = prepareExitTxt;
    this.prepareReciteBtn = prepareReciteBtn;
    this.reciteBoom = reciteBoom;
    this.reciteExitBtn = reciteExitBtn;
    this.reciteExitTxt = reciteExitTxt;
    this.reciteNewEvaluation = reciteNewEvaluation;
    this.reciteNewEvaluationResult = reciteNewEvaluationResult;
    this.reciteReadEvaluationContainer = reciteReadEvaluationContainer;
    this.reciteResultView = reciteResultView;
    this.reciteTip = reciteTip;
    this.reciteTip1 = reciteTip1;
    this.reciteTipBtn = reciteTipBtn;
    this.reciteTipCount = reciteTipCount;
    this.reciteTipTxt = reciteTipTxt;
    this.resultScoreGroup = resultScoreGroup;
    this.tabAll = tabAll;
    this.tabBg = tabBg;
    this.tabChoose = tabChoose;
    this.tabContinue = tabContinue;
    this.tabQuitFollow = tabQuitFollow;
    this.tabResult = tabResult;
    this.topSpace = topSpace;
  }

  /**
   * Narrows the return type from the interface's View to ConstraintLayout, so callers get
   * ConstraintLayout methods without casting.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With a null parent the root gets no LayoutParams from a container and is not attached, so the
   * caller must add it somewhere itself.
   */
  @NonNull
  public static ClickNewComponentNewReciteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ClickNewComponentNewReciteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach. With attach set, it would return the parent
    // instead of the new root, and bind would then search and cast the wrong view. The parent is
    // still passed so the root's layout attributes become LayoutParams for it.
    View root = inflater.inflate(R.layout.click_new_component_new_recite, parent, false);
    // Attaching by hand gives the same tree as letting the inflater attach, but root keeps
    // pointing at the inflated layout. A true flag with a null parent throws NullPointerException
    // at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after addView, so when an id is missing the root is already inside parent at the
    // moment the exception is thrown.
    return bind(root);
  }

  /**
   * The view passed in must be this layout's ConstraintLayout root, or the cast before the
   * constructor call throws ClassCastException. If the layout repeats an id, findViewById binds
   * only one of those views.
   */
  @NonNull
  public static ClickNewComponentNewReciteBinding bind(@NonNull View rootView) {
    // Each lookup leaves the block with the id of the first view that is missing.
    int id;
    // Each failed check jumps past the block, and only code that passes all twenty-seven checks
    // reaches the return. findViewById searches rootView and all its descendants, so these views
    // may sit at any depth.
    missingId: {
      // Lookups follow the constructor's parameter order, and only the first missing id is
      // reported. Example: with error_blink_right and tab_bg both absent, the second check breaks
      // out, the later ones never run, and the message names only error_blink_right.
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

      id = R.id.follow_read_evaluation_bg;
      ReciteNewEvaluationBg followReadEvaluationBg = rootView.findViewById(id);
      if (followReadEvaluationBg == null) {
        break missingId;
      }

      id = R.id.iv_mode;
      ImageView ivMode = rootView.findViewById(id);
      if (ivMode == null) {
        break missingId;
      }

      id = R.id.prepare_exit_btn;
      ImageView prepareExitBtn = rootView.findViewById(id);
      if (prepareExitBtn == null) {
        break missingId;
      }

      id = R.id.prepare_exit_txt;
      TextView prepareExitTxt = rootView.findViewById(id);
      if (prepareExitTxt == null) {
        break missingId;
      }

      id = R.id.prepare_recite_btn;
      TextView prepareReciteBtn = rootView.findViewById(id);
      if (prepareReciteBtn == null) {
        break missingId;
      }

      id = R.id.recite_boom;
      LottieAnimationView reciteBoom = rootView.findViewById(id);
      if (reciteBoom == null) {
        break missingId;
      }

      id = R.id.recite_exit_btn;
      ImageView reciteExitBtn = rootView.findViewById(id);
      if (reciteExitBtn == null) {
        break missingId;
      }

      id = R.id.recite_exit_txt;
      TextView reciteExitTxt = rootView.findViewById(id);
      if (reciteExitTxt == null) {
        break missingId;
      }

      id = R.id.recite_new_evaluation;
      ReciteMagicEvaluationWidgets reciteNewEvaluation = rootView.findViewById(id);
      if (reciteNewEvaluation == null) {
        break missingId;
      }

      id = R.id.recite_new_evaluation_result;
      ReciteEvaluationResultView reciteNewEvaluationResult = rootView.findViewById(id);
      if (reciteNewEvaluationResult == null) {
        break missingId;
      }

      id = R.id.recite_read_evaluation_container;
      FrameLayout reciteReadEvaluationContainer = rootView.findViewById(id);
      if (reciteReadEvaluationContainer == null) {
        break missingId;
      }

      id = R.id.recite_result_view;
      ReciteResultListView reciteResultView = rootView.findViewById(id);
      if (reciteResultView == null) {
        break missingId;
      }

      id = R.id.recite_tip;
      TextView reciteTip = rootView.findViewById(id);
      if (reciteTip == null) {
        break missingId;
      }

      id = R.id.recite_tip1;
      TextView reciteTip1 = rootView.findViewById(id);
      if (reciteTip1 == null) {
        break missingId;
      }

      id = R.id.recite_tip_btn;
      ImageView reciteTipBtn = rootView.findViewById(id);
      if (reciteTipBtn == null) {
        break missingId;
      }

      id = R.id.recite_tip_count;
      TextView reciteTipCount = rootView.findViewById(id);
      if (reciteTipCount == null) {
        break missingId;
      }

      id = R.id.recite_tip_txt;
      TextView reciteTipTxt = rootView.findViewById(id);
      if (reciteTipTxt == null) {
        break missingId;
      }

      id = R.id.result_score_group;
      ScoreGroup resultScoreGroup = rootView.findViewById(id);
      if (resultScoreGroup == null) {
        break missingId;
      }

      id = R.id.tab_all;
      ClickReadTabView tabAll = rootView.findViewById(id);
      if (tabAll == null) {
        break missingId;
      }

      id = R.id.tab_bg;
      ImageView tabBg = rootView.findViewById(id);
      if (tabBg == null) {
        break missingId;
      }

      id = R.id.tab_choose;
      ClickReadTabView tabChoose = rootView.findViewById(id);
      if (tabChoose == null) {
        break missingId;
      }

      id = R.id.tab_continue;
      ClickReadTabView tabContinue = rootView.findViewById(id);
      if (tabContinue == null) {
        break missingId;
      }

      id = R.id.tab_quit_follow;
      ClickReadTabView tabQuitFollow = rootView.findViewById(id);
      if (tabQuitFollow == null) {
        break missingId;
      }

      id = R.id.tab_result;
      ClickReadTabView tabResult = rootView.findViewById(id);
      if (tabResult == null) {
        break missingId;
      }

      id = R.id.top_space;
      Space topSpace = rootView.findViewById(id);
      if (topSpace == null) {
        break missingId;
      }

      // This point is reached only when all twenty-seven lookups found a view, so every argument
      // is non-null.
      return new ClickNewComponentNewReciteBinding((ConstraintLayout) rootView, errorBlinkLeft,
          errorBlinkRight, followReadEvaluationBg, ivMode, prepareExitBtn, prepareExitTxt,
          prepareReciteBtn, reciteBoom, reciteExitBtn, reciteExitTxt, reciteNewEvaluation,
          reciteNewEvaluationResult, reciteReadEvaluationContainer, reciteResultView, reciteTip,
          reciteTip1, reciteTipBtn, reciteTipCount, reciteTipTxt, resultScoreGroup, tabAll, tabBg,
          tabChoose, tabContinue, tabQuitFollow, tabResult, topSpace);
    }
    // id still holds the value from the failed check, and getResourceName turns it into a
    // package:type/entry name, one ending in id/error_blink_right in the example above.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
