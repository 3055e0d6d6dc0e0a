/*
 * Exposes the playback controls of play_control_view: a RelativeLayout holding a bottom bar, play
 * and full-screen images, a CSeekBar, a ProgressView, and time, current-time and speed texts.
 * Callers either inflate the layout or call bind on an existing root, and get all eight children
 * as final fields once bind has found each one by id. The first id not found ends bind with an
 * exception. The CSeekBar and ProgressView here are imported from other classes than the
 * same-named fields in PlayerLayoutControlViewBinding, so each layout must declare the view
 * classes of its own binding.
 */
package diyi.book.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import diyi.book.R;

import extra.com.android.exoplayer.lib.ProgressView;
import extra.com.android.view.CSeekBar;

public final class PlayControlViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout bottomBar;

  @NonNull
  public final ImageView fullScreenView;

  @NonNull
  public final CSeekBar mediacontrollerProgress;

  @NonNull
  public final ImageView play;

  @NonNull
  public final ProgressView progressView;

  @NonNull
  public final TextView time;

  @NonNull
  public final TextView timeCurrent;

  @NonNull
  public final TextView tvPlaySpeed;

  private PlayControlViewBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout bottomBar, @NonNull ImageView fullScreenView,
      @NonNull CSeekBar mediacontrollerProgress, @NonNull ImageView play,
      @NonNull ProgressView progressView, @NonNull TextView time, @NonNull TextView timeCurrent,
      @NonNull TextView tvPlaySpeed) {
    this.rootView = rootView;
    this.bottomBar = bottomBar;
    this.fullScreenView = fullScreenView;
    this.mediacontrollerProgress = mediacontrollerProgress;
    this.play = play;
    this.progressView = progressView;
    this.time = time;
    this.timeCurrent = timeCurrent;
    this.tvPlaySpeed = tvPlaySpeed;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Shortcut with no parent and no attaching, so the inflater ignores the root's layout_*
   * attributes because there is no parent to generate layout params from.
   */
  @NonNull
  public static PlayControlViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PlayControlViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent without attaching gives the root layout params that parent
    // accepts, while the attach step stays under this method's control.
    View root = inflater.inflate(R.layout.play_control_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PlayControlViewBinding bind(@NonNull View rootView) {
    // Each lookup records its id, so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.bottom_bar;
      LinearLayout bottomBar = rootView.findViewById(id);
      if (bottomBar == null) {
        break missingId;
      }

      id = R.id.fullScreenView;
      ImageView fullScreenView = rootView.findViewById(id);
      if (fullScreenView == null) {
        break missingId;
      }

      id = R.id.mediacontroller_progress;
      // Assigned through the generic findViewById, so the view with this id must be the imported
      // CSeekBar or a subclass, or the assignment throws ClassCastException.
      CSeekBar mediacontrollerProgress = rootView.findViewById(id);
      if (mediacontrollerProgress == null) {
        break missingId;
      }

      id = R.id.play;
      ImageView play = rootView.findViewById(id);
      if (play == null) {
        break missingId;
      }

      id = R.id.progress_view;
      ProgressView progressView = rootView.findViewById(id);
      if (progressView == null) {
        break missingId;
      }

      id = R.id.time;
      TextView time = rootView.findViewById(id);
      if (time == null) {
        break missingId;
      }

      id = R.id.time_current;
      TextView timeCurrent = rootView.findViewById(id);
      if (timeCurrent == null) {
        break missingId;
      }

      id = R.id.tv_play_speed;
      TextView tvPlaySpeed = rootView.findViewById(id);
      if (tvPlaySpeed == null) {
        break missingId;
      }

      return new PlayControlViewBinding((RelativeLayout) rootView, bottomBar, fullScreenView,
          mediacontrollerProgress, play, progressView, time, timeCurrent, tvPlaySpeed);
    }
    // For example, a layout missing only tv_play_speed passes seven checks, id is then
    // R.id.tv_play_speed, and the message names that entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
