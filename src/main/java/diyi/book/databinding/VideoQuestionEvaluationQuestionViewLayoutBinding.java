/*
 * Inflates one layout and binds its child views. The inflate overloads load the layout resource,
 * attach it to a parent only when asked, and pass the root to bind. bind looks up each required
 * child by id in a fixed order and builds the binding only when every lookup succeeds. The first
 * id that is not found ends the search and is reported by name in a NullPointerException. Callers
 * then read the eight child views from final fields instead of calling findViewById again.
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
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;

import diyi.book.R;
import diyi.book.videoQuestion.view.EvaluationResultDialogView;
import diyi.book.videoQuestion.view.VoiceRecordView;

public final class VideoQuestionEvaluationQuestionViewLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView bottomBackground;

  @NonNull
  public final TextView bottomTips;

  @NonNull
  public final LottieAnimationView guideLottie;

  @NonNull
  public final LottieAnimationView leftWaveLottie;

  @NonNull
  public final EvaluationResultDialogView resultView;

  @NonNull
  public final LottieAnimationView rightWaveLottie;

  @NonNull
  public final VoiceRecordView voiceRecordView;

  @NonNull
  public final ConstraintLayout voiceRecordViewParent;

  private VideoQuestionEvaluationQuestionViewLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView bottomBackground, @NonNull TextView bottomTips,
      @NonNull LottieAnimationView guideLottie, @NonNull LottieAnimationView leftWaveLottie,
      @NonNull EvaluationResultDialogView resultView,
      @NonNull LottieAnimationView rightWaveLottie, @NonNull VoiceRecordView voiceRecordView,
      @NonNull ConstraintLayout voiceRecordViewParent) {
    this.rootView = rootView;
    this.bottomBackground = bottomBackground;
    this.bottomTips = bottomTips;
    this.guideLottie = guideLottie;
    this.leftWaveLottie = leftWaveLottie;
    this.resultView = resultView;
    this.rightWaveLottie = rightWaveLottie;
    this.voiceRecordView = voiceRecordView;
    this.voiceRecordViewParent = voiceRecordViewParent;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VideoQuestionEvaluationQuestionViewLayoutBinding inflate(
      @NonNull LayoutInflater inflater) {
    // No parent is given, so the root is neither attached nor given layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VideoQuestionEvaluationQuestionViewLayoutBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps inflate returning the layout's own root rather than the parent, while a
    // non-null parent still supplies layout params. Attaching is a separate step below, so parent
    // must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.video_question_evaluation_question_view_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VideoQuestionEvaluationQuestionViewLayoutBinding bind(@NonNull View rootView) {
    // Updated before each lookup, so after a break it still holds the id of the view that was not
    // found.
    int id;
    // Every failed lookup breaks out of this labeled block to the shared error path below. A
    // successful run always leaves through the return at its end.
    missingId: {
      id = R.id.bottomBackground;
      ImageView bottomBackground = (ImageView) rootView.findViewById(id);
      if (bottomBackground == null) {
        break missingId;
      }

      id = R.id.bottomTips;
      TextView bottomTips = (TextView) rootView.findViewById(id);
      if (bottomTips == null) {
        break missingId;
      }

      id = R.id.guideLottie;
      LottieAnimationView guideLottie = (LottieAnimationView) rootView.findViewById(id);
      if (guideLottie == null) {
        break missingId;
      }

      id = R.id.leftWaveLottie;
      LottieAnimationView leftWaveLottie = (LottieAnimationView) rootView.findViewById(id);
      if (leftWaveLottie == null) {
        break missingId;
      }

      id = R.id.resultView;
      EvaluationResultDialogView resultView = (EvaluationResultDialogView) rootView.findViewById(id);
      if (resultView == null) {
        break missingId;
      }

      id = R.id.rightWaveLottie;
      LottieAnimationView rightWaveLottie = (LottieAnimationView) rootView.findViewById(id);
      if (rightWaveLottie == null) {
        break missingId;
      }

      id = R.id.voiceRecordView;
      VoiceRecordView voiceRecordView = (VoiceRecordView) rootView.findViewById(id);
      if (voiceRecordView == null) {
        break missingId;
      }

      id = R.id.voiceRecordViewParent;
      ConstraintLayout voiceRecordViewParent = (ConstraintLayout) rootView.findViewById(id);
      if (voiceRecordViewParent == null) {
        break missingId;
      }

      // The root itself is cast to ConstraintLayout, so a layout whose root is another type fails
      // here with a ClassCastException.
      return new VideoQuestionEvaluationQuestionViewLayoutBinding((ConstraintLayout) rootView,
          bottomBackground, bottomTips, guideLottie, leftWaveLottie, resultView, rightWaveLottie,
          voiceRecordView, voiceRecordViewParent);
    }
    // Converts the numeric id into its full resource name. For example, if resultView is absent,
    // the message ends in "id/resultView", and views checked later are never tried.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
