/*
 * Gives typed access to the views of the
 * dy_layout_new_clickread_header_expand_simple_study_community layout. inflate builds the tree
 * from that resource and passes it to bind, and bind can also be given a tree built elsewhere.
 * bind finds each required view by ID and either hands them all to the private constructor or, at
 * the first missing one, throws with that ID's resource name. The root serves as the
 * moreLayoutSimple field.
 */
package diyi.book.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import diyi.book.R;

import jalrorix.booksdk.view.ClickReadTabView;

/**
 * All fields are final and set once, so a binding keeps pointing at the views it was built with
 * even if the tree is changed later.
 */
public final class DyLayoutNewClickreadHeaderExpandSimpleStudyCommunityBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ClickReadTabView crtStudyCommunity;

  @NonNull
  public final ClickReadTabView eye;

  @NonNull
  public final ClickReadTabView feedback;

  @NonNull
  public final ClickReadTabView help;

  /**
   * The same object as the root returned by getRoot; bind takes it from the root by a cast, not by
   * an ID lookup.
   */
  @NonNull
  public final ConstraintLayout moreLayoutSimple;

  @NonNull
  public final ClickReadTabView report;

  @NonNull
  public final ClickReadTabView reportIcon;

  @NonNull
  public final TextView reportTxt;

  @NonNull
  public final RelativeLayout rlEye;

  @NonNull
  public final RelativeLayout rlFeedback;

  @NonNull
  public final RelativeLayout rlGuide;

  @NonNull
  public final RelativeLayout rlReport;

  @NonNull
  public final RelativeLayout rlShare;

  @NonNull
  public final RelativeLayout rlStudyCommunity;

  @NonNull
  public final ClickReadTabView share;

  @NonNull
  public final RelativeLayout studyExerciseReport;

  @NonNull
  public final TextView tvEye;

  @NonNull
  public final TextView tvFeedback;

  @NonNull
  public final TextView tvGuide;

  @NonNull
  public final TextView tvReport;

  @NonNull
  public final TextView tvShare;

  @NonNull
  public final TextView tvStudyCommunity;

  /**
   * The argument order in bind must match this list. Neighbouring parameters of one type, such as
   * the runs of ClickReadTabView and RelativeLayout, would still compile if swapped but would bind
   * the wrong views.
   */
  private DyLayoutNewClickreadHeaderExpandSimpleStudyCommunityBinding(
      @NonNull ConstraintLayout rootView, @NonNull ClickReadTabView crtStudyCommunity,
      @NonNull ClickReadTabView eye, @NonNull ClickReadTabView feedback,
      @NonNull ClickReadTabView help, @NonNull ConstraintLayout moreLayoutSimple,
      @NonNull ClickReadTabView report, @NonNull ClickReadTabView reportIcon,
      @NonNull TextView reportTxt, @NonNull RelativeLayout rlEye, @NonNull RelativeLayout rlFeedback,
      @NonNull RelativeLayout rlGuide, @NonNull RelativeLayout rlReport,
      @NonNull RelativeLayout rlShare, @NonNull RelativeLayout rlStudyCommunity,
      @NonNull ClickReadTabView share, @NonNull RelativeLayout studyExerciseReport,
      @NonNull TextView tvEye, @NonNull TextView tvFeedback, @NonNull TextView tvGuide,
      @NonNull TextView tvReport, @NonNull TextView tvShare, @NonNull TextView tvStudyCommunity) {
    this.rootView = rootView;
    this.crtStudyCommunity = crtStudyCommunity;
    this.eye = eye;
    this.feedback = feedback;
    this.help = help;
    this.moreLayoutSimple = moreLayoutSimple;
    this.report = report;
    this.reportIcon = reportIcon;
    this.reportTxt = reportTxt;
    this.rlEye = rlEye;
    this.rlFeedback = rlFeedback;
    this.rlGuide = rlGuide;
    this.rlReport = rlReport;
    this.rlShare = rlShare;
    this.rlStudyCommunity = rlStudyCommunity;
    this.share = share;
    this.studyExerciseReport = studyExerciseReport;
    this.tvEye = tvEye;
    this.tvFeedback = tvFeedback;
    this.tvGuide = tvGuide;
    this.tvReport = tvReport;
    this.tvShare = tvShare;
    this.tvStudyCommunity = tvStudyCommunity;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DyLayoutNewClickreadHeaderExpandSimpleStudyCommunityBinding inflate(
      @NonNull LayoutInflater inflater) {
    // No parent and no attach: the caller gets a root that is in no hierarchy and must add it
    // somewhere itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DyLayoutNewClickreadHeaderExpandSimpleStudyCommunityBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so that the new root, not the parent, comes back. A parent, if
    // given, only shapes the root's layout params.
    View root = inflater.inflate(R.layout.dy_layout_new_clickread_header_expand_simple_study_community, parent, false);
    // With attachToParent true and a null parent, this addView call throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a ConstraintLayout, because it is cast for moreLayoutSimple and again for the
   * constructor. A failed cast throws a ClassCastException and bypasses the missing-ID message.
   */
  @NonNull
  public static DyLayoutNewClickreadHeaderExpandSimpleStudyCommunityBinding bind(
      @NonNull View rootView) {
    // Holds the last ID tried, which after a break is the one that was missing.
    int id;
    // For example, if rl_share is absent, the lookups up to rl_report succeed, id becomes
    // R.id.rl_share, the null check breaks out, and the message names rl_share; the views after it
    // are never searched.
    missingId: {
      id = R.id.crt_study_community;
      ClickReadTabView crtStudyCommunity = (ClickReadTabView) rootView.findViewById(id);
      if (crtStudyCommunity == null) {
        break missingId;
      }

      id = R.id.eye;
      ClickReadTabView eye = (ClickReadTabView) rootView.findViewById(id);
      if (eye == null) {
        break missingId;
      }

      id = R.id.feedback;
      ClickReadTabView feedback = (ClickReadTabView) rootView.findViewById(id);
      if (feedback == null) {
        break missingId;
      }

      id = R.id.help;
      ClickReadTabView help = (ClickReadTabView) rootView.findViewById(id);
      if (help == null) {
        break missingId;
      }

      // Taken from the root by a cast rather than a lookup, so this step cannot break out of the
      // block.
      ConstraintLayout moreLayoutSimple = (ConstraintLayout) rootView;

      id = R.id.report;
      ClickReadTabView report = (ClickReadTabView) rootView.findViewById(id);
      if (report == null) {
        break missingId;
      }

      id = R.id.report_icon;
      ClickReadTabView reportIcon = (ClickReadTabView) rootView.findViewById(id);
      if (reportIcon == null) {
        break missingId;
      }

      id = R.id.reportTxt;
      TextView reportTxt = (TextView) rootView.findViewById(id);
      if (reportTxt == null) {
        break missingId;
      }

      id = R.id.rl_eye;
      RelativeLayout rlEye = (RelativeLayout) rootView.findViewById(id);
      if (rlEye == null) {
        break missingId;
      }

      id = R.id.rl_feedback;
      RelativeLayout rlFeedback = (RelativeLayout) rootView.findViewById(id);
      if (rlFeedback == null) {
        break missingId;
      }

      id = R.id.rl_guide;
      RelativeLayout rlGuide = (RelativeLayout) rootView.findViewById(id);
      if (rlGuide == null) {
        break missingId;
      }

      id = R.id.rl_report;
      RelativeLayout rlReport = (RelativeLayout) rootView.findViewById(id);
      if (rlReport == null) {
        break missingId;
      }

      id = R.id.rl_share;
      RelativeLayout rlShare = (RelativeLayout) rootView.findViewById(id);
      if (rlShare == null) {
        break missingId;
      }

      id = R.id.rl_study_community;
      RelativeLayout rlStudyCommunity = (RelativeLayout) rootView.findViewById(id);
      if (rlStudyCommunity == null) {
        break missingId;
      }

      id = R.id.share;
      ClickReadTabView share = (ClickReadTabView) rootView.findViewById(id);
      if (share == null) {
        break missingId;
      }

      id = R.id.study_exercise_report;
      RelativeLayout studyExerciseReport = (RelativeLayout) rootView.findViewById(id);
      if (studyExerciseReport == null) {
        break missingId;
      }

      id = R.id.tv_eye;
      TextView tvEye = (TextView) rootView.findViewById(id);
      if (tvEye == null) {
        break missingId;
      }

      id = R.id.tv_feedback;
      TextView tvFeedback = (TextView) rootView.findViewById(id);
      if (tvFeedback == null) {
        break missingId;
      }

      id = R.id.tv_guide;
      TextView tvGuide = (TextView) rootView.findViewById(id);
      if (tvGuide == null) {
        break missingId;
      }

      id = R.id.tv_report;
      TextView tvReport = (TextView) rootView.findViewById(id);
      if (tvReport == null) {
        break missingId;
      }

      id = R.id.tv_share;
      TextView tvShare = (TextView) rootView.findViewById(id);
      if (tvShare == null) {
        break missingId;
      }

      id = R.id.tv_study_community;
      TextView tvStudyCommunity = (TextView) rootView.findViewById(id);
      if (tvStudyCommunity == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded; the root fills both rootView and
      // moreLayoutSimple.
      return new DyLayoutNewClickreadHeaderExpandSimpleStudyCommunityBinding((ConstraintLayout) rootView, crtStudyCommunity, eye, feedback, help, moreLayoutSimple, report, reportIcon, reportTxt, rlEye, rlFeedback, rlGuide, rlReport, rlShare, rlStudyCommunity, share, studyExerciseReport, tvEye, tvFeedback, tvGuide, tvReport, tvShare, tvStudyCommunity);
    }
    // Resolves the failed ID to its package:type/entry resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
