/*
 * Binds the player_pw_item_play_hd layout, a LinearLayout root with one required llOptions
 * LinearLayout child. Either inflate overload builds the tree and calls bind. bind looks up
 * llOptions, throws a NullPointerException naming that ID when it is absent, and otherwise wraps
 * both views.
 */
package diyi.book.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import diyi.book.R;

public final class PlayerPwItemPlayHdBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llOptions;

  private PlayerPwItemPlayHdBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llOptions) {
    this.rootView = rootView;
    this.llOptions = llOptions;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PlayerPwItemPlayHdBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PlayerPwItemPlayHdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params, while the addView below does the attaching only when
    // asked. A true flag with a null parent throws there.
    View root = inflater.inflate(R.layout.player_pw_item_play_hd, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PlayerPwItemPlayHdBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // ll_options is the single required child, so it is the only ID that can reach the
      // exception.
      id = R.id.ll_options;
      LinearLayout llOptions = rootView.findViewById(id);
      if (llOptions == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, which throws ClassCastException if the layout root has
      // another type.
      return new PlayerPwItemPlayHdBinding((LinearLayout) rootView, llOptions);
    }
    // Turns the failing numeric ID into its full resource name so the message identifies
    // ll_options.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
