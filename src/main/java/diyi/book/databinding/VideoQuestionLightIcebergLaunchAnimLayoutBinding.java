/*
 * Binds the root of a layout and three child views found by id: an inner ConstraintLayout, an
 * ImageView and a StrokeTextView. inflate loads the layout and optionally attaches it, then hands
 * the root to bind. bind checks the ids in declaration order and throws on the first one it cannot
 * find, naming that id.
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

public final class VideoQuestionLightIcebergLaunchAnimLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout icebergParent;

  @NonNull
  public final ImageView lightIcon;

  @NonNull
  public final StrokeTextView lightTxt;

  private VideoQuestionLightIcebergLaunchAnimLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout icebergParent, @NonNull ImageView lightIcon,
      @NonNull StrokeTextView lightTxt) {
    this.rootView = rootView;
    this.icebergParent = icebergParent;
    this.lightIcon = lightIcon;
    this.lightTxt = lightTxt;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VideoQuestionLightIcebergLaunchAnimLayoutBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VideoQuestionLightIcebergLaunchAnimLayoutBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater does not attach the view, so inflate can return this layout's root. The parent,
    // if any, is used only for layout params unless attachToParent asks for addView.
    View root = inflater.inflate(R.layout.video_question_light_iceberg_launch_anim_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VideoQuestionLightIcebergLaunchAnimLayoutBinding bind(@NonNull View rootView) {
    // Records the id currently being searched, so the error path below can name it.
    int id;
    missingId: {
      id = R.id.icebergParent;
      ConstraintLayout icebergParent = (ConstraintLayout) rootView.findViewById(id);
      if (icebergParent == null) {
        break missingId;
      }

      id = R.id.lightIcon;
      ImageView lightIcon = (ImageView) rootView.findViewById(id);
      if (lightIcon == null) {
        break missingId;
      }

      id = R.id.lightTxt;
      StrokeTextView lightTxt = (StrokeTextView) rootView.findViewById(id);
      if (lightTxt == null) {
        break missingId;
      }

      // Built only after all three lookups return non-null views, so every field of the binding is
      // set.
      return new VideoQuestionLightIcebergLaunchAnimLayoutBinding((ConstraintLayout) rootView,
          icebergParent, lightIcon, lightTxt);
    }
    // For example, if lightIcon is missing, the message names lightIcon, and lightTxt is never
    // looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
