/*
 * Binds the player_layout_fragment layout, whose FrameLayout root also serves as mainLayout and
 * contains a VideoView and a second FrameLayout for interaction views. inflate delegates to bind,
 * which requires both children to be found by ID; the root itself needs no lookup.
 */
package diyi.book.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.example.exoaudioplayer.video.base.VideoView;

import diyi.book.R;

public final class PlayerLayoutFragmentBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout mainLayout;

  @NonNull
  public final VideoView player;

  @NonNull
  public final FrameLayout videoInteractLayout;

  private PlayerLayoutFragmentBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout mainLayout, @NonNull VideoView player,
      @NonNull FrameLayout videoInteractLayout) {
    this.rootView = rootView;
    this.mainLayout = mainLayout;
    this.player = player;
    this.videoInteractLayout = videoInteractLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PlayerLayoutFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PlayerLayoutFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.player_layout_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PlayerLayoutFragmentBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first one missing is reported by its ID.
    int id;
    missingId: {
      // mainLayout is the root view itself, so getRoot() and mainLayout return the same object;
      // this cast throws ClassCastException before any lookup if the root is not a FrameLayout.
      FrameLayout mainLayout = (FrameLayout) rootView;

      id = R.id.player;
      // findViewById searches the root and its descendants, so the VideoView may sit at any depth.
      VideoView player = rootView.findViewById(id);
      if (player == null) {
        break missingId;
      }

      id = R.id.videoInteractLayout;
      FrameLayout videoInteractLayout = rootView.findViewById(id);
      if (videoInteractLayout == null) {
        break missingId;
      }

      return new PlayerLayoutFragmentBinding((FrameLayout) rootView, mainLayout, player,
          videoInteractLayout);
    }
    // id names the first missing child: R.id.player, or R.id.videoInteractLayout when the player
    // was found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
