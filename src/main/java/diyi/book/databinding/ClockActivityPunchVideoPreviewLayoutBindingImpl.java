/*
 * Binds the punch video preview layout's eight views with ids, plus its root, to the superclass's
 * fields; this layout has no data variables. The static table gives each view id a slot in the
 * array that mapBindings fills. The constructor casts those slots in the order the superclass
 * expects. The dirty-flag methods only track whether a rebind is pending, and executeBindings just
 * clears the flags because there is nothing to bind.
 */
package diyi.book.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import diyi.book.R;

public class ClockActivityPunchVideoPreviewLayoutBindingImpl extends ClockActivityPunchVideoPreviewLayoutBinding {

    /**
     * Null because the layout has no included sub-layouts for mapBindings to resolve.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        // Slots start at 1 because slot 0 holds the root view, so the array size of 9 passed to
        // mapBindings is these 8 ids plus the root.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.videoView, 1);
        sViewsWithIds.put(R.id.topControlView, 2);
        sViewsWithIds.put(R.id.previewCloseIcon, 3);
        sViewsWithIds.put(R.id.bottomControlView, 4);
        sViewsWithIds.put(R.id.playAndPauseIcon, 5);
        sViewsWithIds.put(R.id.videoCurrentPosition, 6);
        sViewsWithIds.put(R.id.punchSeekBar, 7);
        sViewsWithIds.put(R.id.videoDuration, 8);
    }

    public ClockActivityPunchVideoPreviewLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }

    private ClockActivityPunchVideoPreviewLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 is the number of observable fields, and there are none; bindings[0], the root,
        // becomes rootParentView, while slot 2 (topControlView) and slot 4 (bottomControlView)
        // become the other two ConstraintLayout fields.
        super(bindingComponent, root, 0
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[4]
                , (android.widget.ImageView) bindings[5]
                , (android.widget.ImageView) bindings[3]
                , (android.widget.SeekBar) bindings[7]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
                , (android.widget.TextView) bindings[6]
                , (android.widget.TextView) bindings[8]
                , (android.widget.VideoView) bindings[1]
        );
        // Clears the root's tag once mapping is done; setRootTag then stores this binding on the
        // root so the binding can be found again from the view.
        this.rootParentView.setTag(null);
        setRootTag(root);
        // Marks everything dirty so the first rebind runs executeBindings once.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Every read and write of mDirtyFlags holds this object's lock, so invalidateAll,
        // hasPendingBindings and executeBindings each see a whole value.
        synchronized (this) {
            // Sets a single bit in place of the all-ones starting value; any nonzero value makes
            // hasPendingBindings return true.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // No expressions need applying, so executing only resets the flags to 0, after which
        // hasPendingBindings returns false until invalidateAll runs again.
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }

    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
}
