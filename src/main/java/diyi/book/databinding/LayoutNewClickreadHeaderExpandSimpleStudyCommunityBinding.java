/*
 * Binds the views of the layout_new_clickread_header_expand_simple_study_community layout to typed
 * fields, so callers reach them without their own lookups. Either inflate overload inflates the
 * layout and passes the root to bind. bind looks up each required child by ID and builds the
 * binding through the private constructor. The instance only holds final view references, so once
 * built it never points at other views. A failed lookup ends bind with a NullPointerException that
 * names the missing ID, so no binding is ever returned with a view field left unset.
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
 * Holds the root plus six ClickReadTabView, six RelativeLayout and six TextView fields, and a
 * second reference to the root.
 */
public final class LayoutNewClickreadHeaderExpandSimpleStudyCommunityBinding implements ViewBinding {
  /**
   * Private, so callers reach the root only through getRoot.
   */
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
   * Refers to the same ConstraintLayout object as rootView, because bind fills it by casting the
   * root rather than by an ID lookup.
   */
  @NonNull
  public final ConstraintLayout moreLayoutSimple;

  @NonNull
  public final ClickReadTabView report;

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
   * Private, so instances come only from bind, which has already checked that every view argument
   * is non-null.
   */
  private LayoutNewClickreadHeaderExpandSimpleStudyCommunityBinding(
      @NonNull ConstraintLayout rootView, @NonNull ClickReadTabView crtStudyCommunity,
      @NonNull ClickReadTabView eye, @NonNull ClickReadTabView feedback,
      @NonNull ClickReadTabView help, @NonNull ConstraintLayout moreLayoutSimple,
      @NonNull ClickReadTabView report, @NonNull RelativeLayout rlEye,
      @NonNull RelativeLayout rlFeedback, @NonNull RelativeLayout rlGuide,
      @NonNull RelativeLayout rlReport, @NonNull RelativeLayout rlShare,
      @NonNull RelativeLayout rlStudyCommunity, @NonNull ClickReadTabView share,
      @NonNull TextView tvEye, @NonNull TextView tvFeedback, @NonNull TextView tvGuide,
      @NonNull TextView tvReport, @NonNull TextView tvShare, @NonNull TextView tvStudyCommunity) {
    this.rootView = rootView;
    this.crtStudyCommunity = crtStudyCommunity;
    this.eye = eye;
    this.feedback = feedback;
    this.help = help;
    this.moreLayoutSimple = moreLayoutSimple;
    this.report = report;
    this.rlEye = rlEye;
    this.rlFeedback = rlFeedback;
    this.rlGuide = rlGuide;
    this.rlReport = rlReport;
    this.rlShare = rlShare;
    this.rlStudyCommunity = rlStudyCommunity;
    this.share = share;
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

  /**
   * Inflates with no parent, so the root gets no LayoutParams from a container; the caller must
   * attach the returned root itself.
   */
  @NonNull
  public static LayoutNewClickreadHeaderExpandSimpleStudyCommunityBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutNewClickreadHeaderExpandSimpleStudyCommunityBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false, so inflate returns the layout root and not the parent; a non-null
    // parent here only supplies LayoutParams for that root.
    View root = inflater.inflate(R.layout.layout_new_clickread_header_expand_simple_study_community, parent, false);
    // The view is attached by hand so the inflated root can still be bound; when attachToParent is
    // true, parent must be non-null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks the required views in a fixed order and returns a binding only when all of them are
   * found. rootView must be this layout's root: a root that is not a ConstraintLayout makes the
   * casts throw ClassCastException.
   */
  @NonNull
  public static LayoutNewClickreadHeaderExpandSimpleStudyCommunityBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each failed lookup breaks out of this labelled block to the single throw below, with id
    // still holding the ID that was being looked up.
    missingId: {
      id = R.id.crt_study_community;
      ClickReadTabView crtStudyCommunity = rootView.findViewById(id);
      // findViewById searches rootView and its descendants, so a matching view anywhere in the
      // tree passes; the first missing ID in this order is the one reported.
      if (crtStudyCommunity == null) {
        break missingId;
      }

      id = R.id.eye;
      ClickReadTabView eye = rootView.findViewById(id);
      if (eye == null) {
        break missingId;
      }

      id = R.id.feedback;
      ClickReadTabView feedback = rootView.findViewById(id);
      if (feedback == null) {
        break missingId;
      }

      id = R.id.help;
      ClickReadTabView help = rootView.findViewById(id);
      if (help == null) {
        break missingId;
      }

      // No lookup and no null check here, because the root itself is this view.
      ConstraintLayout moreLayoutSimple = (ConstraintLayout) rootView;

      id = R.id.report;
      ClickReadTabView report = rootView.findViewById(id);
      if (report == null) {
        break missingId;
      }

      id = R.id.rl_eye;
      RelativeLayout rlEye = rootView.findViewById(id);
      if (rlEye == null) {
        break missingId;
      }

      id = R.id.rl_feedback;
      RelativeLayout rlFeedback = rootView.findViewById(id);
      if (rlFeedback == null) {
        break missingId;
      }

      id = R.id.rl_guide;
      RelativeLayout rlGuide = rootView.findViewById(id);
      if (rlGuide == null) {
        break missingId;
      }

      id = R.id.rl_report;
      RelativeLayout rlReport = rootView.findViewById(id);
      if (rlReport == null) {
        break missingId;
      }

      id = R.id.rl_share;
      RelativeLayout rlShare = rootView.findViewById(id);
      if (rlShare == null) {
        break missingId;
      }

      id = R.id.rl_study_community;
      RelativeLayout rlStudyCommunity = rootView.findViewById(id);
      if (rlStudyCommunity == null) {
        break missingId;
      }

      id = R.id.share;
      ClickReadTabView share = rootView.findViewById(id);
      if (share == null) {
        break missingId;
      }

      id = R.id.tv_eye;
      TextView tvEye = rootView.findViewById(id);
      if (tvEye == null) {
        break missingId;
      }

      id = R.id.tv_feedback;
      TextView tvFeedback = rootView.findViewById(id);
      if (tvFeedback == null) {
        break missingId;
      }

      id = R.id.tv_guide;
      TextView tvGuide = rootView.findViewById(id);
      if (tvGuide == null) {
        break missingId;
      }

      id = R.id.tv_report;
      TextView tvReport = rootView.findViewById(id);
      if (tvReport == null) {
        break missingId;
      }

      id = R.id.tv_share;
      TextView tvShare = rootView.findViewById(id);
      if (tvShare == null) {
        break missingId;
      }

      id = R.id.tv_study_community;
      TextView tvStudyCommunity = rootView.findViewById(id);
      if (tvStudyCommunity == null) {
        break missingId;
      }

      // Reached only after every lookup has succeeded; the root is passed both as rootView and as
      // moreLayoutSimple.
      return new LayoutNewClickreadHeaderExpandSimpleStudyCommunityBinding((ConstraintLayout) rootView, crtStudyCommunity,
          eye, feedback, help, moreLayoutSimple, report, rlEye, rlFeedback, rlGuide, rlReport,
          rlShare, rlStudyCommunity, share, tvEye, tvFeedback, tvGuide, tvReport, tvShare,
          tvStudyCommunity);
    }
    // Turns the numeric ID into its resource name for the message. For example, if tv_share were
    // absent, id would hold R.id.tv_share and the message would end in a name of the form
    // package:id/tv_share.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
