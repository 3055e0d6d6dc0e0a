/*
 * Binds the item_directorypdf_layout layout to typed fields: a root ConstraintLayout also exposed
 * as clItem, a content container, a unit group, a unit icon, and content, page and unit text
 * views. inflate inflates the layout and passes its root to bind. bind looks up each child in
 * order and throws naming the first one it cannot find. Compared with the other directory item
 * bindings, it has neither a lock nor a finish icon field.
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
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;

import diyi.book.R;

/**
 * This class holds a reference to the views in {@link R.layout#item_directorypdf_layout} and automatically
 * assigns them to fields with matching ids.
 * <p>
 * View IDs are automatically converted to field names following standard Java naming conventions.
 * For example, a view with the id {@code my_button} will be assigned to the field {@code myButton}.
 */
@SuppressWarnings("unused")
public final class ItemDirectorypdfLayoutBinding implements ViewBinding {

    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ConstraintLayout clContent;

    @NonNull
    public final ConstraintLayout clItem;

    /**
     * A ConstraintLayout Group whose visibility setting applies to all the views it references.
     */
    @NonNull
    public final Group groupUnit;

    @NonNull
    public final ImageView ivUnitIcon;

    @NonNull
    public final TextView tvContent;

    @NonNull
    public final TextView tvPage;

    @NonNull
    public final TextView tvUnit;

    private ItemDirectorypdfLayoutBinding(@NonNull ConstraintLayout rootView,
            @NonNull ConstraintLayout clContent, @NonNull ConstraintLayout clItem,
            @NonNull Group groupUnit, @NonNull ImageView ivUnitIcon, @NonNull TextView tvContent,
            @NonNull TextView tvPage, @NonNull TextView tvUnit) {
        this.rootView = rootView;
        this.clContent = clContent;
        this.clItem = clItem;
        this.groupUnit = groupUnit;
        this.ivUnitIcon = ivUnitIcon;
        this.tvContent = tvContent;
        this.tvPage = tvPage;
        this.tvUnit = tvUnit;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemDirectorypdfLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is passed, so the root is not attached and gets no container layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemDirectorypdfLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot false keeps the return value as the item root that bind needs; the attach,
        // if requested, is done by addView.
        View root = inflater.inflate(R.layout.item_directorypdf_layout, parent, false);
        if (attachToParent) {
            // Requires a non-null parent whenever attachToParent is true, or this throws
            // NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemDirectorypdfLayoutBinding bind(@NonNull View rootView) {
        // Updated before each lookup, so after a break it holds the id that was not found.
        int id;
        missingId:
        {
            id = R.id.cl_content;
            ConstraintLayout clContent = rootView.findViewById(id);
            if (clContent == null) {
                break missingId;
            }
            // clItem is the root itself via cast, so it is the same view getRoot returns, and any
            // other root type throws ClassCastException here.
            ConstraintLayout clItem = (ConstraintLayout) rootView;
            id = R.id.group_unit;
            Group groupUnit = rootView.findViewById(id);
            if (groupUnit == null) {
                break missingId;
            }
            id = R.id.iv_unit_icon;
            ImageView ivUnitIcon = rootView.findViewById(id);
            if (ivUnitIcon == null) {
                break missingId;
            }
            id = R.id.tv_content;
            TextView tvContent = rootView.findViewById(id);
            if (tvContent == null) {
                break missingId;
            }
            id = R.id.tv_page;
            TextView tvPage = rootView.findViewById(id);
            if (tvPage == null) {
                break missingId;
            }
            id = R.id.tv_unit;
            TextView tvUnit = rootView.findViewById(id);
            if (tvUnit == null) {
                break missingId;
            }
            // Reached only when all five lookups succeed.
            return new ItemDirectorypdfLayoutBinding((ConstraintLayout) rootView, clContent, clItem,
                    groupUnit, ivUnitIcon, tvContent, tvPage, tvUnit);
        }
        // The message names only the first missing view. If group_unit and tv_page are both
        // absent, it names group_unit, since that lookup comes first.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
