/*
 * Gives typed access to fifteen child views of a ConstraintLayout-rooted layout, among them three
 * score text views, a star score view, a list, and several images and texts. The inflate overloads
 * load the layout and pass its root to bind. bind looks up each child by id in a fixed order and
 * builds the binding only when all are found. Instances are immutable and are created nowhere but
 * bind.
 */
package diyi.book.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;

import com.jalrorix.commonlib.view.MaxHeightRecyclerView;
import com.jalrorix.commonlib.view.RecordScoreTextView;
import com.jalrorix.commonlib.view.StarScoreView;

import diyi.book.R;

import jalrorix.booksdk.view.ClickReadTabView;

public final class DyReciteEvaluationResultBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clAll;

  @NonNull
  public final ConstraintLayout clRecord;

  @NonNull
  public final Group descriptionGroup;

  @NonNull
  public final ClickReadTabView followReadResultIcClose;

  @NonNull
  public final RecordScoreTextView followReadTvAccuracy;

  @NonNull
  public final RecordScoreTextView followReadTvFluency;

  @NonNull
  public final RecordScoreTextView followReadTvIntegrity;

  @NonNull
  public final ImageView ivSeeAll;

  @NonNull
  public final TextView longRecord;

  @NonNull
  public final ImageView longRecordPlayIcon;

  @NonNull
  public final MaxHeightRecyclerView longRecycler;

  @NonNull
  public final StarScoreView longScore;

  @NonNull
  public final ImageView reciteRecordNature;

  @NonNull
  public final TextView tvSeeAll;

  @NonNull
  public final View vInterval;

  /**
   * Only bind calls this, after every lookup succeeded. Several parameters share a type: three
   * RecordScoreTextView, three ImageView, two TextView, and two ConstraintLayout besides the root.
   * The argument order in bind must therefore match this list exactly; a swap would still compile
   * but attach fields to the wrong views.
   */
  private DyReciteEvaluationResultBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clAll, @NonNull ConstraintLayout clRecord,
      @NonNull Group descriptionGroup, @NonNull ClickReadTabView followReadResultIcClose,
      @NonNull RecordScoreTextView followReadTvAccuracy,
      @NonNull RecordScoreTextView followReadTvFluency,
      @NonNull RecordScoreTextView followReadTvIntegrity, @NonNull ImageView ivSeeAll,
      @NonNull TextView longRecord, @NonNull ImageView longRecordPlayIcon,
      @NonNull MaxHeightRecyclerView longRecycler, @NonNull StarScoreView longScore,
      @NonNull ImageView reciteRecordNature, @NonNull TextView tvSeeAll, @NonNull View vInterval) {
    this.rootView = rootView;
    this.clAll = clAll;
    this.clRecord = clRecord;
    this.descriptionGroup = descriptionGroup;
    this.followReadResultIcClose = followReadResultIcClose;
    this.followReadTvAccuracy = followReadTvAccuracy;
    this.followReadTvFluency = followReadTvFluency;
    this.followReadTvIntegrity = followReadTvIntegrity;
    this.ivSeeAll = ivSeeAll;
    this.longRecord = longRecord;
    this.longRecordPlayIcon = longRecordPlayIcon;
    this.longRecycler = longRecycler;
    this.longScore = longScore;
    this.reciteRecordNature = reciteRecordNature;
    this.tvSeeAll = tvSeeAll;
    this.vInterval = vInterval;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DyReciteEvaluationResultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with attach false so the layout's own root comes back, then adds it to parent when
   * asked; attachToParent true with a null parent throws NullPointerException at addView.
   */
  @NonNull
  public static DyReciteEvaluationResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dy_recite_evaluation_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DyReciteEvaluationResultBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id for the error message.
    int id;
    // Lookups run in declaration order and stop at the first miss, so only that view is reported.
    // For example, if clAll and tvSeeAll were both absent, the block breaks at the first step and
    // the message names only clAll.
    missingId: {
      id = R.id.clAll;
      ConstraintLayout clAll = (ConstraintLayout) rootView.findViewById(id);
      if (clAll == null) {
        break missingId;
      }

      id = R.id.clRecord;
      ConstraintLayout clRecord = (ConstraintLayout) rootView.findViewById(id);
      if (clRecord == null) {
        break missingId;
      }

      id = R.id.description_group;
      Group descriptionGroup = (Group) rootView.findViewById(id);
      if (descriptionGroup == null) {
        break missingId;
      }

      id = R.id.follow_read_result_ic_close;
      ClickReadTabView followReadResultIcClose = (ClickReadTabView) rootView.findViewById(id);
      if (followReadResultIcClose == null) {
        break missingId;
      }

      // Each cast assumes the layout declares that exact type or a subtype; a mismatch throws
      // ClassCastException instead of the missing-view error.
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

      id = R.id.ivSeeAll;
      ImageView ivSeeAll = (ImageView) rootView.findViewById(id);
      if (ivSeeAll == null) {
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

      id = R.id.recite_record_nature;
      ImageView reciteRecordNature = (ImageView) rootView.findViewById(id);
      if (reciteRecordNature == null) {
        break missingId;
      }

      id = R.id.tvSeeAll;
      TextView tvSeeAll = (TextView) rootView.findViewById(id);
      if (tvSeeAll == null) {
        break missingId;
      }

      id = R.id.vInterval;
      // Kept as a plain View, so no cast and no type requirement applies to this lookup.
      View vInterval = rootView.findViewById(id);
      if (vInterval == null) {
        break missingId;
      }

      // The root cast is the last check; a root that is not a ConstraintLayout throws
      // ClassCastException only after every child was found.
      return new DyReciteEvaluationResultBinding((ConstraintLayout) rootView, clAll, clRecord,
          descriptionGroup, followReadResultIcClose, followReadTvAccuracy, followReadTvFluency,
          followReadTvIntegrity, ivSeeAll, longRecord, longRecordPlayIcon, longRecycler, longScore,
          reciteRecordNature, tvSeeAll, vInterval);
    }
    // Reached only through a break; id then holds the resource id whose lookup came back null, and
    // getResourceName turns it into a readable name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
