/*
 * Binds the player_layout_node_info_view layout, a ConstraintLayout root holding seven required
 * views: text views for a bubble, content, and current and total time, an arrow image, and two
 * nested ConstraintLayouts. Each inflate overload builds the tree and hands its root to bind,
 * which resolves the seven views in declaration order and either returns a complete binding or
 * throws a NullPointerException naming the first ID it could not find.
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

public final class PlayerLayoutNodeInfoViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView bubble;

  @NonNull
  public final ImageView bubbleArrow;

  @NonNull
  public final TextView content;

  @NonNull
  public final TextView currentTime;

  @NonNull
  public final ConstraintLayout pop;

  @NonNull
  public final ConstraintLayout timeView;

  @NonNull
  public final TextView totalTime;

  private PlayerLayoutNodeInfoViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView bubble, @NonNull ImageView bubbleArrow, @NonNull TextView content,
      @NonNull TextView currentTime, @NonNull ConstraintLayout pop,
      @NonNull ConstraintLayout timeView, @NonNull TextView totalTime) {
    this.rootView = rootView;
    this.bubble = bubble;
    this.bubbleArrow = bubbleArrow;
    this.content = content;
    this.currentTime = currentTime;
    this.pop = pop;
    this.timeView = timeView;
    this.totalTime = totalTime;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PlayerLayoutNodeInfoViewBinding inflate(@NonNull LayoutInflater inflater) {
    // The inflated root is left unattached and gets no layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PlayerLayoutNodeInfoViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the new root rather than the parent; with
    // attachToParent true, parent must be non-null for addView.
    View root = inflater.inflate(R.layout.player_layout_node_info_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PlayerLayoutNodeInfoViewBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first one missing is reported by its ID.
    int id;
    missingId: {
      id = R.id.bubble;
      TextView bubble = rootView.findViewById(id);
      if (bubble == null) {
        break missingId;
      }

      id = R.id.bubbleArrow;
      ImageView bubbleArrow = rootView.findViewById(id);
      if (bubbleArrow == null) {
        break missingId;
      }

      id = R.id.content;
      TextView content = rootView.findViewById(id);
      if (content == null) {
        break missingId;
      }

      id = R.id.currentTime;
      TextView currentTime = rootView.findViewById(id);
      if (currentTime == null) {
        break missingId;
      }

      id = R.id.pop;
      // pop and timeView are ConstraintLayouts found by ID; findViewById also matches the view it
      // is called on, so they differ from the root unless the root carries one of those IDs.
      ConstraintLayout pop = rootView.findViewById(id);
      if (pop == null) {
        break missingId;
      }

      id = R.id.timeView;
      ConstraintLayout timeView = rootView.findViewById(id);
      if (timeView == null) {
        break missingId;
      }

      id = R.id.totalTime;
      TextView totalTime = rootView.findViewById(id);
      if (totalTime == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the layout root is not a ConstraintLayout.
      return new PlayerLayoutNodeInfoViewBinding((ConstraintLayout) rootView, bubble, bubbleArrow,
          content, currentTime, pop, timeView, totalTime);
    }
    // id tracks progress: if bubble through currentTime resolve but pop does not, it is R.id.pop
    // here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
