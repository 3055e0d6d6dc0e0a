/*
 * Wraps the bg_click_read_ball_group layout, which has no child views to bind, so the instance
 * carries only its ConstraintLayout root. inflate creates it and bind casts it.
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

public final class BgClickReadBallGroupBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  private BgClickReadBallGroupBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BgClickReadBallGroupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BgClickReadBallGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so that the returned view is the layout root. addView then attaches it,
    // which requires a non-null parent.
    View root = inflater.inflate(R.layout.bg_click_read_ball_group, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BgClickReadBallGroupBinding bind(@NonNull View rootView) {
    // With no ID lookups, the only checks are this null test, which runs despite the @NonNull
    // annotation, and the cast below.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a ConstraintLayout throws ClassCastException here.
    return new BgClickReadBallGroupBinding((ConstraintLayout) rootView);
  }
}
