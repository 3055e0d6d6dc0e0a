/*
 * Concrete binding for the answer parsing dialog. The public constructor calls mapBindings to
 * collect five views, the root plus the four ids listed in sViewsWithIds, into an array indexed by
 * slot. The private constructor then hands slots 1 to 4 to the base fields. The layout declares no
 * variables, so setVariable returns true for any id, onFieldChange reports no change, and
 * executeBindings only clears mDirtyFlags. The dirty flags are read and written under the object's
 * lock.
 */
package diyi.book.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import diyi.book.R;

/**
 * Holds the views of the answer parsing dialog. It declares no variables, so binding only clears
 * the dirty flags.
 */
public class DialogAnswerParsingBindingImpl extends DialogAnswerParsingBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        // Slot 0 is the root; the four ids take slots 1 to 4.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.ib_close, 1);
        sViewsWithIds.put(R.id.answer_webview, 2);
        sViewsWithIds.put(R.id.video_player, 3);
        sViewsWithIds.put(R.id.ib_play, 4);
    }

    public DialogAnswerParsingBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The array size 5 must be one more than the highest slot in sViewsWithIds, since the root
        // takes slot 0.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private DialogAnswerParsingBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts follow the static map: slot 2 is the web view, 1 the close button, 4 the play
        // button and 3 the player.
        super(bindingComponent, root, 0
                , (android.webkit.WebView) bindings[2]
                , (android.widget.ImageButton) bindings[1]
                , (android.widget.ImageButton) bindings[4]
                , (extra.com.android.exoplayer.lib.PlayerView) bindings[3]
        );
        ((View) bindings[0]).setTag(null);
        // Tagging the root lets a later bind on the same view find this binding instead of
        // creating another.
        setRootTag(root);
        // Replaces the all-ones starting flags with the single bit 0x1 and schedules a rebind, so
        // the first binding pass runs once.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Only bit 0x1 is used because the layout has no variables to track.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any set bit means a rebind is still pending; executeBindings sets the flags to 0.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // No variable is stored.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }

    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
}
