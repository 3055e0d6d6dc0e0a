/*
 * Binds the listen_book_timed_close_layout layout resource to typed fields. inflate builds the
 * view tree and passes its root to bind. bind looks up five child views by ID and hands them, with
 * the root, to the private constructor, so every public field is non-null once an instance exists.
 * If any ID cannot be found, bind throws a NullPointerException naming the first such ID, so
 * callers get either all views or none.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import diyi.book.R;

public final class ListenBookTimedCloseLayoutBinding implements ViewBinding {
  /**
   * Root of the inflated tree and the value getRoot returns; bind requires it to be a
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView closeTimedDialog;

  @NonNull
  public final ConstraintLayout dialogCL;

  @NonNull
  public final RecyclerView timedCloseRecycleView;

  @NonNull
  public final TextView timedCloseSubTitle;

  @NonNull
  public final TextView timedCloseTitle;

  /**
   * Private, so instances come only from bind, which passes a non-null view for every argument.
   */
  private ListenBookTimedCloseLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView closeTimedDialog, @NonNull ConstraintLayout dialogCL,
      @NonNull RecyclerView timedCloseRecycleView, @NonNull TextView timedCloseSubTitle,
      @NonNull TextView timedCloseTitle) {
    this.rootView = rootView;
    this.closeTimedDialog = closeTimedDialog;
    this.dialogCL = dialogCL;
    this.timedCloseRecycleView = timedCloseRecycleView;
    this.timedCloseSubTitle = timedCloseSubTitle;
    this.timedCloseTitle = timedCloseTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListenBookTimedCloseLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListenBookTimedCloseLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the root gets layout params from it, but attaching happens
    // separately below; when attachToParent is true the parent must be non-null, or addView
    // throws.
    View root = inflater.inflate(R.layout.listen_book_timed_close_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListenBookTimedCloseLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its ID in id before searching, so a break leaves id on the view that is
    // missing and the message below names it. Lookups run in field order, so if both
    // closeTimedDialog and dialogCL are absent, only closeTimedDialog is reported.
    missingId: {
      id = R.id.closeTimedDialog;
      ImageView closeTimedDialog = rootView.findViewById(id);
      if (closeTimedDialog == null) {
        break missingId;
      }

      id = R.id.dialogCL;
      ConstraintLayout dialogCL = rootView.findViewById(id);
      if (dialogCL == null) {
        break missingId;
      }

      id = R.id.timedCloseRecycleView;
      RecyclerView timedCloseRecycleView = rootView.findViewById(id);
      if (timedCloseRecycleView == null) {
        break missingId;
      }

      id = R.id.timedCloseSubTitle;
      TextView timedCloseSubTitle = rootView.findViewById(id);
      if (timedCloseSubTitle == null) {
        break missingId;
      }

      id = R.id.timedCloseTitle;
      TextView timedCloseTitle = rootView.findViewById(id);
      if (timedCloseTitle == null) {
        break missingId;
      }

      // All five children were found; this cast still throws ClassCastException if the given root
      // is not a ConstraintLayout.
      return new ListenBookTimedCloseLayoutBinding((ConstraintLayout) rootView, closeTimedDialog,
          dialogCL, timedCloseRecycleView, timedCloseSubTitle, timedCloseTitle);
    }
    // Reached only through a break; the numeric ID is turned into its resource name so the message
    // is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
