/*
 * Gives typed access to the views of the dy_follow_result_item layout, so callers do not look up
 * ids themselves. Both inflate overloads and outside callers end in bind. bind looks up fourteen
 * views by id in a fixed order and calls the private constructor only once every lookup has
 * succeeded. The result holds references to views in the tree it was built from and keeps no other
 * state.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.jalrorix.commonlib.view.MaxHeightRecyclerView;

import diyi.book.R;

public final class DyFollowResultItemBinding implements ViewBinding {
  /**
   * The inflated root that getRoot returns. bind casts the incoming view to ConstraintLayout, so
   * the top element of the layout must be one.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clEmpty;

  @NonNull
  public final ConstraintLayout clResult;

  @NonNull
  public final ImageView ivRecord;

  @NonNull
  public final LinearLayout llTopLayout;

  /**
   * This is the com.jalrorix.commonlib MaxHeightRecyclerView. The recite_result_rv view in the
   * layout must be that class or a subclass, or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final MaxHeightRecyclerView reciteResultRv;

  @NonNull
  public final TextView tvAccurate;

  @NonNull
  public final TextView tvAccurateTip;

  @NonNull
  public final TextView tvComplete;

  @NonNull
  public final TextView tvCompleteTip;

  @NonNull
  public final TextView tvEmptyContent;

  @NonNull
  public final TextView tvEmptySign;

  @NonNull
  public final TextView tvFluency;

  @NonNull
  public final TextView tvFluencyTip;

  /**
   * Typed as ImageView, so the view with id tvScore must be an ImageView or a subclass, or the
   * assignment in bind throws ClassCastException.
   */
  @NonNull
  public final ImageView tvScore;

  /**
   * Private, so instances come only from bind, which has already null-checked every argument. The
   * constructor only stores references and checks nothing itself.
   */
  private DyFollowResultItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clEmpty, @NonNull ConstraintLayout clResult,
      @NonNull ImageView ivRecord, @NonNull LinearLayout llTopLayout,
      @NonNull MaxHeightRecyclerView reciteResultRv, @NonNull TextView tvAccurate,
      @NonNull TextView tvAccurateTip, @NonNull TextView tvComplete,
      @NonNull TextView tvCompleteTip, @NonNull TextView tvEmptyContent,
      @NonNull TextView tvEmptySign, @NonNull TextView tvFluency, @NonNull TextView tvFluencyTip,
      @NonNull ImageView tvScore) {
    this.rootView = rootView;
    this.clEmpty = clEmpty;
    this.clResult = clResult;
    this.ivRecord = ivRecord;
    this.llTopLayout = llTopLayout;
    this.reciteResultRv = reciteResultRv;
    this.tvAccurate = tvAccurate;
    this.tvAccurateTip = tvAccurateTip;
    this.tvComplete = tvComplete;
    this.tvCompleteTip = tvCompleteTip;
    this.tvEmptyContent = tvEmptyContent;
    this.tvEmptySign = tvEmptySign;
    this.tvFluency = tvFluency;
    this.tvFluencyTip = tvFluencyTip;
    this.tvScore = tvScore;
  }

  /**
   * Returns the view bind was given, which inflate also attached to the parent when asked.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With a null parent, the root's layout_ attributes are not turned into layout params. Use the
   * three-argument form when the view will live in a list or other container.
   */
  @NonNull
  public static DyFollowResultItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DyFollowResultItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false, so the parent only supplies layout params and inflate returns the
    // layout's own root. Passing true would return the parent instead, and bind would search and
    // cast the wrong view.
    View root = inflater.inflate(R.layout.dy_follow_result_item, parent, false);
    // If attachToParent is true, parent must be non-null, or addView is called on null and throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run in field order and stop at the first miss, so only one id is reported even when
   * several are absent. For example, if clEmpty is found but clResult is not, id still holds
   * R.id.clResult when the block is left. findViewById also matches the root itself if its id
   * matches.
   */
  @NonNull
  public static DyFollowResultItemBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.clEmpty;
      ConstraintLayout clEmpty = rootView.findViewById(id);
      if (clEmpty == null) {
        break missingId;
      }

      id = R.id.clResult;
      ConstraintLayout clResult = rootView.findViewById(id);
      if (clResult == null) {
        break missingId;
      }

      id = R.id.ivRecord;
      ImageView ivRecord = rootView.findViewById(id);
      if (ivRecord == null) {
        break missingId;
      }

      id = R.id.llTopLayout;
      LinearLayout llTopLayout = rootView.findViewById(id);
      if (llTopLayout == null) {
        break missingId;
      }

      id = R.id.recite_result_rv;
      MaxHeightRecyclerView reciteResultRv = rootView.findViewById(id);
      if (reciteResultRv == null) {
        break missingId;
      }

      id = R.id.tvAccurate;
      TextView tvAccurate = rootView.findViewById(id);
      if (tvAccurate == null) {
        break missingId;
      }

      id = R.id.tvAccurateTip;
      TextView tvAccurateTip = rootView.findViewById(id);
      if (tvAccurateTip == null) {
        break missingId;
      }

      id = R.id.tvComplete;
      TextView tvComplete = rootView.findViewById(id);
      if (tvComplete == null) {
        break missingId;
      }

      id = R.id.tvCompleteTip;
      TextView tvCompleteTip = rootView.findViewById(id);
      if (tvCompleteTip == null) {
        break missingId;
      }

      id = R.id.tv_empty_content;
      TextView tvEmptyContent = rootView.findViewById(id);
      if (tvEmptyContent == null) {
        break missingId;
      }

      id = R.id.tv_empty_sign;
      TextView tvEmptySign = rootView.findViewById(id);
      if (tvEmptySign == null) {
        break missingId;
      }

      id = R.id.tvFluency;
      TextView tvFluency = rootView.findViewById(id);
      if (tvFluency == null) {
        break missingId;
      }

      id = R.id.tvFluencyTip;
      TextView tvFluencyTip = rootView.findViewById(id);
      if (tvFluencyTip == null) {
        break missingId;
      }

      id = R.id.tvScore;
      ImageView tvScore = rootView.findViewById(id);
      if (tvScore == null) {
        break missingId;
      }

      // Reached only after all fourteen lookups return non-null. The cast throws
      // ClassCastException if the root is not a ConstraintLayout, which is a separate failure from
      // the missing-view path below.
      return new DyFollowResultItemBinding((ConstraintLayout) rootView, clEmpty, clResult, ivRecord,
          llTopLayout, reciteResultRv, tvAccurate, tvAccurateTip, tvComplete, tvCompleteTip,
          tvEmptyContent, tvEmptySign, tvFluency, tvFluencyTip, tvScore);
    }
    // Turns the numeric id back into its package:type/entry name so the message is readable. id is
    // the value set just before the failed lookup.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown instead of returning a partly filled binding, so no public field is ever null.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
