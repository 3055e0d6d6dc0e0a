/*
 * Binds the click_new_component_dir_pro resource. It has the same fields, lookups and failure path
 * as ClickNewComponentDirBaseBinding but inflates a different layout. inflate produces the tree
 * and passes its root to bind. bind casts the root, stores it as clRoot as well, and looks up the
 * remaining child ids in order. It builds the holder only when every id is found, and otherwise
 * throws a NullPointerException naming the first missing id's resource.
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

/** Layout presentation group for views, Layout: click_new_component_dir_pro */
public final class ClickNewComponentDirProBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clDir;

  /**
   * This is the same object as rootView, because bind assigns the root rather than searching. A
   * change made through either field shows on the other.
   */
  @NonNull
  public final ConstraintLayout clRoot;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final RecyclerView rvDirectory;

  @NonNull
  public final TextView tvDir;

  /**
   * Typed as plain View because binding only requires that a view with this id exists.
   */
  @NonNull
  public final View viewShadow;

  private ClickNewComponentDirProBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clDir, @NonNull ConstraintLayout clRoot,
      @NonNull ImageView ivClose, @NonNull RecyclerView rvDirectory, @NonNull TextView tvDir,
      @NonNull View viewShadow) {
    this.rootView = rootView;
    this.clDir = clDir;
    this.clRoot = clRoot;
    this.ivClose = ivClose;
    this.rvDirectory = rvDirectory;
    this.tvDir = tvDir;
    this.viewShadow = viewShadow;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ClickNewComponentDirProBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ClickNewComponentDirProBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params only. Adding the root to it is left to the explicit addView,
    // which fails if parent is null while attachToParent is true.
    View root = inflater.inflate(R.layout.click_new_component_dir_pro, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ClickNewComponentDirProBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.cl_dir;
      ConstraintLayout clDir = rootView.findViewById(id);
      if (clDir == null) {
        break missingId;
      }

      // Assigning the root directly means cl_dir is the only id checked before the close image.
      // The cast fails with ClassCastException for a root of any other type.
      ConstraintLayout clRoot = (ConstraintLayout) rootView;

      id = R.id.iv_close;
      ImageView ivClose = rootView.findViewById(id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.rv_directory;
      RecyclerView rvDirectory = rootView.findViewById(id);
      if (rvDirectory == null) {
        break missingId;
      }

      id = R.id.tv_dir;
      TextView tvDir = rootView.findViewById(id);
      if (tvDir == null) {
        break missingId;
      }

      id = R.id.view_shadow;
      View viewShadow = rootView.findViewById(id);
      if (viewShadow == null) {
        break missingId;
      }

      // The root reaches the constructor twice: once as rootView and once, already cast, as
      // clRoot.
      return new ClickNewComponentDirProBinding((ConstraintLayout) rootView, clDir, clRoot, ivClose,
          rvDirectory, tvDir, viewShadow);
    }
    // id holds the lookup that broke out. For example, a tree lacking view_shadow but containing
    // the earlier views fails with a message naming view_shadow.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
