/*
 * Binds the item_camera_easy_photos layout, a ConstraintLayout root with a camera container, an
 * image and a text view, to typed fields. inflate inflates the layout and passes its root to bind.
 * bind looks up the three children in order and throws naming the first one it cannot find.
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

/**
 * This class holds a reference to the views in {@link R.layout#item_camera_easy_photos} and automatically
 * assigns them to fields with matching ids.
 * <p>
 * View IDs are automatically converted to field names following standard Java naming conventions.
 * For example, a view with the id {@code my_button} will be assigned to the field {@code myButton}.
 */
@SuppressWarnings("unused")
public final class ItemCameraEasyPhotosBinding implements ViewBinding {

    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ConstraintLayout flCamera;

    @NonNull
    public final ImageView photoiv;

    @NonNull
    public final TextView phototv;

    private ItemCameraEasyPhotosBinding(@NonNull ConstraintLayout rootView,
            @NonNull ConstraintLayout flCamera, @NonNull ImageView photoiv,
            @NonNull TextView phototv) {
        this.rootView = rootView;
        this.flCamera = flCamera;
        this.photoiv = photoiv;
        this.phototv = phototv;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemCameraEasyPhotosBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent, the root gets no container layout params and stays unattached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemCameraEasyPhotosBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false here so that inflate returns the layout root for bind; any
        // requested attach is done by addView instead.
        View root = inflater.inflate(R.layout.item_camera_easy_photos, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemCameraEasyPhotosBinding bind(@NonNull View rootView) {
        // Updated before each lookup, so after a break it identifies the view that was missing.
        int id;
        missingId:
        {
            id = R.id.fl_camera;
            ConstraintLayout flCamera = rootView.findViewById(id);
            if (flCamera == null) {
                break missingId;
            }
            id = R.id.photoiv;
            ImageView photoiv = rootView.findViewById(id);
            if (photoiv == null) {
                break missingId;
            }
            id = R.id.phototv;
            TextView phototv = rootView.findViewById(id);
            if (phototv == null) {
                break missingId;
            }
            // The root is cast only after all three lookups succeed, so a root that is not a
            // ConstraintLayout fails here with ClassCastException.
            return new ItemCameraEasyPhotosBinding((ConstraintLayout) rootView, flCamera, photoiv,
                    phototv);
        }
        // Reports only the first missing id. If photoiv and phototv are both absent, the break
        // happens at photoiv, and the message names photoiv.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
