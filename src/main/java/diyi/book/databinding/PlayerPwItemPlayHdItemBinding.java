/*
 * Binds the player_pw_item_play_hd_item layout, whose LinearLayout root must contain a tv_hd
 * TextView. The inflate overloads build and optionally attach the tree, then hand it to bind. bind
 * returns a holder only after finding tv_hd, so tvHd is never null in a returned instance.
 */
package diyi.book.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import diyi.book.R;

public final class PlayerPwItemPlayHdItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvHd;

  private PlayerPwItemPlayHdItemBinding(@NonNull LinearLayout rootView, @NonNull TextView tvHd) {
    this.rootView = rootView;
    this.tvHd = tvHd;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PlayerPwItemPlayHdItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PlayerPwItemPlayHdItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches by itself. The following addView attaches only when attachToParent
    // is true, and it then needs a non-null parent.
    View root = inflater.inflate(R.layout.player_pw_item_play_hd_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PlayerPwItemPlayHdItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // tv_hd is the only lookup, so a failure here always reports that ID.
      id = R.id.tv_hd;
      TextView tvHd = rootView.findViewById(id);
      if (tvHd == null) {
        break missingId;
      }

      // The root cast requires a LinearLayout root and throws ClassCastException otherwise.
      return new PlayerPwItemPlayHdItemBinding((LinearLayout) rootView, tvHd);
    }
    // The exception message ends with the readable resource name of tv_hd instead of its integer
    // value.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
