/*
 * Holds typed references for one score item row: a ConstraintLayout root with a question-index
 * text and a question-score text. Either inflate overload inflates the layout and calls bind.
 * Callers can also call bind on a view that is already inflated. bind finds both texts by ID and
 * throws, naming the first missing one, so a returned instance always has both set.
 */
package diyi.book.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import diyi.book.R;

public final class DialogScoreItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView tvQuestionIndex;

  @NonNull
  public final TextView tvQuestionScore;

  private DialogScoreItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView tvQuestionIndex, @NonNull TextView tvQuestionScore) {
    this.rootView = rootView;
    this.tvQuestionIndex = tvQuestionIndex;
    this.tvQuestionScore = tvQuestionScore;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogScoreItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogScoreItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is never left to the inflater, so parent only shapes the layout parameters. The
    // manual addView attaches the view on request, and bind always sees the row root.
    View root = inflater.inflate(R.layout.dialog_score_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogScoreItemBinding bind(@NonNull View rootView) {
    int id;
    // tv_question_index is checked before tv_question_score, so if both are missing the message
    // names the index view. id keeps whichever ID failed.
    missingId: {
      id = R.id.tv_question_index;
      TextView tvQuestionIndex = rootView.findViewById(id);
      if (tvQuestionIndex == null) {
        break missingId;
      }

      id = R.id.tv_question_score;
      TextView tvQuestionScore = rootView.findViewById(id);
      if (tvQuestionScore == null) {
        break missingId;
      }

      // The root cast happens only after both texts are found. A root of another type raises a
      // ClassCastException instead of the missing-view error.
      return new DialogScoreItemBinding((ConstraintLayout) rootView, tvQuestionIndex,
          tvQuestionScore);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
