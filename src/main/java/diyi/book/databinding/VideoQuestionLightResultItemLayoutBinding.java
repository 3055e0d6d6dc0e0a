/*
 * Binds a layout with two background images, a RollingTextView and a StrokeTextView. inflate loads
 * the layout, optionally adds it to a parent, and passes the root to bind. bind looks up each of
 * the four children by id, in the order their fields are declared, and builds the binding only if
 * all of them exist. Otherwise it throws a NullPointerException that names the first id not found.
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
import com.yy.mobile.rollingtextview.RollingTextView;

import diyi.book.R;

public final class VideoQuestionLightResultItemLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView countBg;

  @NonNull
  public final ImageView nameBg;

  /**
   * Typed as the library's RollingTextView, so the view with this id in the layout must be that
   * class or a subclass for the cast in bind to succeed.
   */
  @NonNull
  public final RollingTextView resultCount;

  @NonNull
  public final StrokeTextView resultName;

  private VideoQuestionLightResultItemLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView countBg, @NonNull ImageView nameBg, @NonNull RollingTextView resultCount,
      @NonNull StrokeTextView resultName) {
    this.rootView = rootView;
    this.countBg = countBg;
    this.nameBg = nameBg;
    this.resultCount = resultCount;
    this.resultName = resultName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VideoQuestionLightResultItemLayoutBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VideoQuestionLightResultItemLayoutBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is handled by the explicit addView below, not by the inflater, so bind always
    // receives this layout's root.
    View root = inflater.inflate(R.layout.video_question_light_result_item_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VideoQuestionLightResultItemLayoutBinding bind(@NonNull View rootView) {
    // Holds the id being looked up, so after a failed lookup it names the missing view.
    int id;
    missingId: {
      id = R.id.countBg;
      ImageView countBg = (ImageView) rootView.findViewById(id);
      if (countBg == null) {
        break missingId;
      }

      id = R.id.nameBg;
      ImageView nameBg = (ImageView) rootView.findViewById(id);
      if (nameBg == null) {
        break missingId;
      }

      // Each lookup searches the whole tree under rootView, so resultCount can sit at any depth
      // inside the layout.
      id = R.id.resultCount;
      RollingTextView resultCount = (RollingTextView) rootView.findViewById(id);
      if (resultCount == null) {
        break missingId;
      }

      id = R.id.resultName;
      StrokeTextView resultName = (StrokeTextView) rootView.findViewById(id);
      if (resultName == null) {
        break missingId;
      }

      return new VideoQuestionLightResultItemLayoutBinding((ConstraintLayout) rootView, countBg,
          nameBg, resultCount, resultName);
    }
    // For example, if only resultName is absent, the first three lookups succeed and the message
    // names resultName.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
