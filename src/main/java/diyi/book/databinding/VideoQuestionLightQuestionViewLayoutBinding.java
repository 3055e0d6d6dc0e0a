/*
 * Binds a layout with a background image, top and bottom ConstraintLayouts, a FrameLayout and two
 * RecyclerViews. inflate loads the layout, optionally attaches it, and calls bind. bind finds the
 * six children by id in a fixed order and keeps them in final fields. If any id is absent, it
 * throws a NullPointerException that names the first one missing.
 */
package diyi.book.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import diyi.book.R;

public final class VideoQuestionLightQuestionViewLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView bottomBackground;

  @NonNull
  public final ConstraintLayout bottomLight;

  /**
   * Held as a FrameLayout, so a view with this id of an incompatible type fails the cast in bind.
   */
  @NonNull
  public final FrameLayout icebergLaunch;

  /**
   * The binding only locates the two RecyclerViews. Their adapters and layout managers must be set
   * elsewhere before they show items.
   */
  @NonNull
  public final RecyclerView lightRecycleView;

  @NonNull
  public final RecyclerView lightResultRecycleView;

  @NonNull
  public final ConstraintLayout topLight;

  private VideoQuestionLightQuestionViewLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView bottomBackground, @NonNull ConstraintLayout bottomLight,
      @NonNull FrameLayout icebergLaunch, @NonNull RecyclerView lightRecycleView,
      @NonNull RecyclerView lightResultRecycleView, @NonNull ConstraintLayout topLight) {
    this.rootView = rootView;
    this.bottomBackground = bottomBackground;
    this.bottomLight = bottomLight;
    this.icebergLaunch = icebergLaunch;
    this.lightRecycleView = lightRecycleView;
    this.lightResultRecycleView = lightResultRecycleView;
    this.topLight = topLight;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VideoQuestionLightQuestionViewLayoutBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VideoQuestionLightQuestionViewLayoutBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, so the result is this layout's root even when a parent is given.
    View root = inflater.inflate(R.layout.video_question_light_question_view_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VideoQuestionLightQuestionViewLayoutBinding bind(@NonNull View rootView) {
    // Tracks the id being checked so the thrown message can name the view that was not found.
    int id;
    missingId: {
      id = R.id.bottomBackground;
      ImageView bottomBackground = (ImageView) rootView.findViewById(id);
      if (bottomBackground == null) {
        break missingId;
      }

      id = R.id.bottomLight;
      ConstraintLayout bottomLight = (ConstraintLayout) rootView.findViewById(id);
      if (bottomLight == null) {
        break missingId;
      }

      id = R.id.icebergLaunch;
      FrameLayout icebergLaunch = (FrameLayout) rootView.findViewById(id);
      if (icebergLaunch == null) {
        break missingId;
      }

      id = R.id.lightRecycleView;
      RecyclerView lightRecycleView = (RecyclerView) rootView.findViewById(id);
      if (lightRecycleView == null) {
        break missingId;
      }

      id = R.id.lightResultRecycleView;
      RecyclerView lightResultRecycleView = (RecyclerView) rootView.findViewById(id);
      if (lightResultRecycleView == null) {
        break missingId;
      }

      id = R.id.topLight;
      ConstraintLayout topLight = (ConstraintLayout) rootView.findViewById(id);
      if (topLight == null) {
        break missingId;
      }

      // Reached only when all six lookups found a view, so no field of the binding is null.
      return new VideoQuestionLightQuestionViewLayoutBinding((ConstraintLayout) rootView,
          bottomBackground, bottomLight, icebergLaunch, lightRecycleView, lightResultRecycleView,
          topLight);
    }
    // Resolves the int id to its resource name. For example, a layout lacking topLight gets past
    // the first five checks and then fails with a message naming topLight.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
