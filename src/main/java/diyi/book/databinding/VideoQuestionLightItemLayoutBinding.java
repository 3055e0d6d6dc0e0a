/*
 * Binds a layout whose ConstraintLayout root also serves as the lightRoot field, together with an
 * icon and a stroked text view found by id. inflate loads the layout, attaches it only on request,
 * and passes the root to bind. bind fails with a NullPointerException that names the first
 * required id it cannot find.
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

import com.brirafen.view.view.StrokeTextView;

import diyi.book.R;

public final class VideoQuestionLightItemLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView lightIcon;

  /**
   * Holds the same object as rootView, filled from the root instead of from an id lookup.
   */
  @NonNull
  public final ConstraintLayout lightRoot;

  @NonNull
  public final StrokeTextView lightTxt;

  private VideoQuestionLightItemLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView lightIcon, @NonNull ConstraintLayout lightRoot,
      @NonNull StrokeTextView lightTxt) {
    this.rootView = rootView;
    this.lightIcon = lightIcon;
    this.lightRoot = lightRoot;
    this.lightTxt = lightTxt;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VideoQuestionLightItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VideoQuestionLightItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is left to the addView call below, so the returned root is always this layout's
    // own view.
    View root = inflater.inflate(R.layout.video_question_light_item_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VideoQuestionLightItemLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.lightIcon;
      ImageView lightIcon = (ImageView) rootView.findViewById(id);
      if (lightIcon == null) {
        break missingId;
      }

      // No lookup is needed here because this entry is the root itself. It cannot be missing and
      // needs no null check, but the cast fails if the root is not a ConstraintLayout.
      ConstraintLayout lightRoot = (ConstraintLayout) rootView;

      id = R.id.lightTxt;
      StrokeTextView lightTxt = (StrokeTextView) rootView.findViewById(id);
      if (lightTxt == null) {
        break missingId;
      }

      // The root appears twice in this call, once as rootView and once as lightRoot.
      return new VideoQuestionLightItemLayoutBinding((ConstraintLayout) rootView, lightIcon,
          lightRoot, lightTxt);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
