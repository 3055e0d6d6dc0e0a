/*
 * Holds direct references to the fourteen views of the record layout so callers reach them without
 * repeated lookups. inflate adds the layout's views straight into a caller-supplied parent and
 * then binds against that parent, so the parent itself becomes the root. bind on its own can also
 * wrap a hierarchy inflated elsewhere. bind resolves each id under the given root and either
 * builds an object with every reference filled or throws naming the first id it could not find.
 */
package diyi.book.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;

import com.carlos.voiceline.mylibrary.VoiceLineView;
import com.jalrorix.commonlib.view.NewRecordView;
import com.jalrorix.commonlib.view.RecordScoreTextView;
import com.jalrorix.commonlib.view.StarScoreView;

import diyi.book.R;

public final class RecordLayoutBinding implements ViewBinding {
  /**
   * The view bind was called with; for objects built by inflate this is the parent passed in, not
   * a view created from the layout.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final AppCompatImageView imgRecordPlay;

  @NonNull
  public final AppCompatImageView recordIcon;

  @NonNull
  public final AppCompatImageView recordIconCover;

  /**
   * Typed as the nested RecordProgress class, so the view found under record_progress must be of
   * that class or the implicit cast in bind throws ClassCastException.
   */
  @NonNull
  public final NewRecordView.RecordProgress recordProgress;

  @NonNull
  public final View recordScoreLineLeft;

  @NonNull
  public final View recordScoreLineRight;

  @NonNull
  public final VoiceLineView recordVoiceLine;

  @NonNull
  public final RecordScoreTextView tvRecordAccuracy;

  @NonNull
  public final RecordScoreTextView tvRecordFluency;

  @NonNull
  public final RecordScoreTextView tvRecordIntegrity;

  @NonNull
  public final TextView tvRecordMind;

  @NonNull
  public final StarScoreView tvRecordScore;

  /**
   * A ConstraintLayout Group, which changes the visibility of the views it references together
   * rather than containing them.
   */
  @NonNull
  public final Group tvRecordScoreGroup;

  @NonNull
  public final TextView tvRecordScoreType;

  /**
   * Private so that instances come only from bind, which has already checked every argument for
   * null; the constructor itself only stores the references.
   */
  private RecordLayoutBinding(@NonNull View rootView,
      @NonNull AppCompatImageView imgRecordPlay, @NonNull AppCompatImageView recordIcon,
      @NonNull AppCompatImageView recordIconCover, @NonNull NewRecordView.RecordProgress recordProgress,
      @NonNull View recordScoreLineLeft, @NonNull View recordScoreLineRight,
      @NonNull VoiceLineView recordVoiceLine, @NonNull RecordScoreTextView tvRecordAccuracy,
      @NonNull RecordScoreTextView tvRecordFluency, @NonNull RecordScoreTextView tvRecordIntegrity,
      @NonNull TextView tvRecordMind, @NonNull StarScoreView tvRecordScore,
      @NonNull Group tvRecordScoreGroup, @NonNull TextView tvRecordScoreType) {
    this.rootView = rootView;
    this.imgRecordPlay = imgRecordPlay;
    this.recordIcon = recordIcon;
    this.recordIconCover = recordIconCover;
    this.recordProgress = recordProgress;
    this.recordScoreLineLeft = recordScoreLineLeft;
    this.recordScoreLineRight = recordScoreLineRight;
    this.recordVoiceLine = recordVoiceLine;
    this.tvRecordAccuracy = tvRecordAccuracy;
    this.tvRecordFluency = tvRecordFluency;
    this.tvRecordIntegrity = tvRecordIntegrity;
    this.tvRecordMind = tvRecordMind;
    this.tvRecordScore = tvRecordScore;
    this.tvRecordScoreGroup = tvRecordScoreGroup;
    this.tvRecordScoreType = tvRecordScoreType;
  }

  /**
   * Returns the same object every call: whatever view bind received.
   */
  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * There is no attachToParent flag because the layout is always added to parent; calling this
   * twice on one parent adds the views twice.
   */
  @NonNull
  public static RecordLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // @NonNull is only a compile-time hint, so this check makes a null parent fail at once with
    // the message "parent" instead of deeper inside the inflater.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null root, the two-argument inflate attaches the new views to parent; the
    // returned view is ignored.
    inflater.inflate(R.layout.record_layout, parent);
    // Binding on parent rather than on an inflated child means the lookups search everything under
    // parent, including views it held before this call.
    return bind(parent);
  }

  @NonNull
  public static RecordLayoutBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; id keeps the last one tried so a missing view can be reported.
    int id;
    // Labeled block: each failed lookup breaks out to the throw below, while full success returns
    // from inside, so the code after the block runs only on failure.
    missingId: {
      id = R.id.img_record_play;
      AppCompatImageView imgRecordPlay = rootView.findViewById(id);
      if (imgRecordPlay == null) {
        break missingId;
      }

      id = R.id.record_icon;
      AppCompatImageView recordIcon = rootView.findViewById(id);
      if (recordIcon == null) {
        break missingId;
      }

      id = R.id.record_icon_cover;
      AppCompatImageView recordIconCover = rootView.findViewById(id);
      if (recordIconCover == null) {
        break missingId;
      }

      id = R.id.record_progress;
      NewRecordView.RecordProgress recordProgress = rootView.findViewById(id);
      if (recordProgress == null) {
        break missingId;
      }

      id = R.id.record_score_line_left;
      View recordScoreLineLeft = rootView.findViewById(id);
      if (recordScoreLineLeft == null) {
        break missingId;
      }

      id = R.id.record_score_line_right;
      View recordScoreLineRight = rootView.findViewById(id);
      if (recordScoreLineRight == null) {
        break missingId;
      }

      id = R.id.record_voice_line;
      VoiceLineView recordVoiceLine = rootView.findViewById(id);
      if (recordVoiceLine == null) {
        break missingId;
      }

      id = R.id.tv_record_accuracy;
      RecordScoreTextView tvRecordAccuracy = rootView.findViewById(id);
      if (tvRecordAccuracy == null) {
        break missingId;
      }

      id = R.id.tv_record_fluency;
      RecordScoreTextView tvRecordFluency = rootView.findViewById(id);
      if (tvRecordFluency == null) {
        break missingId;
      }

      id = R.id.tv_record_integrity;
      RecordScoreTextView tvRecordIntegrity = rootView.findViewById(id);
      if (tvRecordIntegrity == null) {
        break missingId;
      }

      id = R.id.tv_record_mind;
      TextView tvRecordMind = rootView.findViewById(id);
      if (tvRecordMind == null) {
        break missingId;
      }

      id = R.id.tv_record_score;
      StarScoreView tvRecordScore = rootView.findViewById(id);
      if (tvRecordScore == null) {
        break missingId;
      }

      id = R.id.tv_record_score_group;
      Group tvRecordScoreGroup = rootView.findViewById(id);
      if (tvRecordScoreGroup == null) {
        break missingId;
      }

      id = R.id.tv_record_score_type;
      TextView tvRecordScoreType = rootView.findViewById(id);
      if (tvRecordScoreType == null) {
        break missingId;
      }

      // Reached only when all fourteen lookups returned non-null, so every field of the new object
      // is set.
      return new RecordLayoutBinding(rootView, imgRecordPlay, recordIcon, recordIconCover,
          recordProgress, recordScoreLineLeft, recordScoreLineRight, recordVoiceLine,
          tvRecordAccuracy, tvRecordFluency, tvRecordIntegrity, tvRecordMind, tvRecordScore,
          tvRecordScoreGroup, tvRecordScoreType);
    }
    // getResourceName turns the int id into its package:type/entry form, for example a name ending
    // in id/tv_record_mind, so the message names the view rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
