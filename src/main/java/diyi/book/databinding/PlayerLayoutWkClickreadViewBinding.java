/*
 * Binds the player_layout_wk_clickread_view layout, exposing its root FrameLayout as container and
 * a required EnergyProgressView child. The inflate overloads build the tree and call bind. bind
 * reuses the root for container and then looks up the progress view, throwing if that view is
 * absent.
 */
package diyi.book.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.jalrorix.commonlib.view.EnergyProgressView;

import diyi.book.R;

public final class PlayerLayoutWkClickreadViewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final EnergyProgressView energyProgress;

  private PlayerLayoutWkClickreadViewBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout container, @NonNull EnergyProgressView energyProgress) {
    this.rootView = rootView;
    this.container = container;
    this.energyProgress = energyProgress;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PlayerLayoutWkClickreadViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PlayerLayoutWkClickreadViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.player_layout_wk_clickread_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PlayerLayoutWkClickreadViewBinding bind(@NonNull View rootView) {
    // The root doubles as container. This cast runs before any lookup, so a root of the wrong type
    // fails with ClassCastException before the missing-view check is reached.
    FrameLayout container = (FrameLayout) rootView;

    int id;
    missingId: {
      // energyProgress is the only child looked up, so it is the only ID that can reach the
      // exception below.
      id = R.id.energyProgress;
      EnergyProgressView energyProgress = rootView.findViewById(id);
      if (energyProgress == null) {
        break missingId;
      }

      return new PlayerLayoutWkClickreadViewBinding((FrameLayout) rootView, container,
          energyProgress);
    }
    // A missing energyProgress yields a message carrying the full resource name of that ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
