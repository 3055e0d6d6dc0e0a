/*
 * Binds the player_layout_full_tip_view layout: a ConstraintLayout root with an icon, a nested
 * ConstraintLayout and a text view. Both inflate overloads end in bind, which resolves the three
 * children in a fixed order and stops at the first one not found.
 */
package diyi.book.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import diyi.book.R;

public final class PlayerLayoutFullTipViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView fullIcon;

  @NonNull
  public final ConstraintLayout fullLayout;

  @NonNull
  public final TextView fullText;

  private PlayerLayoutFullTipViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView fullIcon, @NonNull ConstraintLayout fullLayout,
      @NonNull TextView fullText) {
    this.rootView = rootView;
    this.fullIcon = fullIcon;
    this.fullLayout = fullLayout;
    this.fullText = fullText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PlayerLayoutFullTipViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PlayerLayoutFullTipViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflated root, not the parent, is returned and passed to bind;
    // a true attachToParent requires a non-null parent for addView.
    View root = inflater.inflate(R.layout.player_layout_full_tip_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PlayerLayoutFullTipViewBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first one missing is reported by its ID.
    int id;
    missingId: {
      id = R.id.fullIcon;
      ImageView fullIcon = rootView.findViewById(id);
      if (fullIcon == null) {
        break missingId;
      }

      id = R.id.fullLayout;
      // fullLayout is looked up by ID; findViewById also checks the view it is called on, so if
      // the root carried R.id.fullLayout this would return the root.
      ConstraintLayout fullLayout = rootView.findViewById(id);
      if (fullLayout == null) {
        break missingId;
      }

      id = R.id.fullText;
      TextView fullText = rootView.findViewById(id);
      if (fullText == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only after all lookups succeed; a root of another
      // type throws ClassCastException here.
      return new PlayerLayoutFullTipViewBinding((ConstraintLayout) rootView, fullIcon, fullLayout,
          fullText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
