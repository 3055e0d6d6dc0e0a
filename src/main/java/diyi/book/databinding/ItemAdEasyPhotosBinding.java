package diyi.book.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import diyi.book.R;

/**
 * This class holds a reference to the views in {@link R.layout#item_ad_easy_photos} and automatically
 * assigns them to fields with matching ids.
 * <p>
 * View IDs are automatically converted to field names following standard Java naming conventions.
 * For example, a view with the id {@code my_button} will be assigned to the field {@code myButton}.
 */
@SuppressWarnings("unused")
public final class ItemAdEasyPhotosBinding implements ViewBinding {

    @NonNull
    private final FrameLayout rootView;

    /**
     * This field and the root are the same FrameLayout, because the layout's root carries this id.
     * No child lookup is made.
     */
    @NonNull
    public final FrameLayout adFrameEasyPhotos;

    private ItemAdEasyPhotosBinding(@NonNull FrameLayout rootView,
            @NonNull FrameLayout adFrameEasyPhotos) {
        this.rootView = rootView;
        this.adFrameEasyPhotos = adFrameEasyPhotos;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemAdEasyPhotosBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemAdEasyPhotosBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent, if given, only provides layout params. Attaching happens through addView,
        // which requires a non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.item_ad_easy_photos, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemAdEasyPhotosBinding bind(@NonNull View rootView) {
        // With no child lookups, there is no missing-id path. A null root is the only input
        // rejected explicitly.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // A root that is not a FrameLayout throws ClassCastException here.
        FrameLayout adFrameEasyPhotos = (FrameLayout) rootView;

        return new ItemAdEasyPhotosBinding((FrameLayout) rootView, adFrameEasyPhotos);
    }
}
