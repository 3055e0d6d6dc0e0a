/*
 * Binds the player_layout_exercise_view layout, a ConstraintLayout root holding an image and a
 * text view. Inflation through either inflate overload ends in bind, which looks up both children
 * by ID and fails with the missing ID's resource name if either is absent.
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

public final class PlayerLayoutExerciseViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivExercise;

  @NonNull
  public final TextView tvExercise;

  private PlayerLayoutExerciseViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivExercise, @NonNull TextView tvExercise) {
    this.rootView = rootView;
    this.ivExercise = ivExercise;
    this.tvExercise = tvExercise;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PlayerLayoutExerciseViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root is returned unattached and without parent-derived
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PlayerLayoutExerciseViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false keeps the returned view as the layout root for bind;
    // attaching afterwards with addView requires parent to be non-null when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.player_layout_exercise_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PlayerLayoutExerciseViewBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first one missing is reported by its ID.
    int id;
    missingId: {
      id = R.id.iv_exercise;
      ImageView ivExercise = rootView.findViewById(id);
      if (ivExercise == null) {
        break missingId;
      }

      id = R.id.tv_exercise;
      TextView tvExercise = rootView.findViewById(id);
      if (tvExercise == null) {
        break missingId;
      }

      return new PlayerLayoutExerciseViewBinding((ConstraintLayout) rootView, ivExercise,
          tvExercise);
    }
    // id is the last ID assigned before the break: R.id.iv_exercise if the image is missing,
    // otherwise R.id.tv_exercise.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
