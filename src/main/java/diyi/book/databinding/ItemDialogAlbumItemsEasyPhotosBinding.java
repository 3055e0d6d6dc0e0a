/*
 * Binds the item_dialog_album_items_easy_photos layout, a ConstraintLayout with a guideline, cover
 * and selection images, and two text views, to typed fields. inflate inflates the layout and
 * passes its root to bind. bind looks up each child in order, reuses the root as mRootView, and
 * throws naming the first view it cannot find.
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
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import diyi.book.R;

/**
 * This class holds a reference to the views in {@link R.layout#item_dialog_album_items_easy_photos} and automatically
 * assigns them to fields with matching ids.
 * <p>
 * View IDs are automatically converted to field names following standard Java naming conventions.
 * For example, a view with the id {@code my_button} will be assigned to the field {@code myButton}.
 */
@SuppressWarnings("unused")
public final class ItemDialogAlbumItemsEasyPhotosBinding implements ViewBinding {

    @NonNull
    private final ConstraintLayout rootView;

    /**
     * A ConstraintLayout Guideline, an invisible positioning line; it is looked up and required
     * like any visible child.
     */
    @NonNull
    public final Guideline guideline;

    @NonNull
    public final ImageView ivAlbumCover;

    @NonNull
    public final ImageView ivSelected;

    /**
     * Not a separate child: bind stores the root here, so this is the same object getRoot returns.
     */
    @NonNull
    public final ConstraintLayout mRootView;

    @NonNull
    public final TextView tvAlbumName;

    @NonNull
    public final TextView tvAlbumPhotosCount;

    private ItemDialogAlbumItemsEasyPhotosBinding(@NonNull ConstraintLayout rootView,
            @NonNull Guideline guideline, @NonNull ImageView ivAlbumCover,
            @NonNull ImageView ivSelected, @NonNull ConstraintLayout mRootView,
            @NonNull TextView tvAlbumName, @NonNull TextView tvAlbumPhotosCount) {
        this.rootView = rootView;
        this.guideline = guideline;
        this.ivAlbumCover = ivAlbumCover;
        this.ivSelected = ivSelected;
        this.mRootView = mRootView;
        this.tvAlbumName = tvAlbumName;
        this.tvAlbumPhotosCount = tvAlbumPhotosCount;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemDialogAlbumItemsEasyPhotosBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root is neither attached nor given container layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemDialogAlbumItemsEasyPhotosBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false so that inflate returns the item root, not the parent; the
        // optional attach is done by addView below.
        View root = inflater.inflate(R.layout.item_dialog_album_items_easy_photos, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemDialogAlbumItemsEasyPhotosBinding bind(@NonNull View rootView) {
        // Assigned before each lookup so that after a break it names the lookup that failed.
        int id;
        missingId:
        {
            id = R.id.guideline;
            Guideline guideline = rootView.findViewById(id);
            if (guideline == null) {
                break missingId;
            }
            id = R.id.iv_album_cover;
            ImageView ivAlbumCover = rootView.findViewById(id);
            if (ivAlbumCover == null) {
                break missingId;
            }
            id = R.id.iv_selected;
            ImageView ivSelected = rootView.findViewById(id);
            if (ivSelected == null) {
                break missingId;
            }
            // Taken from the root by cast rather than by lookup, so a root of another type throws
            // ClassCastException here, before the two text views are checked.
            ConstraintLayout mRootView = (ConstraintLayout) rootView;
            id = R.id.tv_album_name;
            TextView tvAlbumName = rootView.findViewById(id);
            if (tvAlbumName == null) {
                break missingId;
            }
            id = R.id.tv_album_photos_count;
            TextView tvAlbumPhotosCount = rootView.findViewById(id);
            if (tvAlbumPhotosCount == null) {
                break missingId;
            }
            // Reached only when all five lookups found their views.
            return new ItemDialogAlbumItemsEasyPhotosBinding((ConstraintLayout) rootView, guideline,
                    ivAlbumCover, ivSelected, mRootView, tvAlbumName, tvAlbumPhotosCount);
        }
        // The message uses the first missing view's full resource name. For example, with
        // iv_selected absent, the break occurs there, and tv_album_name is never checked.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
