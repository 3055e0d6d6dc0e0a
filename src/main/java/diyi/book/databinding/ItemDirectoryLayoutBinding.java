/*
 * Binds the item_directory_layout layout to typed fields: a root ConstraintLayout also exposed as
 * clItem, a content container, a unit group, finish, lock and unit icons, and content, page and
 * unit text views. inflate inflates the layout and passes its root to bind. bind looks up each
 * child in order and throws naming the first one it cannot find. It holds the same fields as
 * ItemDirectoryLayoutBaseBinding, plus ivFinish, which is looked up right after group_unit.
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
 * This class holds a reference to the views in {@link R.layout#item_directory_layout} and automatically
 * assigns them to fields with matching ids.
 * <p>
 * View IDs are automatically converted to field names following standard Java naming conventions.
 * For example, a view with the id {@code my_button} will be assigned to the field {@code myButton}.
 */
@SuppressWarnings("unused")
public final class ItemDirectoryLayoutBinding implements ViewBinding {

    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ConstraintLayout clContent;

    @NonNull
    public final ConstraintLayout clItem;

    /**
     * A ConstraintLayout Group, so one visibility change covers every view it references.
     */
    @NonNull
    public final Group groupUnit;

    /**
     * Required: a layout without iv_finish makes bind throw, unlike the base item layout's
     * binding, which never looks it up.
     */
    @NonNull
    public final ImageView ivFinish;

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

    private ItemDirectoryLayoutBinding(@NonNull ConstraintLayout rootView,
            @NonNull ConstraintLayout clContent, @NonNull ConstraintLayout clItem,
            @NonNull Group groupUnit, @NonNull ImageView ivFinish, @NonNull ImageView ivLock,
            @NonNull ImageView ivUnitIcon, @NonNull TextView tvContent, @NonNull TextView tvPage,
            @NonNull TextView tvUnit) {
        this.rootView = rootView;
        this.clContent = clContent;
        this.clItem = clItem;
        this.groupUnit = groupUnit;
        this.ivFinish = ivFinish;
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
    public static ItemDirectoryLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root is unattached and gets no container layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemDirectoryLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false so that the returned view is the item root that bind expects;
        // addView handles a requested attach.
        View root = inflater.inflate(R.layout.item_directory_layout, parent, false);
        if (attachToParent) {
            // Requires a non-null parent whenever attachToParent is true, or this throws
            // NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemDirectoryLayoutBinding bind(@NonNull View rootView) {
        // Set before every lookup so that the exception after a break can name the failing view.
        int id;
        missingId:
        {
            id = R.id.cl_content;
            ConstraintLayout clContent = rootView.findViewById(id);
            if (clContent == null) {
                break missingId;
            }
            // Cast from the root instead of looked up, so clItem is the root view and a
            // non-ConstraintLayout root throws ClassCastException here.
            ConstraintLayout clItem = (ConstraintLayout) rootView;
            id = R.id.group_unit;
            Group groupUnit = rootView.findViewById(id);
            if (groupUnit == null) {
                break missingId;
            }
            id = R.id.iv_finish;
            ImageView ivFinish = rootView.findViewById(id);
            if (ivFinish == null) {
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
            // Reached only when all seven lookups found a view.
            return new ItemDirectoryLayoutBinding((ConstraintLayout) rootView, clContent, clItem,
                    groupUnit, ivFinish, ivLock, ivUnitIcon, tvContent, tvPage, tvUnit);
        }
        // Reports the first missing view by its full resource name. For example, if iv_finish is
        // absent, the break happens there, and iv_lock and later views are never checked.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
