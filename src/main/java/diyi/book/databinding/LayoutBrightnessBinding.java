/*
 * Binds the layout_brightness layout, a RelativeLayout root holding a ProgressBar, a LinearLayout
 * and a TextView. inflate creates the tree and delegates to bind. bind finds all three children by
 * ID in a fixed order and only then builds the binding. A missing child stops the lookup and
 * throws a NullPointerException carrying that child's resource name.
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

public final class LayoutBrightnessBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Looked up by the ID brightness. The generic findViewById casts the result, so a view of
   * another class under that ID throws ClassCastException.
   */
  @NonNull
  public final ProgressBar brightness;

  @NonNull
  public final LinearLayout brightnessLayout;

  @NonNull
  public final TextView brightnessTitle;

  private LayoutBrightnessBinding(@NonNull RelativeLayout rootView,
      @NonNull ProgressBar brightness, @NonNull LinearLayout brightnessLayout,
      @NonNull TextView brightnessTitle) {
    this.rootView = rootView;
    this.brightness = brightness;
    this.brightnessLayout = brightnessLayout;
    this.brightnessTitle = brightnessTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutBrightnessBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutBrightnessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent gives the inflated view its layout parameters without attaching it. The later
    // addView attaches it, and it needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.layout_brightness, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutBrightnessBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its ID in id, which is then reported.
    int id;
    missingId: {
      // The order is brightness, brightness_layout, brightness_title. If brightness_layout is
      // missing, id holds R.id.brightness_layout at the break, and brightness_title is never
      // searched.
      id = R.id.brightness;
      ProgressBar brightness = rootView.findViewById(id);
      if (brightness == null) {
        break missingId;
      }

      id = R.id.brightness_layout;
      LinearLayout brightnessLayout = rootView.findViewById(id);
      if (brightnessLayout == null) {
        break missingId;
      }

      id = R.id.brightness_title;
      TextView brightnessTitle = rootView.findViewById(id);
      if (brightnessTitle == null) {
        break missingId;
      }

      // The root must be a RelativeLayout, or this cast throws ClassCastException.
      return new LayoutBrightnessBinding((RelativeLayout) rootView, brightness, brightnessLayout,
          brightnessTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
