/*
 * Inflates the dy_follow_read_evaluation_view layout, or wraps one already inflated, and exposes
 * its child views as final fields so callers need no lookups of their own. Both inflate overloads
 * end in bind, and bind is the only caller of the private constructor. bind looks up each id in a
 * fixed order and throws at the first one that is absent, so a binding exists only when all of its
 * public fields are non-null. The object holds no state beyond these view references.
 */
package diyi.book.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.jalrorix.commonlib.view.WaveRecordingView;

import diyi.book.R;

public final class DyFollowReadEvaluationViewBinding implements ViewBinding {
  /**
   * This is the view passed to bind, and getRoot returns it. It must be a ConstraintLayout because
   * bind casts it both for this field and for root.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView followReadBgContentBottom;

  @NonNull
  public final TextView followReadEvaluationBottomTvTitle;

  @NonNull
  public final ConstraintLayout followReadEvaluationContentGroup;

  @NonNull
  public final TextView followReadEvaluationCountdownText;

  @NonNull
  public final WaveRecordingView followReadEvaluationRecording;

  @NonNull
  public final AppCompatTextView followReadEvaluationTvContent;

  @NonNull
  public final AppCompatTextView followReadEvaluationTvTitle;

  @NonNull
  public final AppCompatImageView followReadIvEvaluationProgress;

  @NonNull
  public final LottieAnimationView followReadLottieView;

  @NonNull
  public final LottieAnimationView followReadLottieViewRight;

  @NonNull
  public final ImageView quitImg;

  @NonNull
  public final TextView quitTxt;

  /**
   * This is the same object as rootView. It is set by a cast in bind rather than by an id lookup,
   * so it is a second handle on the root and not a child found by the search.
   */
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final Space space;

  @NonNull
  public final Guideline tabGuide1;

  @NonNull
  public final Guideline tabGuide2;

  @NonNull
  public final ConstraintLayout top;

  @NonNull
  public final AppCompatTextView tvFollowReadEvaluationLoading;

  /**
   * The constructor is private, so instances come only from bind, which checks each reference for
   * null before passing it. The constructor itself stores its arguments without any checks.
   */
  private DyFollowReadEvaluationViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView followReadBgContentBottom,
      @NonNull TextView followReadEvaluationBottomTvTitle,
      @NonNull ConstraintLayout followReadEvaluationContentGroup,
      @NonNull TextView followReadEvaluationCountdownText,
      @NonNull WaveRecordingView followReadEvaluationRecording,
      @NonNull AppCompatTextView followReadEvaluationTvContent,
      @NonNull AppCompatTextView followReadEvaluationTvTitle,
      @NonNull AppCompatImageView followReadIvEvaluationProgress,
      @NonNull LottieAnimationView followReadLottieView,
      @NonNull LottieAnimationView followReadLottieViewRight, @NonNull ImageView quitImg,
      @NonNull TextView quitTxt, @NonNull ConstraintLayout root, @NonNull Space space,
      @NonNull Guideline tabGuide1, @NonNull Guideline tabGuide2, @NonNull ConstraintLayout top,
      @NonNull AppCompatTextView tvFollowReadEvaluationLoading) {
    this.rootView = rootView;
    this.followReadBgContentBottom = followReadBgContentBottom;
    this.followReadEvaluationBottomTvTitle = followReadEvaluationBottomTvTitle;
    this.followReadEvaluationContentGroup = followReadEvaluationContentGroup;
    this.followReadEvaluationCountdownText = followReadEvaluationCountdownText;
    this.followReadEvaluationRecording = followReadEvaluationRecording;
    this.followReadEvaluationTvContent = followReadEvaluationTvContent;
    this.followReadEvaluationTvTitle = followReadEvaluationTvTitle;
    this.followReadIvEvaluationProgress = followReadIvEvaluationProgress;
    this.followReadLottieView = followReadLottieView;
    this.followReadLottieViewRight = followReadLottieViewRight;
    this.quitImg = quitImg;
    this.quitTxt = quitTxt;
    this.root = root;
    this.space = space;
    this.tabGuide1 = tabGuide1;
    this.tabGuide2 = tabGuide2;
    this.top = top;
    this.tvFollowReadEvaluationLoading = tvFollowReadEvaluationLoading;
  }

  /**
   * Returns whichever view bind was given, whether inflate created it or the caller inflated it
   * elsewhere.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and without attaching. LayoutInflater then has no parent from which to
   * build layout params for the root, so the caller must set them when adding the view.
   */
  @NonNull
  public static DyFollowReadEvaluationViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DyFollowReadEvaluationViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the real parent but attachToRoot false lets LayoutInflater build parent-specific
    // layout params from the layout's root attributes, while the decision to attach stays with the
    // code below.
    View root = inflater.inflate(R.layout.dy_follow_read_evaluation_view, parent, false);
    // When attachToParent is true, parent must be non-null because addView is called on it. The
    // view is added after the parent's existing children.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so a missing-view exception still leaves the view added to the
    // parent.
    return bind(root);
  }

  /**
   * Searches rootView's subtree for each required id; findViewById also matches rootView itself.
   * The first absent id ends the search, so only that one is reported. For example, if quit_txt
   * were absent, the eleven lookups before it succeed, id is left at R.id.quit_txt, and the
   * message ends with that id's resource name.
   */
  @NonNull
  public static DyFollowReadEvaluationViewBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so a missing view can be named in the exception.
    int id;
    // A normal pass ends in the return at the bottom of this block, so the code after the block
    // runs only after a break.
    missingId: {
      id = R.id.follow_read_bg_content_bottom;
      // findViewById's generic result is cast to the local's type. A view with the right id but an
      // incompatible class therefore fails with ClassCastException rather than the missing-view
      // exception.
      AppCompatImageView followReadBgContentBottom = rootView.findViewById(id);
      if (followReadBgContentBottom == null) {
        break missingId;
      }

      id = R.id.follow_read_evaluation_bottom_tv_title;
      TextView followReadEvaluationBottomTvTitle = rootView.findViewById(id);
      if (followReadEvaluationBottomTvTitle == null) {
        break missingId;
      }

      id = R.id.follow_read_evaluation_content_group;
      ConstraintLayout followReadEvaluationContentGroup = rootView.findViewById(id);
      if (followReadEvaluationContentGroup == null) {
        break missingId;
      }

      id = R.id.follow_read_evaluation_countdown_text;
      TextView followReadEvaluationCountdownText = rootView.findViewById(id);
      if (followReadEvaluationCountdownText == null) {
        break missingId;
      }

      id = R.id.follow_read_evaluation_recording;
      WaveRecordingView followReadEvaluationRecording = rootView.findViewById(id);
      if (followReadEvaluationRecording == null) {
        break missingId;
      }

      id = R.id.follow_read_evaluation_tv_content;
      AppCompatTextView followReadEvaluationTvContent = rootView.findViewById(id);
      if (followReadEvaluationTvContent == null) {
        break missingId;
      }

      id = R.id.follow_read_evaluation_tv_title;
      AppCompatTextView followReadEvaluationTvTitle = rootView.findViewById(id);
      if (followReadEvaluationTvTitle == null) {
        break missingId;
      }

      id = R.id.follow_read_iv_evaluation_progress;
      AppCompatImageView followReadIvEvaluationProgress = rootView.findViewById(id);
      if (followReadIvEvaluationProgress == null) {
        break missingId;
      }

      id = R.id.follow_read_lottie_view;
      LottieAnimationView followReadLottieView = rootView.findViewById(id);
      if (followReadLottieView == null) {
        break missingId;
      }

      id = R.id.follow_read_lottie_view_right;
      LottieAnimationView followReadLottieViewRight = rootView.findViewById(id);
      if (followReadLottieViewRight == null) {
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

      // The root is cast rather than searched for. A rootView that is not a ConstraintLayout
      // throws ClassCastException here, after the first twelve lookups pass but before space and
      // the later ids are checked.
      ConstraintLayout root = (ConstraintLayout) rootView;

      id = R.id.space;
      Space space = rootView.findViewById(id);
      if (space == null) {
        break missingId;
      }

      id = R.id.tab_guide_1;
      Guideline tabGuide1 = rootView.findViewById(id);
      if (tabGuide1 == null) {
        break missingId;
      }

      id = R.id.tab_guide_2;
      Guideline tabGuide2 = rootView.findViewById(id);
      if (tabGuide2 == null) {
        break missingId;
      }

      id = R.id.top;
      ConstraintLayout top = rootView.findViewById(id);
      if (top == null) {
        break missingId;
      }

      id = R.id.tv_follow_read_evaluation_loading;
      AppCompatTextView tvFollowReadEvaluationLoading = rootView.findViewById(id);
      if (tvFollowReadEvaluationLoading == null) {
        break missingId;
      }

      // This line is reached only when every lookup above returned non-null.
      return new DyFollowReadEvaluationViewBinding((ConstraintLayout) rootView,
          followReadBgContentBottom, followReadEvaluationBottomTvTitle,
          followReadEvaluationContentGroup, followReadEvaluationCountdownText,
          followReadEvaluationRecording, followReadEvaluationTvContent, followReadEvaluationTvTitle,
          followReadIvEvaluationProgress, followReadLottieView, followReadLottieViewRight, quitImg,
          quitTxt, root, space, tabGuide1, tabGuide2, top, tvFollowReadEvaluationLoading);
    }
    // getResourceName gives the package-qualified name of the id left by the break. It throws
    // Resources.NotFoundException instead if the id is unknown to these resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
