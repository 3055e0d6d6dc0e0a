/*
 * Exposes the recite_evaluation_result layout as one object holding its ConstraintLayout root and
 * eleven required child views. Among these are three RecordScoreTextView fields, a StarScoreView
 * and a MaxHeightRecyclerView. Both inflate overloads funnel into bind, which resolves the
 * children one by one in a fixed order and either builds the instance or throws, so callers can
 * use every field without null checks. Nothing is cached between calls: each bind performs fresh
 * lookups on the tree it is given.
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

public final class ReciteEvaluationResultBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A ConstraintLayout Group, held here like any other child; it still has to exist in the tree
   * for bind to succeed.
   */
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
  public final TextView longRecord;

  @NonNull
  public final ImageView longRecordPlayIcon;

  @NonNull
  public final ImageView longRecordVoice;

  @NonNull
  public final MaxHeightRecyclerView longRecycler;

  @NonNull
  public final StarScoreView longScore;

  @NonNull
  public final ImageView reciteRecordNature;

  /**
   * Private, so the only way to obtain an instance is through bind, which makes sure each argument
   * was found first.
   */
  private ReciteEvaluationResultBinding(@NonNull ConstraintLayout rootView,
      @NonNull Group descriptionGroup, @NonNull ClickReadTabView followReadResultIcClose,
      @NonNull RecordScoreTextView followReadTvAccuracy,
      @NonNull RecordScoreTextView followReadTvFluency,
      @NonNull RecordScoreTextView followReadTvIntegrity, @NonNull TextView longRecord,
      @NonNull ImageView longRecordPlayIcon, @NonNull ImageView longRecordVoice,
      @NonNull MaxHeightRecyclerView longRecycler, @NonNull StarScoreView longScore,
      @NonNull ImageView reciteRecordNature) {
    this.rootView = rootView;
    this.descriptionGroup = descriptionGroup;
    this.followReadResultIcClose = followReadResultIcClose;
    this.followReadTvAccuracy = followReadTvAccuracy;
    this.followReadTvFluency = followReadTvFluency;
    this.followReadTvIntegrity = followReadTvIntegrity;
    this.longRecord = longRecord;
    this.longRecordPlayIcon = longRecordPlayIcon;
    this.longRecordVoice = longRecordVoice;
    this.longRecycler = longRecycler;
    this.longScore = longScore;
    this.reciteRecordNature = reciteRecordNature;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ReciteEvaluationResultBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the inflated root gets no parent-derived layout params and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ReciteEvaluationResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is only used for layout params here. The root is added to parent afterwards when
    // attachToParent is true, which then requires a non-null parent.
    View root = inflater.inflate(R.layout.recite_evaluation_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReciteEvaluationResultBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      // Lookups run in this order and stop at the first miss, so a layout lacking both
      // description_group and long_score reports only description_group.
      id = R.id.description_group;
      // findViewById searches rootView and its descendants. If the view it finds is not of the
      // declared type, the implicit cast throws ClassCastException instead of the missing-view
      // error.
      Group descriptionGroup = rootView.findViewById(id);
      if (descriptionGroup == null) {
        break missingId;
      }

      id = R.id.follow_read_result_ic_close;
      ClickReadTabView followReadResultIcClose = rootView.findViewById(id);
      if (followReadResultIcClose == null) {
        break missingId;
      }

      id = R.id.follow_read_tv_accuracy;
      RecordScoreTextView followReadTvAccuracy = rootView.findViewById(id);
      if (followReadTvAccuracy == null) {
        break missingId;
      }

      id = R.id.follow_read_tv_fluency;
      RecordScoreTextView followReadTvFluency = rootView.findViewById(id);
      if (followReadTvFluency == null) {
        break missingId;
      }

      id = R.id.follow_read_tv_integrity;
      RecordScoreTextView followReadTvIntegrity = rootView.findViewById(id);
      if (followReadTvIntegrity == null) {
        break missingId;
      }

      id = R.id.long_record;
      TextView longRecord = rootView.findViewById(id);
      if (longRecord == null) {
        break missingId;
      }

      id = R.id.long_record_play_icon;
      ImageView longRecordPlayIcon = rootView.findViewById(id);
      if (longRecordPlayIcon == null) {
        break missingId;
      }

      id = R.id.long_record_voice;
      ImageView longRecordVoice = rootView.findViewById(id);
      if (longRecordVoice == null) {
        break missingId;
      }

      id = R.id.long_recycler;
      MaxHeightRecyclerView longRecycler = rootView.findViewById(id);
      if (longRecycler == null) {
        break missingId;
      }

      id = R.id.long_score;
      StarScoreView longScore = rootView.findViewById(id);
      if (longScore == null) {
        break missingId;
      }

      id = R.id.recite_record_nature;
      ImageView reciteRecordNature = rootView.findViewById(id);
      if (reciteRecordNature == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only after all children are found, so a wrong root
      // type surfaces as ClassCastException rather than as a missing-id message.
      return new ReciteEvaluationResultBinding((ConstraintLayout) rootView, descriptionGroup,
          followReadResultIcClose, followReadTvAccuracy, followReadTvFluency,
          followReadTvIntegrity, longRecord, longRecordPlayIcon, longRecordVoice, longRecycler,
          longScore, reciteRecordNature);
    }
    // Turns the numeric id of the first missing view into its full resource name, such as
    // package:id/long_score, for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
