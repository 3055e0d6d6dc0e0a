/*
 * Implements the timer component binding. It maps fifteen views, shows the view model's time
 * string and description, switches button visibility by the model's status, and routes clicks on
 * six views to view-model actions. setData sets dirty bit 0x2, a change on the observed live data
 * arrives through onFieldChange and sets bit 0x1, and invalidateAll sets bit 0x4. executeBindings
 * clears the pending bits under the lock, re-registers the live data in slot 0, walks value, data
 * and status through null checks, and applies text and visibility. Click listeners are attached
 * only on a pass that includes bit 0x4.
 */
package diyi.book.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import diyi.book.R;

public class ActivityTimerComponentBindingImpl extends ActivityTimerComponentBinding implements diyi.book.click.IndexClickListener.ClickCallback {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views reached only by id go into slots 10 through 14 of the bindings array; slots 0
        // through 9 hold the views whose tags are cleared in the constructor.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.img_tongji_icon, 10);
        sViewsWithIds.put(R.id.positionView, 11);
        sViewsWithIds.put(R.id.img_clock, 12);
        sViewsWithIds.put(R.id.imgdesk, 13);
        sViewsWithIds.put(R.id.imgdeskdeep, 14);
    }
    // listeners
    private final android.view.View.OnClickListener mCallback6;
    private final android.view.View.OnClickListener mCallback4;
    private final android.view.View.OnClickListener mCallback2;
    private final android.view.View.OnClickListener mCallback5;
    private final android.view.View.OnClickListener mCallback3;
    private final android.view.View.OnClickListener mCallback1;

    public ActivityTimerComponentBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 15 is the size of the bindings array: slots 0 to 9 for the bound views and 10 to 14 for
        // the id-only views above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    private ActivityTimerComponentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the superclass field order, not slot order: for example, closeLarge
        // comes from slot 9 and imgClock from slot 12. The leading 1 is the single observable slot
        // used for the live data.
        super(bindingComponent, root, 1
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.ImageView) bindings[12]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.ImageView) bindings[13]
            , (android.widget.ImageView) bindings[14]
            , (android.view.View) bindings[11]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            );
        // Only the ten views in slots 0 to 9 have their tags cleared.
        this.clockCons.setTag(null);
        this.closeLarge.setTag(null);
        this.imgCompl.setTag(null);
        this.imgGoon.setTag(null);
        this.imgPause.setTag(null);
        this.imgRest.setTag(null);
        this.imgStart.setTag(null);
        this.timetv.setTag(null);
        this.tvStop.setTag(null);
        this.tvdes.setTag(null);
        setRootTag(root);
        // listeners
        mCallback6 = new diyi.book.click.IndexClickListener(this, 6);
        mCallback4 = new diyi.book.click.IndexClickListener(this, 4);
        mCallback2 = new diyi.book.click.IndexClickListener(this, 2);
        mCallback5 = new diyi.book.click.IndexClickListener(this, 5);
        mCallback3 = new diyi.book.click.IndexClickListener(this, 3);
        mCallback1 = new diyi.book.click.IndexClickListener(this, 1);
        // Called last, after the listeners exist, because invalidateAll sets the 0x4 bit that
        // makes the first pass attach them.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Plain assignment leaves only bit 0x4. That bit still passes the 0x7 masks, so
                // text and visibility are recomputed along with the listeners.
                mDirtyFlags = 0x4L;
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
        boolean variableSet = true;
        // Counters.step is the only variable id accepted; any other id returns false and leaves
        // mData unchanged.
        if (diyi.book.Counters.step == variableId) {
            setData((diyi.book.vm.TimerComponentVm) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setData(@Nullable diyi.book.vm.TimerComponentVm Data) {
        this.mData = Data;
        synchronized(this) {
            // Bit 0x2 marks the view model as replaced, which falls inside the 0x7 mask and forces
            // the live-data chain to be read again.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(diyi.book.Counters.step);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the live data registered in executeBindings; changes reported for any other
        // slot are ignored.
        switch (localFieldId) {
            case 0 :
                return onChangeDataDataLiveData((com.brirafen.common.vm.StateLiveData<com.brirafen.common.bean.TimerComponentModel>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeDataDataLiveData(com.brirafen.common.vm.StateLiveData<com.brirafen.common.bean.TimerComponentModel> DataDataLiveData, int fieldId) {
        // Only a field id equal to Counters.count counts as a change. It sets bit 0x1, and
        // returning true tells the base class that a rebind is needed.
        if (fieldId == diyi.book.Counters.count) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Bits are read and zeroed together under the lock, so a change arriving during this
            // pass sets fresh bits and leads to another pass.
            mDirtyFlags = 0;
        }
        int dataVisibleV = 0;
        java.lang.String dataTimestr = null;
        int dataVisibleV1 = 0;
        com.brirafen.common.vm.StateLiveData<com.brirafen.common.bean.TimerComponentModel> dataDataLiveData = null;
        diyi.book.vm.TimerComponentVm data = mData;
        com.brirafen.lib_net.model.DataState dataDataLiveDataGetValue = null;
        java.lang.String dataDesc = null;
        boolean dataDataLiveDataGetValueStatusInt0 = false;
        com.brirafen.common.bean.TimerComponentModel dataDataLiveDataGetValueData = null;
        int dataDataLiveDataGetValueStatusInt1 = 0;
        int dataDataLiveDataGetValueStatusInt2VisibleDataDataLiveDataGetValueStatusInt1 = 0;
        int dataDataLiveDataGetValueStatusInt1VisibleDataDataLiveDataGetValueStatusInt0Visible = 0;
        boolean dataDataLiveDataGetValueStatusInt1Visible = false;
        boolean dataDataLiveDataGetValueStatusInt2Visible = false;

        // 0x7 covers the live-data, view-model and invalidate bits, so any pending change
        // recomputes every derived value below.
        if ((dirtyFlags & 0x7L) != 0) {


                if (data != null) {
                    // read data.dataLiveData
                    dataDataLiveData = data.getDataLiveData();
                }
            // Keeps slot 0 pointed at the live data of the current view model, so updates from a
            // view model set later reach onFieldChange.
            updateLiveDataRegistration(0, dataDataLiveData);


                if (dataDataLiveData != null) {
                    // read data.dataLiveData.getValue()
                    dataDataLiveDataGetValue = (com.brirafen.lib_net.model.DataState) dataDataLiveData.getValue();
                }


                if (dataDataLiveDataGetValue != null) {
                    // read data.dataLiveData.getValue().data
                    dataDataLiveDataGetValueData = (com.brirafen.common.bean.TimerComponentModel) dataDataLiveDataGetValue.getData();
                }


                // If any link in the chain is null, timestr and desc stay null and status stays 0.
                // An unloaded view model therefore looks like status 0.
                if (dataDataLiveDataGetValueData != null) {
                    // read data.dataLiveData.getValue().data.timestr
                    dataTimestr = dataDataLiveDataGetValueData.timestr;
                    // read data.dataLiveData.getValue().data.status
                    dataDataLiveDataGetValueStatusInt1 = dataDataLiveDataGetValueData.status;
                    // read data.dataLiveData.getValue().data.desc
                    dataDesc = dataDataLiveDataGetValueData.desc;
                }


                if (dataDataLiveDataGetValueStatusInt1 == 1) {
                    // read data.dataLiveData.getValue().data.status == 1
                    dataDataLiveDataGetValueStatusInt1Visible = true;
                } else {
                    // read data.dataLiveData.getValue().data.status == 1
                    dataDataLiveDataGetValueStatusInt1Visible = false;
                }


                if (dataDataLiveDataGetValueStatusInt1 == 2) {
                    // read data.dataLiveData.getValue().data.status == 2
                    dataDataLiveDataGetValueStatusInt2Visible = true;
                } else {
                    // read data.dataLiveData.getValue().data.status == 2
                    dataDataLiveDataGetValueStatusInt2Visible = false;
                }


                if (dataDataLiveDataGetValueStatusInt1 == 0) {
                    // read data.dataLiveData.getValue().data.status == 0
                    dataDataLiveDataGetValueStatusInt0 = true;
                } else {
                    // read data.dataLiveData.getValue().data.status == 0
                    dataDataLiveDataGetValueStatusInt0 = false;
                }
            if((dirtyFlags & 0x7L) != 0) {
                if(dataDataLiveDataGetValueStatusInt1Visible) {
                        dirtyFlags |= 0x10L;
                        dirtyFlags |= 0x400L;
                }
                else {
                        dirtyFlags |= 0x8L;
                        dirtyFlags |= 0x200L;
                }
            }
            if((dirtyFlags & 0x7L) != 0) {
                if(dataDataLiveDataGetValueStatusInt2Visible) {
                        dirtyFlags |= 0x100L;
                }
                else {
                        dirtyFlags |= 0x80L;
                }
            }
            if((dirtyFlags & 0x7L) != 0) {
                if(dataDataLiveDataGetValueStatusInt0) {
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x20L;
                }
            }


                // read data.dataLiveData.getValue().data.status == 1 ? View.VISIBLE : View.GONE
                dataVisibleV1 = ((dataDataLiveDataGetValueStatusInt1Visible) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                // read data.dataLiveData.getValue().data.status == 1 ? View.GONE : View.VISIBLE
                dataVisibleV = ((dataDataLiveDataGetValueStatusInt1Visible) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
                // read data.dataLiveData.getValue().data.status == 2 ? View.VISIBLE : View.GONE
                dataDataLiveDataGetValueStatusInt1VisibleDataDataLiveDataGetValueStatusInt0Visible = ((dataDataLiveDataGetValueStatusInt2Visible) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                // read data.dataLiveData.getValue().data.status == 0 ? View.VISIBLE : View.GONE
                dataDataLiveDataGetValueStatusInt2VisibleDataDataLiveDataGetValueStatusInt1 = ((dataDataLiveDataGetValueStatusInt0) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // Both strings are written on every pass, so missing data clears the text views.
        if ((dirtyFlags & 0x7L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.timetv, dataTimestr);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvdes, dataDesc);
        }
        // Trace: status 1 shows imgCompl and imgPause and hides closeLarge. Status 2 shows
        // imgGoon, imgRest, tvStop and closeLarge. Status 0, or no loaded data, shows imgStart and
        // closeLarge. Any other status shows only closeLarge. imgGoon, imgRest and tvStop take the
        // status == 2 value and imgStart the status == 0 value, whatever their local names
        // suggest.
        if ((dirtyFlags & 0x7L) != 0) {

            this.closeLarge.setVisibility(dataVisibleV);
            this.imgCompl.setVisibility(dataVisibleV1);
            this.imgGoon.setVisibility(dataDataLiveDataGetValueStatusInt1VisibleDataDataLiveDataGetValueStatusInt0Visible);
            this.imgPause.setVisibility(dataVisibleV1);
            this.imgRest.setVisibility(dataDataLiveDataGetValueStatusInt1VisibleDataDataLiveDataGetValueStatusInt0Visible);
            this.imgStart.setVisibility(dataDataLiveDataGetValueStatusInt2VisibleDataDataLiveDataGetValueStatusInt1);
            this.tvStop.setVisibility(dataDataLiveDataGetValueStatusInt1VisibleDataDataLiveDataGetValueStatusInt0Visible);
        }
        // Listeners are attached only on an invalidate pass, which the constructor triggers.
        // setData and live-data changes leave them in place, because each listener reads mData at
        // click time.
        if ((dirtyFlags & 0x4L) != 0) {

            // Numbers map to actions: closeLarge 6 is close, imgCompl 3 is comolete, imgGoon 5 is
            // goOn, imgPause 2 is setPause(true), imgRest 4 is reset, and imgStart 1 is start.
            this.closeLarge.setOnClickListener(mCallback6);
            this.imgCompl.setOnClickListener(mCallback3);
            this.imgGoon.setOnClickListener(mCallback5);
            this.imgPause.setOnClickListener(mCallback2);
            this.imgRest.setOnClickListener(mCallback4);
            this.imgStart.setOnClickListener(mCallback1);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // Each case reads mData when the click happens, so the action goes to the view model
        // current at that moment; with no view model set, the click is ignored.
        switch(sourceId) {
            case 6: {
                diyi.book.vm.TimerComponentVm data = mData;
                // data != null
                boolean dataJavaLangObjectNull = false;



                dataJavaLangObjectNull = (data) != (null);
                if (dataJavaLangObjectNull) {




                    data.close();
                }
                break;
            }
            case 4: {
                diyi.book.vm.TimerComponentVm data = mData;
                // data != null
                boolean dataJavaLangObjectNull = false;



                dataJavaLangObjectNull = (data) != (null);
                if (dataJavaLangObjectNull) {




                    data.reset();
                }
                break;
            }
            case 2: {
                diyi.book.vm.TimerComponentVm data = mData;
                // data != null
                boolean dataJavaLangObjectNull = false;



                dataJavaLangObjectNull = (data) != (null);
                if (dataJavaLangObjectNull) {




                    // Pausing passes true; resuming goes through goOn in case 5 rather than
                    // through setPause(false).
                    data.setPause(true);
                }
                break;
            }
            case 5: {
                diyi.book.vm.TimerComponentVm data = mData;
                // data != null
                boolean dataJavaLangObjectNull = false;



                dataJavaLangObjectNull = (data) != (null);
                if (dataJavaLangObjectNull) {




                    data.goOn();
                }
                break;
            }
            case 3: {
                diyi.book.vm.TimerComponentVm data = mData;
                // data != null
                boolean dataJavaLangObjectNull = false;



                dataJavaLangObjectNull = (data) != (null);
                if (dataJavaLangObjectNull) {




                    data.comolete();
                }
                break;
            }
            case 1: {
                diyi.book.vm.TimerComponentVm data = mData;
                // data != null
                boolean dataJavaLangObjectNull = false;



                dataJavaLangObjectNull = (data) != (null);
                if (dataJavaLangObjectNull) {




                    data.start();
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): data.dataLiveData
        flag 1 (0x2L): data
        flag 2 (0x4L): null
        flag 3 (0x8L) / flag 4 (0x10L): data.dataLiveData.getValue().data.status != 1 / == 1
        flag 5 (0x20L) / flag 6 (0x40L): data.dataLiveData.getValue().data.status != 0 / == 0
        flag 7 (0x80L) / flag 8 (0x100L): data.dataLiveData.getValue().data.status != 2 / == 2
        flag 9 (0x200L) / flag 10 (0x400L): data.dataLiveData.getValue().data.status != 1 / == 1
    flag mapping end*/
}
