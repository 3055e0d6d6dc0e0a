/*
 * Holds the SingleVisualizeView from the digital_component_visualize layout together with its
 * ConstraintLayout root. Both inflate overloads end in bind, which needs only one id lookup. The
 * root is exposed through getRoot and also as the public clRoot field, and both refer to the same
 * object.
 */
package diyi.book.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import diyi.book.R;

import jalrorix.booksdk.visualize.SingleVisualizeView;

public final class DigitalComponentVisualizeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final SingleVisualizeView audioVisualizeView;

  @NonNull
  public final ConstraintLayout clRoot;

  private DigitalComponentVisualizeBinding(@NonNull ConstraintLayout rootView,
      @NonNull SingleVisualizeView audioVisualizeView, @NonNull ConstraintLayout clRoot) {
    this.rootView = rootView;
    this.audioVisualizeView = audioVisualizeView;
    this.clRoot = clRoot;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DigitalComponentVisualizeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DigitalComponentVisualizeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here; attaching happens through addView below, so
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.digital_component_visualize, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DigitalComponentVisualizeBinding bind(@NonNull View rootView) {
    // Each required child is looked up in order; the first missing id is reported below.
    int id;
    // With one required child, the only id that can reach the error path is audio_visualize_view.
    missingId: {
      id = R.id.audio_visualize_view;
      SingleVisualizeView audioVisualizeView = rootView.findViewById(id);
      if (audioVisualizeView == null) {
        break missingId;
      }

      // clRoot is not looked up by id. It is the root view cast, so it matches what getRoot
      // returns and can never trigger the missing-id error.
      ConstraintLayout clRoot = (ConstraintLayout) rootView;

      return new DigitalComponentVisualizeBinding((ConstraintLayout) rootView, audioVisualizeView,
          clRoot);
    }
    // id can only be R.id.audio_visualize_view here, since that is the single lookup that breaks
    // out of the block.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
