/*
 * Binds the views of directory_list_layout, which is inflated directly into a parent the caller
 * supplies instead of being returned as a separate tree. The only inflate overload requires that
 * parent. It inflates into it and then calls bind on the parent itself, so getRoot returns that
 * parent as a plain View, and the five child lookups search everything beneath it.
 */
package diyi.book.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import diyi.book.R;

public final class DirectoryListLayoutBinding implements ViewBinding {
  /**
   * Typed View rather than ConstraintLayout because it holds whatever parent was passed in, with
   * no cast.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final ConstraintLayout clDir;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final RecyclerView rvDirectory;

  @NonNull
  public final TextView tvDir;

  @NonNull
  public final View viewShadow;

  private DirectoryListLayoutBinding(@NonNull View rootView, @NonNull ConstraintLayout clDir,
      @NonNull ImageView ivClose, @NonNull RecyclerView rvDirectory, @NonNull TextView tvDir,
      @NonNull View viewShadow) {
    this.rootView = rootView;
    this.clDir = clDir;
    this.ivClose = ivClose;
    this.rvDirectory = rvDirectory;
    this.tvDir = tvDir;
    this.viewShadow = viewShadow;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static DirectoryListLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The NonNull annotation does not stop a null at runtime. This explicit check fails fast with
    // the message parent before inflation can use it.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the inflated content to parent, so the children below can
    // be found by searching parent.
    inflater.inflate(R.layout.directory_list_layout, parent);
    // Binding on parent, not on the inflated content, means later code that adds other views to
    // parent must not reuse these ids, or findViewById may return the wrong view.
    return bind(parent);
  }

  @NonNull
  public static DirectoryListLayoutBinding bind(@NonNull View rootView) {
    // Each required child is looked up in order; the first missing id is reported below.
    int id;
    missingId: {
      id = R.id.cl_dir;
      ConstraintLayout clDir = rootView.findViewById(id);
      if (clDir == null) {
        break missingId;
      }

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

      // rootView is stored as given. A bind call on a view of any type works as long as all five
      // ids are found beneath it.
      return new DirectoryListLayoutBinding(rootView, clDir, ivClose, rvDirectory, tvDir,
          viewShadow);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
