/*
 * Binds the player_layout_prepare_wk_view layout with the same nine fields, types and lookup order
 * as the binding for player_layout_prepare_view, but against a distinct layout resource. bind
 * resolves the FrameLayout root's descendants, whether it is reached from either inflate overload
 * or called directly on an already inflated view; it yields a binding only when all nine are
 * found, otherwise it throws a NullPointerException with the missing ID's resource name.
 */
package diyi.book.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import diyi.book.R;

public final class PlayerLayoutPrepareWkViewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ProgressBar loading;

  @NonNull
  public final TextView message;

  @NonNull
  public final TextView message2;

  @NonNull
  public final RelativeLayout netWarningLayout;

  @NonNull
  public final ImageView startPlay;

  @NonNull
  public final TextView statusBtn;

  @NonNull
  public final ImageView thumb;

  @NonNull
  public final TextView tvExitPlay;

  @NonNull
  public final TextView tvVideoInfo;

  private PlayerLayoutPrepareWkViewBinding(@NonNull FrameLayout rootView,
      @NonNull ProgressBar loading, @NonNull TextView message, @NonNull TextView message2,
      @NonNull RelativeLayout netWarningLayout, @NonNull ImageView startPlay,
      @NonNull TextView statusBtn, @NonNull ImageView thumb, @NonNull TextView tvExitPlay,
      @NonNull TextView tvVideoInfo) {
    this.rootView = rootView;
    this.loading = loading;
    this.message = message;
    this.message2 = message2;
    this.netWarningLayout = netWarningLayout;
    this.startPlay = startPlay;
    this.statusBtn = statusBtn;
    this.thumb = thumb;
    this.tvExitPlay = tvExitPlay;
    this.tvVideoInfo = tvVideoInfo;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PlayerLayoutPrepareWkViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, leaving the root detached and without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PlayerLayoutPrepareWkViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false because LayoutInflater would otherwise return the parent, not the root
    // bind expects; parent is still used for layout params, and must be non-null when
    // attachToParent is true since addView dereferences it.
    View root = inflater.inflate(R.layout.player_layout_prepare_wk_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PlayerLayoutPrepareWkViewBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first one missing is reported by its ID.
    int id;
    missingId: {
      id = R.id.loading;
      ProgressBar loading = rootView.findViewById(id);
      if (loading == null) {
        break missingId;
      }

      id = R.id.message;
      TextView message = rootView.findViewById(id);
      if (message == null) {
        break missingId;
      }

      id = R.id.message2;
      TextView message2 = rootView.findViewById(id);
      if (message2 == null) {
        break missingId;
      }

      id = R.id.net_warning_layout;
      RelativeLayout netWarningLayout = rootView.findViewById(id);
      if (netWarningLayout == null) {
        break missingId;
      }

      id = R.id.start_play;
      ImageView startPlay = rootView.findViewById(id);
      if (startPlay == null) {
        break missingId;
      }

      id = R.id.status_btn;
      // findViewById returns the first matching view its traversal reaches, so if the layout
      // reused an ID such as status_btn, only that first occurrence is bound.
      TextView statusBtn = rootView.findViewById(id);
      if (statusBtn == null) {
        break missingId;
      }

      id = R.id.thumb;
      ImageView thumb = rootView.findViewById(id);
      if (thumb == null) {
        break missingId;
      }

      id = R.id.tv_exit_play;
      TextView tvExitPlay = rootView.findViewById(id);
      if (tvExitPlay == null) {
        break missingId;
      }

      id = R.id.tv_video_info;
      TextView tvVideoInfo = rootView.findViewById(id);
      if (tvVideoInfo == null) {
        break missingId;
      }

      // The cast of the root happens after every lookup; a non-FrameLayout root throws
      // ClassCastException instead of the NullPointerException used for missing views.
      return new PlayerLayoutPrepareWkViewBinding((FrameLayout) rootView, loading, message,
          message2, netWarningLayout, startPlay, statusBtn, thumb, tvExitPlay, tvVideoInfo);
    }
    // Reached only by break, so id names the failed lookup; for example tv_video_info, the last
    // one checked, appears only when the other eight were found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
