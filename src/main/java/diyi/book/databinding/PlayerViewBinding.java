/*
 * Binds the player_view layout to typed fields for its video frame, shutter image, playback
 * control, back and lock images, seek text, and the brightness and volume progress bars with their
 * titles and containers. Both inflate overloads build the tree and delegate to bind. bind resolves
 * all thirteen required children in a fixed order and throws on the first one that is absent. Only
 * a fully resolved set reaches the private constructor, and getRoot then returns the FrameLayout
 * root.
 */
package diyi.book.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import diyi.book.R;

import extra.com.android.exoplayer.lib.PlayControlView;
import extra.com.google.android.exoplayer2.ui.ui.AspectRatioFrameLayout;

public final class PlayerViewBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, which narrows the ViewBinding return type to
   * FrameLayout.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ProgressBar brightness;

  @NonNull
  public final LinearLayout brightnessLayout;

  @NonNull
  public final TextView brightnessTitle;

  @NonNull
  public final PlayControlView control;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView lockUnlock;

  @NonNull
  public final FrameLayout lockUnlockLayout;

  @NonNull
  public final TextView seekTitle;

  @NonNull
  public final ImageView shutter;

  @NonNull
  public final AspectRatioFrameLayout videoFrame;

  @NonNull
  public final ProgressBar volume;

  @NonNull
  public final LinearLayout volumeLayout;

  @NonNull
  public final TextView volumeTitle;

  private PlayerViewBinding(@NonNull FrameLayout rootView, @NonNull ProgressBar brightness,
      @NonNull LinearLayout brightnessLayout, @NonNull TextView brightnessTitle,
      @NonNull PlayControlView control, @NonNull ImageView ivBack, @NonNull ImageView lockUnlock,
      @NonNull FrameLayout lockUnlockLayout, @NonNull TextView seekTitle,
      @NonNull ImageView shutter, @NonNull AspectRatioFrameLayout videoFrame,
      @NonNull ProgressBar volume, @NonNull LinearLayout volumeLayout,
      @NonNull TextView volumeTitle) {
    this.rootView = rootView;
    this.brightness = brightness;
    this.brightnessLayout = brightnessLayout;
    this.brightnessTitle = brightnessTitle;
    this.control = control;
    this.ivBack = ivBack;
    this.lockUnlock = lockUnlock;
    this.lockUnlockLayout = lockUnlockLayout;
    this.seekTitle = seekTitle;
    this.shutter = shutter;
    this.videoFrame = videoFrame;
    this.volume = volume;
    this.volumeLayout = volumeLayout;
    this.volumeTitle = volumeTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PlayerViewBinding inflate(@NonNull LayoutInflater inflater) {
    // The single-argument form passes a null parent with attachToParent false, giving a detached
    // root without parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PlayerViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent without attaching lets it supply layout params. The addView
    // below then attaches the tree only when requested, and a true flag with a null parent throws
    // there.
    View root = inflater.inflate(R.layout.player_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PlayerViewBinding bind(@NonNull View rootView) {
    int id;
    // Every lookup sets id before searching, so a break leaves id on the failing child. The order
    // is alphabetical by ID name: for example, if both shutter and volume are missing, shutter is
    // reported because it is checked first.
    missingId: {
      id = R.id.brightness;
      ProgressBar brightness = rootView.findViewById(id);
      if (brightness == null) {
        break missingId;
      }

      id = R.id.brightness_layout;
      LinearLayout brightnessLayout = rootView.findViewById(id);
      if (brightnessLayout == null) {
        break missingId;
      }

      id = R.id.brightness_title;
      TextView brightnessTitle = rootView.findViewById(id);
      if (brightnessTitle == null) {
        break missingId;
      }

      // control must resolve to a PlayControlView. findViewById's generic return is cast to that
      // type, so a view of another class under this ID throws ClassCastException.
      id = R.id.control;
      PlayControlView control = rootView.findViewById(id);
      if (control == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = rootView.findViewById(id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.lock_unlock;
      ImageView lockUnlock = rootView.findViewById(id);
      if (lockUnlock == null) {
        break missingId;
      }

      id = R.id.lock_unlock_layout;
      FrameLayout lockUnlockLayout = rootView.findViewById(id);
      if (lockUnlockLayout == null) {
        break missingId;
      }

      id = R.id.seek_title;
      TextView seekTitle = rootView.findViewById(id);
      if (seekTitle == null) {
        break missingId;
      }

      id = R.id.shutter;
      ImageView shutter = rootView.findViewById(id);
      if (shutter == null) {
        break missingId;
      }

      // video_frame is likewise cast to AspectRatioFrameLayout, so only a view of that class
      // satisfies this lookup.
      id = R.id.video_frame;
      AspectRatioFrameLayout videoFrame = rootView.findViewById(id);
      if (videoFrame == null) {
        break missingId;
      }

      id = R.id.volume;
      ProgressBar volume = rootView.findViewById(id);
      if (volume == null) {
        break missingId;
      }

      id = R.id.volume_layout;
      LinearLayout volumeLayout = rootView.findViewById(id);
      if (volumeLayout == null) {
        break missingId;
      }

      id = R.id.volume_title;
      TextView volumeTitle = rootView.findViewById(id);
      if (volumeTitle == null) {
        break missingId;
      }

      // All thirteen children are non-null at this point. The root cast requires a FrameLayout and
      // throws ClassCastException for any other root type.
      return new PlayerViewBinding((FrameLayout) rootView, brightness, brightnessLayout,
          brightnessTitle, control, ivBack, lockUnlock, lockUnlockLayout, seekTitle, shutter,
          videoFrame, volume, volumeLayout, volumeTitle);
    }
    // Reached only through a break. getResourceName expands the failing ID into its full resource
    // name, so a missing volume_title yields a message ending in id/volume_title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
