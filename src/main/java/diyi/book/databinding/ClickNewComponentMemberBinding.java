/*
 * Binds the click_new_component_member layout, whose root is itself a TextView with no children to
 * look up. The inflate overloads create the view and call bind, which only checks for null and
 * casts. The root and the one public field therefore refer to the same TextView.
 */
package diyi.book.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import diyi.book.R;

/**
 * 会员区域
 */
public final class ClickNewComponentMemberBinding implements ViewBinding {
    @NonNull
    private final TextView rootView;

    @NonNull
    public final TextView tvMemberOpen;

    /**
     * Both arguments are the same object when called from bind, so getRoot and tvMemberOpen return
     * one view.
     */
    private ClickNewComponentMemberBinding(@NonNull TextView rootView,
            @NonNull TextView tvMemberOpen) {
        this.rootView = rootView;
        this.tvMemberOpen = tvMemberOpen;
    }

    @Override
    @NonNull
    public TextView getRoot() {
        return rootView;
    }

    @NonNull
    public static ClickNewComponentMemberBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ClickNewComponentMemberBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with attach false gives the TextView layout params matching the parent; a
        // true attachToParent needs a non-null parent.
        View root = inflater.inflate(R.layout.click_new_component_member, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ClickNewComponentMemberBinding bind(@NonNull View rootView) {
        // A cast of null succeeds in Java, so without this check a null view would yield a holder
        // with null fields; this makes it fail at once instead.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // Throws ClassCastException when the view is not a TextView; no ID lookup occurs, so any
        // TextView is accepted.
        TextView tvMemberOpen = (TextView) rootView;

        return new ClickNewComponentMemberBinding((TextView) rootView, tvMemberOpen);
    }
}
