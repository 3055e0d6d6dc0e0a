/*
 * Binds the activity_app_popup layout: a ConstraintLayout root holding a frame for popup content
 * and a dismiss view. inflate builds the layout and calls bind, which requires both children by id
 * and throws a NullPointerException naming the first one missing.
 */
package diyi.book.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import diyi.book.R;

/**
 * ViewBinding for R.layout.activity_app_popup
 */
public final class ActivityAppPopupBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout appPopFrame;

  /**
   * Kept as a plain View, so any view type under view_dismiss is accepted.
   */
  @NonNull
  public final View viewDismiss;

  private ActivityAppPopupBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout appPopFrame, @NonNull View viewDismiss) {
    this.rootView = rootView;
    this.appPopFrame = appPopFrame;
    this.viewDismiss = viewDismiss;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAppPopupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAppPopupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_app_popup, parent, false);
    if (attachToParent) {
      // Only runs when attachToParent is true, and then parent must be non-null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAppPopupBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.app_pop_frame;
      FrameLayout appPopFrame = (FrameLayout) rootView.findViewById(id);
      if (appPopFrame == null) {
        break missingId;
      }

      id = R.id.view_dismiss;
      View viewDismiss = rootView.findViewById(id);
      if (viewDismiss == null) {
        break missingId;
      }

      // The root cast happens only after both lookups succeed; a root of another type throws
      // ClassCastException here.
      return new ActivityAppPopupBinding((ConstraintLayout) rootView, appPopFrame, viewDismiss);
    }
    // If app_pop_frame is missing, view_dismiss is never looked up and the message names
    // app_pop_frame.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
