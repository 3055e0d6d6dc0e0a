/*
 * Binds one item layout for a long-sentence list, with score texts, a star score, two
 * height-limited recyclers, two visibility groups, play and record icons, and an evaluation
 * widget. inflate builds the tree and passes its root to bind. bind looks up seventeen required
 * ids in order and throws on the first one absent. Otherwise it passes the root twice to the
 * constructor, once as the private rootView_ and once as the public rootView.
 */
package diyi.book.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;

import com.jalrorix.commonlib.view.MaxHeightRecyclerView;
import com.jalrorix.commonlib.view.RecordScoreTextView;
import com.jalrorix.commonlib.view.StarScoreView;

import diyi.book.R;

import jalrorix.booksdk.view.FollowLongEvaluationWidgets;

public final class FollowLongsentenceItemBinding implements ViewBinding {
  /**
   * Backing field for getRoot; the trailing underscore keeps it apart from the public rootView
   * field below.
   */
  private final ConstraintLayout rootView_;

  public final FollowLongEvaluationWidgets followNewEvaluation;

  public final RecordScoreTextView followReadTvAccuracy;

  public final RecordScoreTextView followReadTvFluency;

  public final RecordScoreTextView followReadTvIntegrity;

  public final View guide1;

  public final TextView longAgain;

  /**
   * A ConstraintLayout Group, so changing its visibility changes every view it references; the
   * same holds for scoreExpandGroup.
   */
  public final Group longGroup;

  public final TextView longRecord;

  public final ImageView longRecordPlayIcon;

  public final ImageView longRecordVoice;

  public final MaxHeightRecyclerView longRecycler;

  public final StarScoreView longScore;

  /**
   * Public alias of the root: bind passes the same rootLayout object here as to rootView_, so both
   * fields always refer to one view.
   */
  public final ConstraintLayout rootView;

  public final Group scoreExpandGroup;

  public final MaxHeightRecyclerView scoreTitleRv;

  public final TextView title;

  public final TextView tvIndex;

  public final ImageView tvScore;

  /**
   * Takes the root twice because it fills both rootView_ and rootView; bind supplies the same
   * object for each.
   */
  private FollowLongsentenceItemBinding(ConstraintLayout rootView_,
      FollowLongEvaluationWidgets followNewEvaluation, RecordScoreTextView followReadTvAccuracy,
      RecordScoreTextView followReadTvFluency, RecordScoreTextView followReadTvIntegrity,
      View guide1, TextView longAgain, Group longGroup, TextView longRecord,
      ImageView longRecordPlayIcon, ImageView longRecordVoice, MaxHeightRecyclerView longRecycler,
      StarScoreView longScore, ConstraintLayout rootView, Group scoreExpandGroup,
      MaxHeightRecyclerView scoreTitleRv, TextView title, TextView tvIndex, ImageView tvScore) {
    this.rootView_ = rootView_;
    this.followNewEvaluation = followNewEvaluation;
    this.followReadTvAccuracy = followReadTvAccuracy;
    this.followReadTvFluency = followReadTvFluency;
    this.followReadTvIntegrity = followReadTvIntegrity;
    this.guide1 = guide1;
    this.longAgain = longAgain;
    this.longGroup = longGroup;
    this.longRecord = longRecord;
    this.longRecordPlayIcon = longRecordPlayIcon;
    this.longRecordVoice = longRecordVoice;
    this.longRecycler = longRecycler;
    this.longScore = longScore;
    this.rootView = rootView;
    this.scoreExpandGroup = scoreExpandGroup;
    this.scoreTitleRv = scoreTitleRv;
    this.title = title;
    this.tvIndex = tvIndex;
    this.tvScore = tvScore;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView_;
  }

  public static FollowLongsentenceItemBinding inflate(LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no container layout params and stays unattached.
    return inflate(inflater, null, false);
  }

  public static FollowLongsentenceItemBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot stays false so the inflater uses parent only for layout params; addView then
    // attaches the root and fails with NullPointerException if attachToParent is true and parent
    // is null.
    View root = inflater.inflate(R.layout.follow_longsentence_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The parameter rootView is the bound view, not the public field of the same name; lookups
   * search it and all its descendants.
   */
  public static FollowLongsentenceItemBinding bind(View rootView) {
    int id;
    // Every lookup that returns null breaks out with id still set to that view's id. Example: if
    // everything up to long_score resolves but score_expand_group is absent, id is
    // R.id.score_expand_group, and score_title_rv, title, tvIndex and tvScore are never looked up.
    missingId: {
      id = R.id.follow_new_evaluation;
      FollowLongEvaluationWidgets followNewEvaluation = (FollowLongEvaluationWidgets) rootView.findViewById(id);
      if (followNewEvaluation == null) {
        break missingId;
      }

      id = R.id.follow_read_tv_accuracy;
      RecordScoreTextView followReadTvAccuracy = (RecordScoreTextView) rootView.findViewById(id);
      if (followReadTvAccuracy == null) {
        break missingId;
      }

      id = R.id.follow_read_tv_fluency;
      RecordScoreTextView followReadTvFluency = (RecordScoreTextView) rootView.findViewById(id);
      if (followReadTvFluency == null) {
        break missingId;
      }

      id = R.id.follow_read_tv_integrity;
      RecordScoreTextView followReadTvIntegrity = (RecordScoreTextView) rootView.findViewById(id);
      if (followReadTvIntegrity == null) {
        break missingId;
      }

      id = R.id.guide1;
      // guide1 is kept as a plain View without a cast, so any view type with this id passes the
      // check.
      View guide1 = rootView.findViewById(id);
      if (guide1 == null) {
        break missingId;
      }

      id = R.id.long_again;
      TextView longAgain = (TextView) rootView.findViewById(id);
      if (longAgain == null) {
        break missingId;
      }

      id = R.id.long_group;
      Group longGroup = (Group) rootView.findViewById(id);
      if (longGroup == null) {
        break missingId;
      }

      id = R.id.long_record;
      TextView longRecord = (TextView) rootView.findViewById(id);
      if (longRecord == null) {
        break missingId;
      }

      id = R.id.long_record_play_icon;
      ImageView longRecordPlayIcon = (ImageView) rootView.findViewById(id);
      if (longRecordPlayIcon == null) {
        break missingId;
      }

      id = R.id.long_record_voice;
      ImageView longRecordVoice = (ImageView) rootView.findViewById(id);
      if (longRecordVoice == null) {
        break missingId;
      }

      id = R.id.long_recycler;
      MaxHeightRecyclerView longRecycler = (MaxHeightRecyclerView) rootView.findViewById(id);
      if (longRecycler == null) {
        break missingId;
      }

      id = R.id.long_score;
      StarScoreView longScore = (StarScoreView) rootView.findViewById(id);
      if (longScore == null) {
        break missingId;
      }

      // Not an id lookup: the bound view itself becomes the root, and the cast throws
      // ClassCastException if it is not a ConstraintLayout.
      ConstraintLayout rootLayout = (ConstraintLayout) rootView;

      id = R.id.score_expand_group;
      Group scoreExpandGroup = (Group) rootView.findViewById(id);
      if (scoreExpandGroup == null) {
        break missingId;
      }

      id = R.id.score_title_rv;
      MaxHeightRecyclerView scoreTitleRv = (MaxHeightRecyclerView) rootView.findViewById(id);
      if (scoreTitleRv == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = (TextView) rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      id = R.id.tvIndex;
      TextView tvIndex = (TextView) rootView.findViewById(id);
      if (tvIndex == null) {
        break missingId;
      }

      id = R.id.tvScore;
      ImageView tvScore = (ImageView) rootView.findViewById(id);
      if (tvScore == null) {
        break missingId;
      }

      // rootLayout fills both the first and the fourteenth constructor argument, which makes
      // getRoot() and the public rootView field the same object.
      return new FollowLongsentenceItemBinding(rootLayout, followNewEvaluation,
          followReadTvAccuracy, followReadTvFluency, followReadTvIntegrity, guide1, longAgain,
          longGroup, longRecord, longRecordPlayIcon, longRecordVoice, longRecycler, longScore,
          rootLayout, scoreExpandGroup, scoreTitleRv, title, tvIndex, tvScore);
    }
    // Reached only through a break; getResourceName gives the full name of the missing id for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
