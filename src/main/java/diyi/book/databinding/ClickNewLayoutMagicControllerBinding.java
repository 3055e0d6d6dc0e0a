/*
 * Binds the controller overlay in click_new_layout_magic_controller: a guideline, an image, a
 * ProgressBar and a DirectoryFloatActionButton are looked up under a ConstraintLayout root.
 * inflate creates the layout and defers to bind, which either returns a binding holding all four
 * views or throws naming the first absent one. There is no partial result.
 */
package diyi.book.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import diyi.book.R;

import jalrorix.booksdk.view.DirectoryFloatActionButton;

public final class ClickNewLayoutMagicControllerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Guideline guide1;

  @NonNull
  public final ImageView proImg;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final DirectoryFloatActionButton tabDirectoryDrag;

  /**
   * Private; bind is the only path that creates an instance, and only after all four views are
   * found.
   */
  private ClickNewLayoutMagicControllerBinding(@NonNull ConstraintLayout rootView,
      @NonNull Guideline guide1, @NonNull ImageView proImg, @NonNull ProgressBar progress,
      @NonNull DirectoryFloatActionButton tabDirectoryDrag) {
    this.rootView = rootView;
    this.guide1 = guide1;
    this.proImg = proImg;
    this.progress = progress;
    this.tabDirectoryDrag = tabDirectoryDrag;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ClickNewLayoutMagicControllerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ClickNewLayoutMagicControllerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false lets the root get layout params from parent, while the view
    // is added to parent separately and only on request.
    View root = inflater.inflate(R.layout.click_new_layout_magic_controller, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ClickNewLayoutMagicControllerBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Checks guide1, proImg, progress and tab_directory_drag in that order. With only progress
    // missing, id is R.id.progress when the block breaks, and the message names it.
    missingId: {
      id = R.id.guide1;
      Guideline guide1 = rootView.findViewById(id);
      if (guide1 == null) {
        break missingId;
      }

      id = R.id.proImg;
      ImageView proImg = rootView.findViewById(id);
      if (proImg == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressBar progress = rootView.findViewById(id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.tab_directory_drag;
      DirectoryFloatActionButton tabDirectoryDrag = rootView.findViewById(id);
      if (tabDirectoryDrag == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout; otherwise this cast throws even though every child
      // lookup succeeded.
      return new ClickNewLayoutMagicControllerBinding((ConstraintLayout) rootView, guide1, proImg,
          progress, tabDirectoryDrag);
    }
    // Resolves the id left by the break to its resource name so the NullPointerException
    // identifies the absent view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
