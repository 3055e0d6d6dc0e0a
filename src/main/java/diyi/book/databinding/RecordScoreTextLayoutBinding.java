/*
 * Binds the four views of the score text layout, whose root is a ConstraintLayout. The
 * one-argument inflate creates a detached instance, the three-argument form can add it to a
 * parent, and both hand the new root to bind, which fills all four fields or throws naming the
 * missing id.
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

public final class RecordScoreTextLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView score;

  @NonNull
  public final ConstraintLayout scoreGroup;

  @NonNull
  public final TextView type;

  @NonNull
  public final TextView unit;

  private RecordScoreTextLayoutBinding(@NonNull ConstraintLayout rootView, @NonNull TextView score,
      @NonNull ConstraintLayout scoreGroup, @NonNull TextView type, @NonNull TextView unit) {
    this.rootView = rootView;
    this.score = score;
    this.scoreGroup = scoreGroup;
    this.type = type;
    this.unit = unit;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecordScoreTextLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecordScoreTextLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater use parent to build the root's layout params
    // without adding it; the add happens below only when requested. With attachToParent true and a
    // null parent, addView throws NullPointerException.
    View root = inflater.inflate(R.layout.record_score_text_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecordScoreTextLayoutBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; id keeps the last one tried so a missing view can be reported.
    int id;
    missingId: {
      id = R.id.score;
      TextView score = rootView.findViewById(id);
      if (score == null) {
        break missingId;
      }

      id = R.id.score_group;
      ConstraintLayout scoreGroup = rootView.findViewById(id);
      if (scoreGroup == null) {
        break missingId;
      }

      id = R.id.type;
      TextView type = rootView.findViewById(id);
      if (type == null) {
        break missingId;
      }

      id = R.id.unit;
      TextView unit = rootView.findViewById(id);
      if (unit == null) {
        break missingId;
      }

      // The cast requires rootView itself to be a ConstraintLayout; any other view type throws
      // ClassCastException here, even after all four lookups succeeded.
      return new RecordScoreTextLayoutBinding((ConstraintLayout) rootView, score, scoreGroup, type,
          unit);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
