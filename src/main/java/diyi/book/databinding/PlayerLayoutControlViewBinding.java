/*
 * Gives typed access to the eleven child views of player_layout_control_view under a FrameLayout
 * root. They are a bottom container, a ProgressView, current and total time texts, fullscreen,
 * menu and play images, a CSeekBar, and choose, HD and speed texts. inflate creates the layout,
 * attaching it only on request, and bind resolves every id in a fixed order before calling the
 * private constructor, so a returned binding never has a null field. The ProgressView and CSeekBar
 * here come from a different imported package than those in PlayControlViewBinding.
 */
package diyi.book.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.example.exoaudioplayer.video.view.CSeekBar;
import com.example.exoaudioplayer.video.view.ProgressView;

import diyi.book.R;

public final class PlayerLayoutControlViewBinding implements ViewBinding {
  /**
   * Returned by getRoot with its FrameLayout type, so callers need no cast to use FrameLayout
   * methods.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout bottomContainer;

  @NonNull
  public final ProgressView bottomProgress;

  @NonNull
  public final TextView currTime;

  @NonNull
  public final ImageView fullscreen;

  @NonNull
  public final ImageView ivMenu;

  @NonNull
  public final ImageView ivPlay;

  @NonNull
  public final CSeekBar seekBar;

  @NonNull
  public final TextView totalTime;

  @NonNull
  public final TextView tvChoose;

  @NonNull
  public final TextView tvPlayHd;

  @NonNull
  public final TextView tvPlaySpeed;

  private PlayerLayoutControlViewBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout bottomContainer, @NonNull ProgressView bottomProgress,
      @NonNull TextView currTime, @NonNull ImageView fullscreen, @NonNull ImageView ivMenu,
      @NonNull ImageView ivPlay, @NonNull CSeekBar seekBar, @NonNull TextView totalTime,
      @NonNull TextView tvChoose, @NonNull TextView tvPlayHd, @NonNull TextView tvPlaySpeed) {
    this.rootView = rootView;
    this.bottomContainer = bottomContainer;
    this.bottomProgress = bottomProgress;
    this.currTime = currTime;
    this.fullscreen = fullscreen;
    this.ivMenu = ivMenu;
    this.ivPlay = ivPlay;
    this.seekBar = seekBar;
    this.totalTime = totalTime;
    this.tvChoose = tvChoose;
    this.tvPlayHd = tvPlayHd;
    this.tvPlaySpeed = tvPlaySpeed;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PlayerLayoutControlViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false): the result has no parent, and no layout params are
    // generated for its root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PlayerLayoutControlViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so the inflater returns the inflated root itself, which bind
    // needs; with true it would return the parent instead.
    View root = inflater.inflate(R.layout.player_layout_control_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PlayerLayoutControlViewBinding bind(@NonNull View rootView) {
    // Each lookup records its id, so a missing view can be named in the exception.
    int id;
    // Lookups run in declaration order from bottom_container to tv_play_speed. The exception
    // reports only the first missing one, so adding that view may reveal the next.
    missingId: {
      id = R.id.bottom_container;
      LinearLayout bottomContainer = rootView.findViewById(id);
      if (bottomContainer == null) {
        break missingId;
      }

      id = R.id.bottom_progress;
      ProgressView bottomProgress = rootView.findViewById(id);
      if (bottomProgress == null) {
        break missingId;
      }

      id = R.id.curr_time;
      TextView currTime = rootView.findViewById(id);
      if (currTime == null) {
        break missingId;
      }

      id = R.id.fullscreen;
      ImageView fullscreen = rootView.findViewById(id);
      if (fullscreen == null) {
        break missingId;
      }

      id = R.id.iv_menu;
      ImageView ivMenu = rootView.findViewById(id);
      if (ivMenu == null) {
        break missingId;
      }

      id = R.id.iv_play;
      ImageView ivPlay = rootView.findViewById(id);
      if (ivPlay == null) {
        break missingId;
      }

      id = R.id.seekBar;
      // Declared as the imported CSeekBar, so a view with this id of another class makes the
      // assignment throw ClassCastException.
      CSeekBar seekBar = rootView.findViewById(id);
      if (seekBar == null) {
        break missingId;
      }

      id = R.id.total_time;
      TextView totalTime = rootView.findViewById(id);
      if (totalTime == null) {
        break missingId;
      }

      id = R.id.tv_choose;
      TextView tvChoose = rootView.findViewById(id);
      if (tvChoose == null) {
        break missingId;
      }

      id = R.id.tv_play_hd;
      TextView tvPlayHd = rootView.findViewById(id);
      if (tvPlayHd == null) {
        break missingId;
      }

      id = R.id.tv_play_speed;
      TextView tvPlaySpeed = rootView.findViewById(id);
      if (tvPlaySpeed == null) {
        break missingId;
      }

      return new PlayerLayoutControlViewBinding((FrameLayout) rootView, bottomContainer,
          bottomProgress, currTime, fullscreen, ivMenu, ivPlay, seekBar, totalTime, tvChoose,
          tvPlayHd, tvPlaySpeed);
    }
    // getResourceName turns the integer id into its package:type/entry name, so the message shows
    // the layout id rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
