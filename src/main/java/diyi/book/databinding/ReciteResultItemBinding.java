/*
 * Binds one recite_result_item layout: a ConstraintLayout root with two ImageViews, a TextView and
 * a nested MaxHeightRecyclerView. inflate builds the tree and hands it to bind, which finds each
 * child in order and either returns the binding or throws, naming the first missing id.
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

import com.jalrorix.commonlib.view.MaxHeightRecyclerView;

import diyi.book.R;

public final class ReciteResultItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivRecord;

  @NonNull
  public final MaxHeightRecyclerView reciteResultRv;

  @NonNull
  public final TextView tvIndex;

  /**
   * Typed as ImageView, so the view under this id must be an ImageView or a subclass, otherwise
   * bind throws ClassCastException.
   */
  @NonNull
  public final ImageView tvScore;

  private ReciteResultItemBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivRecord,
      @NonNull MaxHeightRecyclerView reciteResultRv, @NonNull TextView tvIndex,
      @NonNull ImageView tvScore) {
    this.rootView = rootView;
    this.ivRecord = ivRecord;
    this.reciteResultRv = reciteResultRv;
    this.tvIndex = tvIndex;
    this.tvScore = tvScore;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ReciteResultItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflated without attaching; when attachToParent is true, the parent must be non-null for the
   * addView below.
   */
  @NonNull
  public static ReciteResultItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.recite_result_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReciteResultItemBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.ivRecord;
      ImageView ivRecord = rootView.findViewById(id);
      if (ivRecord == null) {
        break missingId;
      }

      // findViewById here searches only the tree under this item's root, so a view with the same
      // id elsewhere is not picked up.
      id = R.id.recite_result_rv;
      MaxHeightRecyclerView reciteResultRv = rootView.findViewById(id);
      if (reciteResultRv == null) {
        break missingId;
      }

      id = R.id.tvIndex;
      TextView tvIndex = rootView.findViewById(id);
      if (tvIndex == null) {
        break missingId;
      }

      id = R.id.tvScore;
      ImageView tvScore = rootView.findViewById(id);
      if (tvScore == null) {
        break missingId;
      }

      // The root cast runs after all lookups succeed and throws ClassCastException if the root is
      // not a ConstraintLayout.
      return new ReciteResultItemBinding((ConstraintLayout) rootView, ivRecord, reciteResultRv,
          tvIndex, tvScore);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
