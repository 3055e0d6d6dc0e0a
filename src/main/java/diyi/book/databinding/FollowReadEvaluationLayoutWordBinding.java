/*
 * Typed holder for the follow_read_evaluation_layout_word layout, whose LinearLayout root carries
 * a star image, a word text and a ScoreTextView. bind resolves these three by ID and either
 * returns the holder or throws naming the first ID it could not find.
 */
package diyi.book.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.jalrorix.commonlib.view.ScoreTextView;

import diyi.book.R;

public final class FollowReadEvaluationLayoutWordBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivStar;

  @NonNull
  public final TextView tvWord;

  @NonNull
  public final ScoreTextView tvWordScore;

  private FollowReadEvaluationLayoutWordBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivStar, @NonNull TextView tvWord, @NonNull ScoreTextView tvWordScore) {
    this.rootView = rootView;
    this.ivStar = ivStar;
    this.tvWord = tvWord;
    this.tvWordScore = tvWordScore;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FollowReadEvaluationLayoutWordBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching: the caller places getRoot() wherever this item view belongs.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FollowReadEvaluationLayoutWordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.follow_read_evaluation_layout_word, parent, false);
    // Requires a non-null parent when true, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FollowReadEvaluationLayoutWordBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out with id still set to that view's ID. If tvWord and tvWordScore
    // are both absent, only tvWord is reported.
    missingId: {
      id = R.id.ivStar;
      ImageView ivStar = rootView.findViewById(id);
      if (ivStar == null) {
        break missingId;
      }

      id = R.id.tvWord;
      TextView tvWord = rootView.findViewById(id);
      if (tvWord == null) {
        break missingId;
      }

      id = R.id.tvWordScore;
      ScoreTextView tvWordScore = rootView.findViewById(id);
      if (tvWordScore == null) {
        break missingId;
      }

      // The constructor runs only after all three lookups succeed. The cast throws
      // ClassCastException if the root is not a LinearLayout.
      return new FollowReadEvaluationLayoutWordBinding((LinearLayout) rootView, ivStar, tvWord,
          tvWordScore);
    }
    // Turns the numeric ID into a readable resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
