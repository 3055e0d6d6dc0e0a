/*
 * Binds a layout made of a ConstraintLayout root and three star ImageViews. inflate loads the
 * layout, optionally attaches it, and passes the root to bind. bind finds the stars by id and
 * throws a NullPointerException that names the first one missing. The root is stored twice: in the
 * private field returned by getRoot, and in the public field rootView.
 */
package diyi.book.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import diyi.book.R;

public final class VideoQuestionScoreViewLayoutBinding implements ViewBinding {
  /**
   * Named root because the public field below already uses the name rootView. Both fields refer to
   * the same view.
   */
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final ImageView centerStar;

  @NonNull
  public final ImageView leftStar;

  @NonNull
  public final ImageView rightStar;

  /**
   * Filled with the layout root itself, so it matches what getRoot returns.
   */
  @NonNull
  public final ConstraintLayout rootView;

  private VideoQuestionScoreViewLayoutBinding(@NonNull ConstraintLayout root,
      @NonNull ImageView centerStar, @NonNull ImageView leftStar, @NonNull ImageView rightStar,
      @NonNull ConstraintLayout rootView) {
    this.root = root;
    this.centerStar = centerStar;
    this.leftStar = leftStar;
    this.rightStar = rightStar;
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static VideoQuestionScoreViewLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VideoQuestionScoreViewLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, so the returned view is this layout's root, and addView below
    // attaches it when requested.
    View root = inflater.inflate(R.layout.video_question_score_view_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VideoQuestionScoreViewLayoutBinding bind(@NonNull View rootView) {
    // Holds the id of the star being looked up, so the error path can name the one that was not
    // found.
    int id;
    missingId: {
      id = R.id.centerStar;
      ImageView centerStar = (ImageView) rootView.findViewById(id);
      if (centerStar == null) {
        break missingId;
      }

      id = R.id.leftStar;
      ImageView leftStar = (ImageView) rootView.findViewById(id);
      if (leftStar == null) {
        break missingId;
      }

      id = R.id.rightStar;
      ImageView rightStar = (ImageView) rootView.findViewById(id);
      if (rightStar == null) {
        break missingId;
      }

      // The underscore keeps this local separate from the rootView parameter. It is that same
      // view, cast so it can fill the public rootView field.
      ConstraintLayout rootView_ = (ConstraintLayout) rootView;

      return new VideoQuestionScoreViewLayoutBinding((ConstraintLayout) rootView, centerStar,
          leftStar, rightStar, rootView_);
    }
    // For example, if rightStar is absent, centerStar and leftStar are found first and the message
    // names rightStar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
