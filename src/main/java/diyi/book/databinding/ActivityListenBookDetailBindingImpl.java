/*
 * Concrete data binding for activity_listen_book_detail. A static table maps eight view ids to
 * slots 1 to 8, and slot 0 is the root. The public constructor has mapBindings fill a nine-slot
 * array, and the private constructor casts each slot to its field type for the superclass. There
 * are no variables or observed fields, so the binding lifecycle only moves mDirtyFlags: it starts
 * all-ones, invalidateAll sets it to 0x1, and executeBindings clears it.
 */
package diyi.book.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import diyi.book.R;

public class ActivityListenBookDetailBindingImpl extends ActivityListenBookDetailBinding {

    /**
     * Null because the layout includes no other layouts.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // The numbers are indexes into the bindings array; index 0 is left for the root, so it has
        // no entry here.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ContentVP2, 1);
        sViewsWithIds.put(R.id.titleLayout, 2);
        sViewsWithIds.put(R.id.closeDetail, 3);
        sViewsWithIds.put(R.id.llTitle, 4);
        sViewsWithIds.put(R.id.title, 5);
        sViewsWithIds.put(R.id.rvDailySelectionList, 6);
        sViewsWithIds.put(R.id.topShowVip, 7);
        sViewsWithIds.put(R.id.topVipTxt, 8);
    }

    public ActivityListenBookDetailBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 9 = the root slot plus the eight ids above, so every slot number in the table must stay
        // below 9.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private ActivityListenBookDetailBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The first 0 is the local field count: nothing is observed, which matches onFieldChange
        // always returning false.
        super(bindingComponent, root, 0
            , (androidx.viewpager2.widget.ViewPager2) bindings[1]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.LinearLayout) bindings[4]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (androidx.recyclerview.widget.RecyclerView) bindings[6]
            , (android.widget.TextView) bindings[5]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[7]
            , (android.widget.TextView) bindings[8]
            );
        // The root's tag is cleared before setRootTag stores this binding on the root view.
        this.rootView.setTag(null);
        setRootTag(root);
        // This sets the dirty flag and requests a rebind, so a first executeBindings is scheduled.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1L is the only dirty bit used, because there are no variables that would need
                // bits of their own.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Returns true from construction until executeBindings runs, and again after any
            // invalidateAll.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Clearing the flags is the whole job; there are no expressions to evaluate or views to
        // update.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    /**
     * Starts with all bits set, so pending bindings are reported even before the constructor's
     * invalidateAll narrows the value to 0x1L.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
