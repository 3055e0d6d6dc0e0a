/*
 * Binds the LinearLayout root of the dy_follow_read_evaluation_layout_word layout and its three
 * required children to typed fields. Inflate passes the new tree to bind, which looks up each
 * child by id in a fixed order and builds the instance only when all are found. Otherwise it
 * throws a NullPointerException naming the first missing id.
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

public final class DyFollowReadEvaluationLayoutWordBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivStar;

  @NonNull
  public final TextView tvWord;

  @NonNull
  public final ScoreTextView tvWordScore;

  private DyFollowReadEvaluationLayoutWordBinding(@NonNull LinearLayout rootView,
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
  public static DyFollowReadEvaluationLayoutWordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DyFollowReadEvaluationLayoutWordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so the returned view is the layout's own root. When
    // attachToParent is true the view is added to parent here, which must then be non-null.
    View root = inflater.inflate(R.layout.dy_follow_read_evaluation_layout_word, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DyFollowReadEvaluationLayoutWordBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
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
      // Must be a ScoreTextView; a view of another class under this id makes the assignment throw
      // ClassCastException rather than reach the null check.
      ScoreTextView tvWordScore = rootView.findViewById(id);
      if (tvWordScore == null) {
        break missingId;
      }

      // The root cast requires the layout root to be a LinearLayout, else ClassCastException is
      // thrown after all lookups passed.
      return new DyFollowReadEvaluationLayoutWordBinding((LinearLayout) rootView, ivStar, tvWord,
          tvWordScore);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
