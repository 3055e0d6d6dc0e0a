/*
 * Wraps the book_page_thumb_item layout: two CropAspectRatioImageView children, image and shadow,
 * under a ConstraintLayout root. inflate creates the tree and hands it to bind. bind resolves
 * image and then shadow, and throws a NullPointerException naming the first absent ID. getRoot
 * gives back the root.
 */
package diyi.book.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.jalrorix.commonlib.view.CropAspectRatioImageView;

import diyi.book.R;

public final class BookPageThumbItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Both children share the CropAspectRatioImageView type from the commonlib view package, so the
   * layout must declare that type under each ID for the typed assignments in bind to succeed.
   */
  @NonNull
  public final CropAspectRatioImageView image;

  @NonNull
  public final CropAspectRatioImageView shadow;

  private BookPageThumbItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull CropAspectRatioImageView image, @NonNull CropAspectRatioImageView shadow) {
    this.rootView = rootView;
    this.image = image;
    this.shadow = shadow;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BookPageThumbItemBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attach, so the caller adds getRoot() to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BookPageThumbItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the returned view as the layout root. Attaching goes through
    // addView and needs a non-null parent.
    View root = inflater.inflate(R.layout.book_page_thumb_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BookPageThumbItemBinding bind(@NonNull View rootView) {
    // A failed lookup breaks out with the ID of the missing view.
    int id;
    // Because id is set before each lookup, a missing image stops the search there, and shadow is
    // checked only once image is found.
    missingId: {
      id = R.id.image;
      CropAspectRatioImageView image = rootView.findViewById(id);
      if (image == null) {
        break missingId;
      }

      id = R.id.shadow;
      CropAspectRatioImageView shadow = rootView.findViewById(id);
      if (shadow == null) {
        break missingId;
      }

      // The cast throws ClassCastException for a root that is not a ConstraintLayout.
      return new BookPageThumbItemBinding((ConstraintLayout) rootView, image, shadow);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
