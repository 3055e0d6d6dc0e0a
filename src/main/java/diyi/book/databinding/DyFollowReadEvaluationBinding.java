/*
 * Binds the views of the dy_follow_read_evaluation layout to typed final fields so callers reach
 * them without their own lookups. Either inflate overload builds the view tree and passes it to
 * bind, which finds each required child by id in a fixed order and hands all of them to the
 * private constructor. Bind can also be called alone on a tree inflated elsewhere. If any required
 * id is absent, no binding is built and a NullPointerException names the first missing id. An
 * instance only holds these references and keeps no other state.
 */
package diyi.book.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Space;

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

public final class DyFollowReadEvaluationBinding implements ViewBinding {
  /**
   * Root of the bound tree. getRoot returns it, and the public root field refers to the same
   * object because both come from casting the view passed to bind.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView followReadBgContentBottom;

  @NonNull
  public final AppCompatImageView followReadEvaluationBottomIvTitle;

  @NonNull
  public final ConstraintLayout followReadEvaluationContentGroup;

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
   * Only bind calls this, after each argument has passed its null check, which is what makes the
   * NonNull marks on the fields hold.
   */
  private DyFollowReadEvaluationBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView followReadBgContentBottom,
      @NonNull AppCompatImageView followReadEvaluationBottomIvTitle,
      @NonNull ConstraintLayout followReadEvaluationContentGroup,
      @NonNull WaveRecordingView followReadEvaluationRecording,
      @NonNull AppCompatTextView followReadEvaluationTvContent,
      @NonNull AppCompatTextView followReadEvaluationTvTitle,
      @NonNull AppCompatImageView followReadIvEvaluationProgress,
      @NonNull LottieAnimationView followReadLottieView,
      @NonNull LottieAnimationView followReadLottieViewRight, @NonNull ConstraintLayout root,
      @NonNull Space space, @NonNull Guideline tabGuide1, @NonNull Guideline tabGuide2,
      @NonNull ConstraintLayout top, @NonNull AppCompatTextView tvFollowReadEvaluationLoading) {
    this.rootView = rootView;
    this.followReadBgContentBottom = followReadBgContentBottom;
    this.followReadEvaluationBottomIvTitle = followReadEvaluationBottomIvTitle;
    this.followReadEvaluationContentGroup = followReadEvaluationContentGroup;
    this.followReadEvaluationRecording = followReadEvaluationRecording;
    this.followReadEvaluationTvContent = followReadEvaluationTvContent;
    this.followReadEvaluationTvTitle = followReadEvaluationTvTitle;
    this.followReadIvEvaluationProgress = followReadIvEvaluationProgress;
    this.followReadLottieView = followReadLottieView;
    this.followReadLottieViewRight = followReadLottieViewRight;
    this.root = root;
    this.space = space;
    this.tabGuide1 = tabGuide1;
    this.tabGuide2 = tabGuide2;
    this.top = top;
    this.tvFollowReadEvaluationLoading = tvFollowReadEvaluationLoading;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DyFollowReadEvaluationBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater cannot turn the root's layout attributes into layout params, so
    // a container that later adds the view gives it that container's defaults.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DyFollowReadEvaluationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build matching layout params for the root.
    // Attaching stays off here because inflating with attach on would return the parent, and bind
    // must get the layout's own root.
    View root = inflater.inflate(R.layout.dy_follow_read_evaluation, parent, false);
    // Parent is dereferenced here, so a caller asking to attach must supply one.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DyFollowReadEvaluationBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Each step sets id before its lookup, so after a break id holds the one that failed; with
    // several ids absent, only the first in this order is reported.
    missingId: {
      id = R.id.follow_read_bg_content_bottom;
      // findViewById searches rootView and its descendants and returns null when nothing has the
      // id. A view of another class under this id fails the assignment with ClassCastException
      // instead of giving a null.
      AppCompatImageView followReadBgContentBottom = rootView.findViewById(id);
      if (followReadBgContentBottom == null) {
        break missingId;
      }

      id = R.id.follow_read_evaluation_bottom_iv_title;
      AppCompatImageView followReadEvaluationBottomIvTitle = rootView.findViewById(id);
      if (followReadEvaluationBottomIvTitle == null) {
        break missingId;
      }

      id = R.id.follow_read_evaluation_content_group;
      ConstraintLayout followReadEvaluationContentGroup = rootView.findViewById(id);
      if (followReadEvaluationContentGroup == null) {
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

      // Taken by casting the root rather than by lookup, so no null check applies. A root that is
      // not a ConstraintLayout throws ClassCastException here, before the later ids are checked.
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

      return new DyFollowReadEvaluationBinding((ConstraintLayout) rootView,
          followReadBgContentBottom, followReadEvaluationBottomIvTitle,
          followReadEvaluationContentGroup, followReadEvaluationRecording,
          followReadEvaluationTvContent, followReadEvaluationTvTitle, followReadIvEvaluationProgress,
          followReadLottieView, followReadLottieViewRight, root, space, tabGuide1,
          tabGuide2, top, tvFollowReadEvaluationLoading);
    }
    // getResourceName gives the id's full package:type/entry name, so the message names the view
    // as written in the layout rather than a bare integer. An id unknown to these resources throws
    // Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
