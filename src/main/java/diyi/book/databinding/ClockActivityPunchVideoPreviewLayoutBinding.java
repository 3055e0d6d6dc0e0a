/*
 * Declares the data-binding holder for the punch video preview screen. It has final fields for the
 * video view, the seek bar, the play/pause and close icons, the position and duration labels, and
 * three ConstraintLayout containers. It extends ViewDataBinding and is abstract; its static
 * inflate and bind methods pass a layout id and a binding component to the data binding library,
 * which creates the concrete instance. The non-deprecated overloads fill in DataBindingUtil's
 * default component and delegate to the deprecated ones that accept it explicitly.
 */
package diyi.book.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import diyi.book.R;

public abstract class ClockActivityPunchVideoPreviewLayoutBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout bottomControlView;

  @NonNull
  public final ImageView playAndPauseIcon;

  @NonNull
  public final ImageView previewCloseIcon;

  @NonNull
  public final SeekBar punchSeekBar;

  @NonNull
  public final ConstraintLayout rootParentView;

  @NonNull
  public final ConstraintLayout topControlView;

  @NonNull
  public final TextView videoCurrentPosition;

  @NonNull
  public final TextView videoDuration;

  @NonNull
  public final VideoView videoView;

  /**
   * Passes the component, the root view and the local field count to ViewDataBinding, then keeps
   * the views it was given; it looks none of them up itself.
   */
  protected ClockActivityPunchVideoPreviewLayoutBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ConstraintLayout bottomControlView, ImageView playAndPauseIcon,
      ImageView previewCloseIcon, SeekBar punchSeekBar, ConstraintLayout rootParentView,
      ConstraintLayout topControlView, TextView videoCurrentPosition, TextView videoDuration,
      VideoView videoView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bottomControlView = bottomControlView;
    this.playAndPauseIcon = playAndPauseIcon;
    this.previewCloseIcon = previewCloseIcon;
    this.punchSeekBar = punchSeekBar;
    this.rootParentView = rootParentView;
    this.topControlView = topControlView;
    this.videoCurrentPosition = videoCurrentPosition;
    this.videoDuration = videoDuration;
    this.videoView = videoView;
  }

  @NonNull
  public static ClockActivityPunchVideoPreviewLayoutBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component held by DataBindingUtil, which is null when none has been set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ClockActivityPunchVideoPreviewLayoutBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    // inflateInternal inflates the layout under root and lets the library map that layout id to
    // its binding class; root and attachToRoot follow LayoutInflater's meaning.
    return ViewDataBinding.<ClockActivityPunchVideoPreviewLayoutBinding>inflateInternal(inflater, R.layout.clock_activity_punch_video_preview_layout, root, attachToRoot, component);
  }

  @NonNull
  public static ClockActivityPunchVideoPreviewLayoutBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Same default-component step as the three-argument inflate, but with no parent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ClockActivityPunchVideoPreviewLayoutBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable Object component) {
    // No parent and no attach, so the returned binding's root is the inflated layout, detached.
    return ViewDataBinding.<ClockActivityPunchVideoPreviewLayoutBinding>inflateInternal(inflater, R.layout.clock_activity_punch_video_preview_layout, null, false, component);
  }

  @NonNull
  public static ClockActivityPunchVideoPreviewLayoutBinding bind(@NonNull View view) {
    // Binds an already inflated view using the default component, the same way the inflate
    // overloads choose theirs.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ClockActivityPunchVideoPreviewLayoutBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Calls ViewDataBinding's static bind with this layout id so the library maps the view to this
    // layout's binding. The cast narrows the library's general result to this type.
    return (ClockActivityPunchVideoPreviewLayoutBinding)bind(component, view, R.layout.clock_activity_punch_video_preview_layout);
  }
}
