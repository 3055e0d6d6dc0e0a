/*
 * Concrete binding for activity_clock_inactivity. A static table gives each child view id an
 * index, mapBindings walks the root and fills a 23-slot array by those indexes, and the private
 * constructor casts each slot into the matching field of the parent class. The layout binds no
 * variables or expressions, so the dirty-flag methods only mark, report and clear flags under a
 * lock on this object. The constructor ends with invalidateAll, which schedules one pass of
 * executeBindings.
 */
package diyi.book.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import diyi.book.R;

public class ActivityClockInactivityBindingImpl extends ActivityClockInactivityBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // No included layouts, so mapBindings receives null for them.
        sIncludes = null;
        // Indexes start at 1 because slot 0 holds the root view; 22 ids plus the root make up the
        // 23 slots used below.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.view_fake_status, 1);
        sViewsWithIds.put(R.id.previewTitle, 2);
        sViewsWithIds.put(R.id.dismissTv, 3);
        sViewsWithIds.put(R.id.sendTv, 4);
        sViewsWithIds.put(R.id.contentEdt, 5);
        sViewsWithIds.put(R.id.mRecycleView, 6);
        sViewsWithIds.put(R.id.cl_video, 7);
        sViewsWithIds.put(R.id.cl_empty, 8);
        sViewsWithIds.put(R.id.iv_empty, 9);
        sViewsWithIds.put(R.id.cl_video_content, 10);
        sViewsWithIds.put(R.id.ivCover, 11);
        sViewsWithIds.put(R.id.iv_del, 12);
        sViewsWithIds.put(R.id.iv_status, 13);
        sViewsWithIds.put(R.id.progressBar2, 14);
        sViewsWithIds.put(R.id.tv_des, 15);
        sViewsWithIds.put(R.id.spaceView, 16);
        sViewsWithIds.put(R.id.bg_view, 17);
        sViewsWithIds.put(R.id.addImgIcon, 18);
        sViewsWithIds.put(R.id.emoIcon, 19);
        sViewsWithIds.put(R.id.mcheckBox, 20);
        sViewsWithIds.put(R.id.emojiRecycle, 21);
        sViewsWithIds.put(R.id.deleteEmoji, 22);
    }

    public ActivityClockInactivityBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings builds the Object array that the private constructor unpacks; its size of 23
        // must cover the highest index in sViewsWithIds, which is 22.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 23, sIncludes, sViewsWithIds));
    }
    private ActivityClockInactivityBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes 0 watched fields, then each view cast from its slot. For example, addImgIcon
        // takes bindings[18] because R.id.addImgIcon maps to 18, and mRootView takes slot 0, the
        // root.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[18]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[17]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[8]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[7]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[10]
            , (com.brirafen.view.view.text.ExpressionEditText) bindings[5]
            , (android.widget.ImageView) bindings[22]
            , (android.widget.TextView) bindings[3]
            , (android.widget.ImageView) bindings[19]
            , (androidx.recyclerview.widget.RecyclerView) bindings[21]
            , (com.brirafen.view.view.AspectRatioImageView) bindings[11]
            , (android.widget.ImageView) bindings[12]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.ImageView) bindings[13]
            , (androidx.recyclerview.widget.RecyclerView) bindings[6]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.CheckBox) bindings[20]
            , (android.widget.TextView) bindings[2]
            , (com.brirafen.view.view.circleprogress.DonutProgress) bindings[14]
            , (android.widget.TextView) bindings[4]
            , (android.view.View) bindings[16]
            , (android.widget.TextView) bindings[15]
            , (android.view.View) bindings[1]
            );
        // Clears the root's plain tag, then setRootTag stores this binding on the root so the view
        // can be traced back to it.
        this.mRootView.setTag(null);
        setRootTag(root);
        // Marks the binding dirty and requests a rebind, so executeBindings runs once before the
        // first frame.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only bit 0 is used because the layout has no variables; this replaces the
                // all-ones start value.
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
        // No variable id is handled; every call returns true and nothing is stored.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is watched, matching the 0 field count passed to the parent.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // There are no expressions to evaluate, so a rebind only clears the flags under the
            // same lock that invalidateAll uses.
            mDirtyFlags = 0;
        }
    }

    /**
     * Starts with every bit set; the constructor's invalidateAll narrows it to 0x1 before any
     * rebind runs.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
