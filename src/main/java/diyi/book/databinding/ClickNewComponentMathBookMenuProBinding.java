/*
 * Binds the click_new_component_math_book_menu_pro layout, holding its ConstraintLayout root, one
 * ImageView and two ClickReadTabView children. The inflate overloads both end in bind, which looks
 * the three children up in order and constructs the holder only when all are present. Otherwise it
 * throws with the name of the first one missing. Fields are final, and the root is exposed only
 * through getRoot.
 */
package diyi.book.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import diyi.book.R;

import jalrorix.booksdk.view.ClickReadTabView;

public final class ClickNewComponentMathBookMenuProBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView tabBg;

    @NonNull
    public final ClickReadTabView tabCatalog;

    @NonNull
    public final ClickReadTabView tabMore;

    /**
     * Private, so every instance comes from bind with all three children already checked for null.
     */
    private ClickNewComponentMathBookMenuProBinding(@NonNull ConstraintLayout rootView,
            @NonNull ImageView tabBg, @NonNull ClickReadTabView tabCatalog,
            @NonNull ClickReadTabView tabMore) {
        this.rootView = rootView;
        this.tabBg = tabBg;
        this.tabCatalog = tabCatalog;
        this.tabMore = tabMore;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ClickNewComponentMathBookMenuProBinding inflate(
            @NonNull LayoutInflater inflater) {
        // Same as the three-argument form with no parent and no attach; the caller must add
        // getRoot to a view tree.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ClickNewComponentMathBookMenuProBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing the parent while attaching by hand lets the root get layout params sized for
        // that parent; attachToParent true requires a non-null parent.
        View root = inflater.inflate(R.layout.click_new_component_math_book_menu_pro, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ClickNewComponentMathBookMenuProBinding bind(@NonNull View rootView) {
        // Look up each child view; the first one missing breaks out and its ID is reported.
        int id;
        missingId: {
            // Each ID is stored in id before its lookup so that a break leaves id naming the
            // failed view; findViewById searches the root's whole subtree.
            id = R.id.tab_bg;
            ImageView tabBg = rootView.findViewById(id);
            if (tabBg == null) {
                break missingId;
            }

            id = R.id.tab_catalog;
            // tabCatalog and tabMore share a type, so swapped IDs in the layout would still bind
            // without any error.
            ClickReadTabView tabCatalog = rootView.findViewById(id);
            if (tabCatalog == null) {
                break missingId;
            }

            id = R.id.tab_more;
            ClickReadTabView tabMore = rootView.findViewById(id);
            if (tabMore == null) {
                break missingId;
            }

            // The root cast comes after all lookups, so a root of the wrong type fails with
            // ClassCastException instead of a missing-ID message.
            return new ClickNewComponentMathBookMenuProBinding((ConstraintLayout) rootView, tabBg,
                    tabCatalog, tabMore);
        }
        // For example, if tab_bg and tab_catalog are found but tab_more is not, the message ends
        // with tab_more's full package:type/entry name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
