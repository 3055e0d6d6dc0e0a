/*
 * Binds fragment_preview_easy_photos, whose root is a FrameLayout and whose only required view is
 * the RecyclerView rv_preview_selected_photos. inflate follows the same
 * inflate-then-optionally-addView path as the other view bindings here and ends in bind. bind
 * either returns the binding or throws a NullPointerException naming the id when that RecyclerView
 * is absent.
 */
package diyi.book.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import diyi.book.R;

public final class FragmentPreviewEasyPhotosBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView rvPreviewSelectedPhotos;

  private FragmentPreviewEasyPhotosBinding(@NonNull FrameLayout rootView,
      @NonNull RecyclerView rvPreviewSelectedPhotos) {
    this.rootView = rootView;
    this.rvPreviewSelectedPhotos = rvPreviewSelectedPhotos;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPreviewEasyPhotosBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent with attachToParent false, so addView is never reached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPreviewEasyPhotosBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflated layout itself is returned; it is added to parent only
    // when attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_preview_easy_photos, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPreviewEasyPhotosBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.rv_preview_selected_photos;
      RecyclerView rvPreviewSelectedPhotos = rootView.findViewById(id);
      if (rvPreviewSelectedPhotos == null) {
        break missingId;
      }

      // Reached only when the RecyclerView was found; the cast requires the root passed in to be a
      // FrameLayout.
      return new FragmentPreviewEasyPhotosBinding((FrameLayout) rootView, rvPreviewSelectedPhotos);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
