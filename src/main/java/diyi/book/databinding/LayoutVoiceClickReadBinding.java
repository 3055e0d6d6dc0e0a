/*
 * Binds the layout_voice_click_read layout, a RelativeLayout root containing a ProgressBar named
 * volume, a LinearLayout volume_layout and a TextView volume_title. Either inflate overload builds
 * the tree and passes its root to bind. bind looks the three up in order and creates the binding
 * only when all exist; otherwise it throws a NullPointerException naming the first missing id.
 */
package diyi.book.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import diyi.book.R;

public final class LayoutVoiceClickReadBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ProgressBar volume;

  @NonNull
  public final LinearLayout volumeLayout;

  @NonNull
  public final TextView volumeTitle;

  private LayoutVoiceClickReadBinding(@NonNull RelativeLayout rootView,
      @NonNull ProgressBar volume, @NonNull LinearLayout volumeLayout,
      @NonNull TextView volumeTitle) {
    this.rootView = rootView;
    this.volume = volume;
    this.volumeLayout = volumeLayout;
    this.volumeTitle = volumeTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutVoiceClickReadBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutVoiceClickReadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so inflate returns the layout root; with true it would return the
    // parent, and bind would then cast and search the parent instead.
    View root = inflater.inflate(R.layout.layout_voice_click_read, parent, false);
    if (attachToParent) {
      // The caller must supply a parent when asking for attachment; a null parent throws here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutVoiceClickReadBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one breaks out with its id.
    int id;
    missingId: {
      id = R.id.volume;
      // If this id is on a view that is not a ProgressBar, the assignment throws
      // ClassCastException before the null check is reached.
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

      return new LayoutVoiceClickReadBinding((RelativeLayout) rootView, volume, volumeLayout,
          volumeTitle);
    }
    // Because volume_layout is checked before volume_title, the error names volume_layout when
    // both are absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
