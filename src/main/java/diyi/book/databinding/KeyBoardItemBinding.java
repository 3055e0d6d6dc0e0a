/*
 * Binds the key_board_item layout, a ConstraintLayout root holding the key_del ImageView and the
 * keyboard_tv TextView. inflate creates the tree and delegates to bind. bind resolves each
 * required child in turn and then builds the binding. The root is stored twice, privately for
 * getRoot and publicly as rootView.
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

public final class KeyBoardItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView_;

  @NonNull
  public final ImageView keyDel;

  @NonNull
  public final TextView keyboardTv;

  /**
   * Holds the same ConstraintLayout object as rootView_. bind passes the one root view for both
   * arguments, so this field and getRoot always refer to one view.
   */
  @NonNull
  public final ConstraintLayout rootView;

  private KeyBoardItemBinding(@NonNull ConstraintLayout rootView_, @NonNull ImageView keyDel,
      @NonNull TextView keyboardTv, @NonNull ConstraintLayout rootView) {
    this.rootView_ = rootView_;
    this.keyDel = keyDel;
    this.keyboardTv = keyboardTv;
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView_;
  }

  @NonNull
  public static KeyBoardItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KeyBoardItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout parameters. Attaching is done by addView, so bind gets
    // the inflated root. A true attachToParent requires a non-null parent.
    View root = inflater.inflate(R.layout.key_board_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KeyBoardItemBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its ID in id, which is then reported.
    int id;
    missingId: {
      // The lookups run key_del first, then keyboard_tv. The first null stops the search, so if
      // both are absent only key_del is reported.
      id = R.id.key_del;
      ImageView keyDel = rootView.findViewById(id);
      if (keyDel == null) {
        break missingId;
      }

      id = R.id.keyboard_tv;
      TextView keyboardTv = rootView.findViewById(id);
      if (keyboardTv == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout root is not a ConstraintLayout. The same
      // reference fills both root parameters of the constructor.
      ConstraintLayout root = (ConstraintLayout) rootView;

      return new KeyBoardItemBinding((ConstraintLayout) rootView, keyDel, keyboardTv, root);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
