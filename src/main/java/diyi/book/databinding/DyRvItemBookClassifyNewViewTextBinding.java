/*
 * Binds a layout whose whole tree is a single TextView, exposed both as the root and as tvSubject.
 * bind does no child lookups, so its only failures are a null argument or a root of another type.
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

public final class DyRvItemBookClassifyNewViewTextBinding implements ViewBinding {
    @NonNull
    private final TextView rootView;

    /**
     * Same object as the root, since bind assigns the root itself.
     */
    @NonNull
    public final TextView tvSubject;

    private DyRvItemBookClassifyNewViewTextBinding(@NonNull TextView rootView,
                                                   @NonNull TextView tvSubject) {
        this.rootView = rootView;
        this.tvSubject = tvSubject;
    }

    @Override
    @NonNull
    public TextView getRoot() {
        return rootView;
    }

    @NonNull
    public static DyRvItemBookClassifyNewViewTextBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DyRvItemBookClassifyNewViewTextBinding inflate(@NonNull LayoutInflater inflater,
                                                                 @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.dy_rv_item_book_classify_new_view_text, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DyRvItemBookClassifyNewViewTextBinding bind(@NonNull View rootView) {
        // The @NonNull annotation is not checked at runtime; without this check, a null would pass
        // through both casts and be stored in the binding.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // A root that is not a TextView throws ClassCastException here.
        TextView tvSubject = (TextView) rootView;
        return new DyRvItemBookClassifyNewViewTextBinding((TextView) rootView, tvSubject);
    }
}
