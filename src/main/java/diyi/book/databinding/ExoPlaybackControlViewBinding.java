/*
 * Holds direct references to the ten controls of a playback-control layout, so callers don't
 * repeat lookups. Either inflate overload builds the view tree and passes its root to bind. bind
 * resolves every required id in a fixed order. It then returns a fully populated instance or
 * throws, naming the first id it could not find. Every field is final and set once in the private
 * constructor.
 */
package diyi.book.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import diyi.book.R;

import extra.com.google.android.exoplayer2.ui.ui.DefaultTimeBar;

public final class ExoPlaybackControlViewBinding implements ViewBinding {
  /**
   * Root of the layout, cast to LinearLayout in bind and exposed only through getRoot.
   */
  private final LinearLayout rootView;

  public final TextView exoDuration;

  public final ImageButton exoFfwd;

  public final ImageButton exoNext;

  public final ImageButton exoPause;

  public final ImageButton exoPlay;

  public final TextView exoPosition;

  public final ImageButton exoPrev;

  public final DefaultTimeBar exoProgress;

  public final ImageButton exoRepeatToggle;

  public final ImageButton exoRew;

  private ExoPlaybackControlViewBinding(LinearLayout rootView, TextView exoDuration,
      ImageButton exoFfwd, ImageButton exoNext, ImageButton exoPause, ImageButton exoPlay,
      TextView exoPosition, ImageButton exoPrev, DefaultTimeBar exoProgress,
      ImageButton exoRepeatToggle, ImageButton exoRew) {
    this.rootView = rootView;
    this.exoDuration = exoDuration;
    this.exoFfwd = exoFfwd;
    this.exoNext = exoNext;
    this.exoPause = exoPause;
    this.exoPlay = exoPlay;
    this.exoPosition = exoPosition;
    this.exoPrev = exoPrev;
    this.exoProgress = exoProgress;
    this.exoRepeatToggle = exoRepeatToggle;
    this.exoRew = exoRew;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the inflated root gets no layout params from a container and is left
   * unattached.
   */
  public static ExoPlaybackControlViewBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ExoPlaybackControlViewBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Passing parent while attachToRoot is false lets the inflater derive layout params from
    // parent without adding the view; the attach happens below. If attachToParent is true, parent
    // must be non-null, or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.exo_playback_control_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ExoPlaybackControlViewBinding bind(View rootView) {
    // Set before each lookup, so a break leaves it holding the id that came back null, and the
    // message after the block reports that id.
    int id;
    // Each null lookup breaks out of this labeled block, so reaching the constructor means all ten
    // views were found. Example: if exo_duration and exo_ffwd resolve but exo_next does not, the
    // block exits with id equal to R.id.exo_next and skips the remaining seven lookups.
    missingId: {
      id = R.id.exo_duration;
      TextView exoDuration = (TextView) rootView.findViewById(id);
      if (exoDuration == null) {
        break missingId;
      }

      id = R.id.exo_ffwd;
      ImageButton exoFfwd = (ImageButton) rootView.findViewById(id);
      if (exoFfwd == null) {
        break missingId;
      }

      id = R.id.exo_next;
      ImageButton exoNext = (ImageButton) rootView.findViewById(id);
      if (exoNext == null) {
        break missingId;
      }

      id = R.id.exo_pause;
      ImageButton exoPause = (ImageButton) rootView.findViewById(id);
      if (exoPause == null) {
        break missingId;
      }

      id = R.id.exo_play;
      ImageButton exoPlay = (ImageButton) rootView.findViewById(id);
      if (exoPlay == null) {
        break missingId;
      }

      id = R.id.exo_position;
      TextView exoPosition = (TextView) rootView.findViewById(id);
      if (exoPosition == null) {
        break missingId;
      }

      id = R.id.exo_prev;
      ImageButton exoPrev = (ImageButton) rootView.findViewById(id);
      if (exoPrev == null) {
        break missingId;
      }

      id = R.id.exo_progress;
      DefaultTimeBar exoProgress = (DefaultTimeBar) rootView.findViewById(id);
      if (exoProgress == null) {
        break missingId;
      }

      id = R.id.exo_repeat_toggle;
      ImageButton exoRepeatToggle = (ImageButton) rootView.findViewById(id);
      if (exoRepeatToggle == null) {
        break missingId;
      }

      id = R.id.exo_rew;
      ImageButton exoRew = (ImageButton) rootView.findViewById(id);
      if (exoRew == null) {
        break missingId;
      }

      // Throws ClassCastException if the root of the bound view is not a LinearLayout.
      return new ExoPlaybackControlViewBinding((LinearLayout) rootView, exoDuration, exoFfwd,
          exoNext, exoPause, exoPlay, exoPosition, exoPrev, exoProgress, exoRepeatToggle, exoRew);
    }
    // getResourceName turns the numeric id into its full package:type/entry name for the exception
    // text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
