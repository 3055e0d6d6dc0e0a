/*
 * Binds the item_directory_layout_base layout to typed fields: a root ConstraintLayout also
 * exposed as clItem, a content container, a unit group, lock and unit icons, and content, page and
 * unit text views. inflate inflates the layout and passes its root to bind. bind looks up each
 * child in order and throws naming the first view it cannot find. Unlike
 * ItemDirectoryLayoutBinding, this binding has no ivFinish field.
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
 * This class holds a reference to the views in {@link R.layout#item_directory_layout_base} and automatically
 * assigns them to fields with matching ids.
 * <p>
 * View IDs are automatically converted to field names following standard Java naming conventions.
 * For example, a view with the id {@code my_button} will be assigned to the field {@code myButton}.
 */
@SuppressWarnings("unused")
public final class ItemDirectoryLayoutBaseBinding implements ViewBinding {

    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ConstraintLayout clContent;

    @NonNull
    public final ConstraintLayout clItem;

    /**
     * A ConstraintLayout Group: visibility set on it applies to every view it references, so it
     * can show or hide several views together.
     */
    @NonNull
    public final Group groupUnit;

    @NonNull
    public final ImageView ivLock;

    @NonNull
    public final ImageView ivUnitIcon;

    @NonNull
    public final TextView tvContent;

    @NonNull
    public final TextView tvPage;

    @NonNull
    public final TextView tvUnit;

    private ItemDirectoryLayoutBaseBinding(@NonNull ConstraintLayout rootView,
            @NonNull ConstraintLayout clContent, @NonNull ConstraintLayout clItem,
            @NonNull Group groupUnit, @NonNull ImageView ivLock, @NonNull ImageView ivUnitIcon,
            @NonNull TextView tvContent, @NonNull TextView tvPage, @NonNull TextView tvUnit) {
        this.rootView = rootView;
        this.clContent = clContent;
        this.clItem = clItem;
        this.groupUnit = groupUnit;
        this.ivLock = ivLock;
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
    public static ItemDirectoryLayoutBaseBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is given, so the root keeps no container layout params and is not attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemDirectoryLayoutBaseBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToRoot false makes inflate return this item's root, which bind
        // requires; attaching, when asked, happens through addView.
        View root = inflater.inflate(R.layout.item_directory_layout_base, parent, false);
        if (attachToParent) {
            // Requires a non-null parent whenever attachToParent is true, or this throws
            // NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemDirectoryLayoutBaseBinding bind(@NonNull View rootView) {
        // Holds the id being looked up, so after a break it is the id of the missing view.
        int id;
        missingId:
        {
            id = R.id.cl_content;
            ConstraintLayout clContent = rootView.findViewById(id);
            if (clContent == null) {
                break missingId;
            }
            // The item container is the root itself, taken by cast without a lookup, so clItem and
            // getRoot return the same view.
            ConstraintLayout clItem = (ConstraintLayout) rootView;
            id = R.id.group_unit;
            Group groupUnit = rootView.findViewById(id);
            if (groupUnit == null) {
                break missingId;
            }
            id = R.id.iv_lock;
            ImageView ivLock = rootView.findViewById(id);
            if (ivLock == null) {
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
            // Reached only after all six lookups succeed.
            return new ItemDirectoryLayoutBaseBinding((ConstraintLayout) rootView, clContent, clItem,
                    groupUnit, ivLock, ivUnitIcon, tvContent, tvPage, tvUnit);
        }
        // Only the first missing view in lookup order is reported. If iv_lock and tv_unit are both
        // absent, the message names iv_lock.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
