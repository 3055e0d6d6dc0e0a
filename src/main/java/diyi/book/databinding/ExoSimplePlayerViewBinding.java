/*
 * Binds six views of a player-surface layout that is always inflated directly into a container the
 * caller supplies. The single inflate overload attaches the layout to parent and then passes
 * parent itself to bind as the root. bind checks each required id in order and throws, naming the
 * first one that is absent. Otherwise it returns an instance whose final fields point at the found
 * views.
 */
package diyi.book.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.viewbinding.ViewBinding;

import diyi.book.R;

import extra.com.google.android.exoplayer2.ui.ui.AspectRatioFrameLayout;
import extra.com.google.android.exoplayer2.ui.ui.SubtitleView;

public final class ExoSimplePlayerViewBinding implements ViewBinding {
  /**
   * Plain View, not cast to a layout type: bind stores whatever view it gets, so after inflate
   * this is the caller's parent.
   */
  private final View rootView;

  public final ImageView exoArtwork;

  public final AspectRatioFrameLayout exoContentFrame;

  public final View exoControllerPlaceholder;

  public final FrameLayout exoOverlay;

  public final View exoShutter;

  public final SubtitleView exoSubtitles;

  private ExoSimplePlayerViewBinding(View rootView, ImageView exoArtwork,
      AspectRatioFrameLayout exoContentFrame, View exoControllerPlaceholder, FrameLayout exoOverlay,
      View exoShutter, SubtitleView exoSubtitles) {
    this.rootView = rootView;
    this.exoArtwork = exoArtwork;
    this.exoContentFrame = exoContentFrame;
    this.exoControllerPlaceholder = exoControllerPlaceholder;
    this.exoOverlay = exoOverlay;
    this.exoShutter = exoShutter;
    this.exoSubtitles = exoSubtitles;
  }

  @Override
  public View getRoot() {
    return rootView;
  }

  public static ExoSimplePlayerViewBinding inflate(LayoutInflater inflater, ViewGroup parent) {
    // A parent is mandatory here because the layout is always attached to it; null fails at once
    // with the message "parent".
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches to parent; its return value is unused because bind then
    // searches parent's whole subtree.
    inflater.inflate(R.layout.exo_simple_player_view, parent);
    return bind(parent);
  }

  public static ExoSimplePlayerViewBinding bind(View rootView) {
    int id;
    // A null lookup breaks out with id still naming that view; the instance is built only when all
    // six resolve.
    missingId: {
      id = R.id.exo_artwork;
      ImageView exoArtwork = (ImageView) rootView.findViewById(id);
      if (exoArtwork == null) {
        break missingId;
      }

      id = R.id.exo_content_frame;
      AspectRatioFrameLayout exoContentFrame = (AspectRatioFrameLayout) rootView.findViewById(id);
      if (exoContentFrame == null) {
        break missingId;
      }

      id = R.id.exo_controller_placeholder;
      // Taken as a plain View without a cast, so a view of any type carrying this id satisfies the
      // check; the same holds for exo_shutter.
      View exoControllerPlaceholder = rootView.findViewById(id);
      if (exoControllerPlaceholder == null) {
        break missingId;
      }

      id = R.id.exo_overlay;
      FrameLayout exoOverlay = (FrameLayout) rootView.findViewById(id);
      if (exoOverlay == null) {
        break missingId;
      }

      id = R.id.exo_shutter;
      View exoShutter = rootView.findViewById(id);
      if (exoShutter == null) {
        break missingId;
      }

      id = R.id.exo_subtitles;
      SubtitleView exoSubtitles = (SubtitleView) rootView.findViewById(id);
      if (exoSubtitles == null) {
        break missingId;
      }

      return new ExoSimplePlayerViewBinding(rootView, exoArtwork, exoContentFrame,
          exoControllerPlaceholder, exoOverlay, exoShutter, exoSubtitles);
    }
    // Reached only through a break; the resource name of the missing id goes into the
    // NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
