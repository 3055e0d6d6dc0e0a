/*
 * Wraps the small dy_follow_score_layout_word layout: a background image and two text views inside
 * a ConstraintLayout root. Inflating routes through bind, which resolves the three ids and builds
 * the binding, or throws naming the first one missing.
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

import diyi.book.R;

public final class DyFollowScoreLayoutWordBinding implements ViewBinding {
  /**
   * The layout root. It is also stored in wordParent, so both fields hold the same object.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView scoreBg;

  @NonNull
  public final TextView tvWord;

  @NonNull
  public final TextView tvWordScore;

  /**
   * Not found by id. bind passes the root itself here, so no R.id.wordParent lookup happens and
   * the layout needs no such id.
   */
  @NonNull
  public final ConstraintLayout wordParent;

  private DyFollowScoreLayoutWordBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView scoreBg, @NonNull TextView tvWord, @NonNull TextView tvWordScore,
      @NonNull ConstraintLayout wordParent) {
    this.rootView = rootView;
    this.scoreBg = scoreBg;
    this.tvWord = tvWord;
    this.tvWordScore = tvWordScore;
    this.wordParent = wordParent;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DyFollowScoreLayoutWordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DyFollowScoreLayoutWordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so the returned view is this layout's root and not the parent.
    // That root is what bind needs.
    View root = inflater.inflate(R.layout.dy_follow_score_layout_word, parent, false);
    // attachToParent true requires a non-null parent, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Three lookups, scoreBg then tvWord then tvWordScore. The first that returns null is the one
   * named in the exception.
   */
  @NonNull
  public static DyFollowScoreLayoutWordBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.scoreBg;
      ImageView scoreBg = rootView.findViewById(id);
      if (scoreBg == null) {
        break missingId;
      }

      id = R.id.tvWord;
      TextView tvWord = rootView.findViewById(id);
      if (tvWord == null) {
        break missingId;
      }

      id = R.id.tvWordScore;
      TextView tvWordScore = rootView.findViewById(id);
      if (tvWordScore == null) {
        break missingId;
      }

      // The root is cast twice and fills both rootView and wordParent. The cast throws
      // ClassCastException if the layout's top element is not a ConstraintLayout.
      return new DyFollowScoreLayoutWordBinding((ConstraintLayout) rootView, scoreBg, tvWord,
          tvWordScore, (ConstraintLayout) rootView);
    }
    // id still holds the constant that failed, so the message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
