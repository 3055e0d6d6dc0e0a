/*
 * Binds the dy_keyboard_layout layout, which needs only one looked-up view: the RecyclerView under
 * mRecycleView. Inflation always goes through bind. bind finds that view, casts the root, and
 * stores it in both the private root field and the public rootView field.
 */
package diyi.book.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import diyi.book.R;

public final class DyKeyboardLayoutBinding implements ViewBinding {
  /**
   * The view getRoot returns. The public rootView field holds this same object.
   */
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final RecyclerView mRecycleView;

  /**
   * Filled from the cast root rather than by id, so it is the same object as getRoot().
   */
  @NonNull
  public final ConstraintLayout rootView;

  private DyKeyboardLayoutBinding(@NonNull ConstraintLayout root,
      @NonNull RecyclerView mRecycleView, @NonNull ConstraintLayout rootView) {
    this.root = root;
    this.mRecycleView = mRecycleView;
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static DyKeyboardLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DyKeyboardLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached so the returned view is the layout root, which bind then searches and
    // casts.
    View root = inflater.inflate(R.layout.dy_keyboard_layout, parent, false);
    // parent must be non-null when attachToParent is true, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DyKeyboardLayoutBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.mRecycleView;
      // The only id this binding checks. If it is missing, the exception names R.id.mRecycleView.
      RecyclerView mRecycleView = rootView.findViewById(id);
      if (mRecycleView == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout's top element is not a ConstraintLayout.
      ConstraintLayout rootView2 = (ConstraintLayout) rootView;

      // The same cast root is passed for both root and rootView.
      return new DyKeyboardLayoutBinding((ConstraintLayout) rootView, mRecycleView, rootView2);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
