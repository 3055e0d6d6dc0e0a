/*
 * Binds the magic_book_energy_tips layout. bind treats the root view itself as the
 * ConstraintLayout clRoot and looks up one TextView, tv_energy_tips, inside it. inflate produces
 * the root and delegates to bind, which throws a NullPointerException naming the ID if the text
 * view is absent.
 */
package diyi.book.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import diyi.book.R;

public final class MagicBookEnergyTipsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Same object as rootView. It is taken by casting the root rather than by a lookup, so it can
   * never be reported missing.
   */
  @NonNull
  public final ConstraintLayout clRoot;

  @NonNull
  public final TextView tvEnergyTips;

  private MagicBookEnergyTipsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clRoot, @NonNull TextView tvEnergyTips) {
    this.rootView = rootView;
    this.clRoot = clRoot;
    this.tvEnergyTips = tvEnergyTips;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MagicBookEnergyTipsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MagicBookEnergyTipsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; attaching is done by addView, which requires a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.magic_book_energy_tips, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MagicBookEnergyTipsBinding bind(@NonNull View rootView) {
    // This cast runs before any lookup, so a root of another type fails with ClassCastException
    // rather than with the missing-view exception.
    ConstraintLayout clRoot = (ConstraintLayout) rootView;

    int id;
    missingId: {
      id = R.id.tv_energy_tips;
      TextView tvEnergyTips = rootView.findViewById(id);
      if (tvEnergyTips == null) {
        break missingId;
      }

      return new MagicBookEnergyTipsBinding((ConstraintLayout) rootView, clRoot, tvEnergyTips);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
