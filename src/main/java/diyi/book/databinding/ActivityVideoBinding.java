/*
 * Gives typed access to the views of the activity_video layout, namely its playback controls, time
 * labels, progress and seek bars and the TextureView video surface, so callers need no lookups of
 * their own. Both inflate overloads build the layout and pass its root to bind. bind finds ten
 * child views by ID and wraps them with the root in a new instance through the private
 * constructor. getRoot then returns the ConstraintLayout root for setContentView or for adding to
 * a parent.
 */
package diyi.book.databinding;

import android.view.LayoutInflater;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import diyi.book.R;

public final class ActivityVideoBinding implements ViewBinding {
  /**
   * Root of the tree. bind fills it by casting the view it receives, so the layout's top element
   * has to be a ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView btnPlayPause;

  @NonNull
  public final ImageView closeVideo;

  @NonNull
  public final LinearLayout controlBar;

  /**
   * Bound from R.id.layout and typed only as View, so reaching anything past the View API needs a
   * cast by the caller.
   */
  @NonNull
  public final View layout_2;

  @NonNull
  public final TextView playDurationView;

  @NonNull
  public final TextView playTimeView;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final SeekBar seekbar;

  @NonNull
  public final TextureView video;

  @NonNull
  public final RelativeLayout videoLayout;

  private ActivityVideoBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView btnPlayPause,
      @NonNull ImageView closeVideo, @NonNull LinearLayout controlBar, @NonNull View layout_2,
      @NonNull TextView playDurationView, @NonNull TextView playTimeView,
      @NonNull ProgressBar progress, @NonNull SeekBar seekbar, @NonNull TextureView video,
      @NonNull RelativeLayout videoLayout) {
    this.rootView = rootView;
    this.btnPlayPause = btnPlayPause;
    this.closeVideo = closeVideo;
    this.controlBar = controlBar;
    this.layout_2 = layout_2;
    this.playDurationView = playDurationView;
    this.playTimeView = playTimeView;
    this.progress = progress;
    this.seekbar = seekbar;
    this.video = video;
    this.videoLayout = videoLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVideoBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and no attach, so the root is inflated without parent layout params and
    // the caller must place it in a hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so inflate returns the layout's own root rather than the
    // parent, while a non-null parent still supplies layout params. When attachToParent is true,
    // parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.activity_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVideoBinding bind(@NonNull View rootView) {
    // A failed lookup breaks out with the ID of the missing view.
    int id;
    // Each step writes the ID to id before its lookup. A break therefore leaves id holding the
    // first ID, in this order, whose view is absent, and the views after it are not searched.
    missingId: {
      id = R.id.btn_play_pause;
      ImageView btnPlayPause = rootView.findViewById(id);
      if (btnPlayPause == null) {
        break missingId;
      }

      id = R.id.close_video;
      ImageView closeVideo = rootView.findViewById(id);
      if (closeVideo == null) {
        break missingId;
      }

      id = R.id.control_bar;
      LinearLayout controlBar = rootView.findViewById(id);
      if (controlBar == null) {
        break missingId;
      }

      id = R.id.layout;
      View layout_2 = rootView.findViewById(id);
      if (layout_2 == null) {
        break missingId;
      }

      id = R.id.play_duration_view;
      TextView playDurationView = rootView.findViewById(id);
      if (playDurationView == null) {
        break missingId;
      }

      id = R.id.play_time_view;
      TextView playTimeView = rootView.findViewById(id);
      if (playTimeView == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressBar progress = rootView.findViewById(id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.seekbar;
      SeekBar seekbar = rootView.findViewById(id);
      if (seekbar == null) {
        break missingId;
      }

      id = R.id.video;
      TextureView video = rootView.findViewById(id);
      if (video == null) {
        break missingId;
      }

      id = R.id.video_layout;
      RelativeLayout videoLayout = rootView.findViewById(id);
      if (videoLayout == null) {
        break missingId;
      }

      // Even when all ten children exist, this cast throws ClassCastException if the supplied root
      // is not a ConstraintLayout.
      return new ActivityVideoBinding((ConstraintLayout) rootView, btnPlayPause, closeVideo,
          controlBar, layout_2, playDurationView, playTimeView, progress, seekbar, video,
          videoLayout);
    }
    // getResourceName turns the int ID into its package:type/entry name, so the message shows the
    // layout ID instead of a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
