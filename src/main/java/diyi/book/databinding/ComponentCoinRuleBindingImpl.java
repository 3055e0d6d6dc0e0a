/*
 * Concrete binding for component_coin_rule. The static table gives six view ids slots 1 to 6,
 * mapBindings fills a seven-slot array with the root at slot 0, and the constructor hands those
 * views to the superclass constructor in its parameter order. invalidateAll sets a dirty bit and
 * requests a rebind, and executeBindings clears the flags.
 */
package diyi.book.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import diyi.book.R;

/**
 * Binding of R.layout.component_coin_rule, which binds no variables: it only hands out the
 * layout's views. Views the layout does not hold stay null.
 */
public class ComponentCoinRuleBindingImpl extends ComponentCoinRuleBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot numbers are indexes into the array mapBindings returns; the constructor reads
        // bindings[1] to bindings[6] by these numbers, so changing one means changing the matching
        // cast below.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.mRecycleView, 1);
        sViewsWithIds.put(R.id.check_in_view, 2);
        sViewsWithIds.put(R.id.tv_duration, 3);
        sViewsWithIds.put(R.id.tv_energy, 4);
        sViewsWithIds.put(R.id.suretv, 5);
        sViewsWithIds.put(R.id.shangxian_tv, 6);
    }

    @NonNull
    private final View mboundView0;

    public ComponentCoinRuleBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 7 is the array size: the root plus the six listed ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    private ComponentCoinRuleBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the superclass constructor's parameter order; for example bindings[2],
        // the check_in_view slot, goes to the CheckInView parameter, and bindings[1],
        // mRecycleView, goes to the MaxHeightRecyclerView one.
        super(bindingComponent, root, 0
            , null
            , (com.jalrorix.commonlib.view.CheckInView) bindings[2]
            , null
            , null
            , null
            , null
            , (com.jalrorix.commonlib.view.MaxHeightRecyclerView) bindings[1]
            , null
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[5]
            , null
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , null
            , null
            , null
            );
        this.mboundView0 = (View) bindings[0];
        this.mboundView0.setTag(null);
        // setRootTag records this binding on the root view, replacing the tag cleared just above.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // One bit is enough because no variables or expressions exist to track separately.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // The layout declares no variables.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so a field change never triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clearing the flags is all that binding does here, and it makes hasPendingBindings
            // return false.
            mDirtyFlags = 0;
        }
        // No expressions to evaluate.
    }

    /**
     * Starts with every bit set, so the binding counts as pending even before invalidateAll runs.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;
}
