/*
 * Binds the player_pw_item_play_speed layout, exposing an options LinearLayout and a TextView
 * identified as tv_2x under a LinearLayout root. The inflate overloads create the tree and call
 * bind. bind resolves both children in order and throws a NullPointerException naming the first
 * one that is absent.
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

public final class PlayerPwItemPlaySpeedBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llOptions;

  @NonNull
  public final TextView tv2x;

  private PlayerPwItemPlaySpeedBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llOptions, @NonNull TextView tv2x) {
    this.rootView = rootView;
    this.llOptions = llOptions;
    this.tv2x = tv2x;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PlayerPwItemPlaySpeedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PlayerPwItemPlaySpeedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params during inflation, and attaching is done explicitly
    // afterwards when requested.
    View root = inflater.inflate(R.layout.player_pw_item_play_speed, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PlayerPwItemPlaySpeedBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // ll_options is checked first. If it and tv_2x are both missing, only ll_options appears in
      // the message.
      id = R.id.ll_options;
      LinearLayout llOptions = rootView.findViewById(id);
      if (llOptions == null) {
        break missingId;
      }

      // Reached only when ll_options exists. A null result here leaves id equal to R.id.tv_2x.
      id = R.id.tv_2x;
      TextView tv2x = rootView.findViewById(id);
      if (tv2x == null) {
        break missingId;
      }

      return new PlayerPwItemPlaySpeedBinding((LinearLayout) rootView, llOptions, tv2x);
    }
    // The failing ID is turned into its package:type/name string for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
