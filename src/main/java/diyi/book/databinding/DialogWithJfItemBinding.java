/*
 * Binds the dialog_with_jf_item layout, a LinearLayout holding three TextViews for a score name, a
 * score number and a score word. inflate builds the tree and bind resolves the ids one by one,
 * throwing for the first one missing.
 */
package diyi.book.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import diyi.book.R;

public final class DialogWithJfItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView jfScoreName;

  @NonNull
  public final TextView jfScoreNum;

  @NonNull
  public final TextView tvScoreWord;

  private DialogWithJfItemBinding(@NonNull LinearLayout rootView, @NonNull TextView jfScoreName,
      @NonNull TextView jfScoreNum, @NonNull TextView tvScoreWord) {
    this.rootView = rootView;
    this.jfScoreName = jfScoreName;
    this.jfScoreNum = jfScoreNum;
    this.tvScoreWord = tvScoreWord;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogWithJfItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A caller that must not add the view itself, such as a RecyclerView adapter creating a row,
   * passes the container with attachToParent false so the row still gets that container's layout
   * params.
   */
  @NonNull
  public static DialogWithJfItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_with_jf_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogWithJfItemBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      // The order here is name, number, then word; it decides which id the exception reports when
      // more than one is missing.
      id = R.id.jf_score_name;
      TextView jfScoreName = rootView.findViewById(id);
      if (jfScoreName == null) {
        break missingId;
      }

      id = R.id.jf_score_num;
      TextView jfScoreNum = rootView.findViewById(id);
      if (jfScoreNum == null) {
        break missingId;
      }

      id = R.id.tv_score_word;
      TextView tvScoreWord = rootView.findViewById(id);
      if (tvScoreWord == null) {
        break missingId;
      }

      // All three views were found; the root must still be a LinearLayout for this cast to pass.
      return new DialogWithJfItemBinding((LinearLayout) rootView, jfScoreName, jfScoreNum,
          tvScoreWord);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
