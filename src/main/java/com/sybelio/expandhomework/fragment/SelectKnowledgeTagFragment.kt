/*
 * Shows a bottom dialog with three cascading columns of knowledge tags, where picking a parent tag
 * in one column loads its children into the next column. The tag lists live in a view model shared
 * with the host activity, while the current picks are held locally in levelPosition as one index
 * per level. Each click updates these indices, clears or requests deeper lists through
 * loadTagInfo, and then calls showUI. The LiveData observers also call showUI when a load
 * finishes. Only the OK button copies the indices back into the view model's tagLevel and sends an
 * event; the other dismissals discard them.
 */
package com.sybelio.expandhomework.fragment

import android.os.Build
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.sybelio.expandhomework.R
import com.sybelio.expandhomework.adapter.EPSelectTagAdapter
import com.sybelio.expandhomework.bean.EPTagBean
import com.sybelio.expandhomework.model.EPHomeworkInputModel
import com.sybelio.manager.EventCenterManager
import com.sybelio.view.toast.YQZYToast
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

class SelectKnowledgeTagFragment : DialogFragment(),View.OnClickListener  {

    /**
     * Koin's sharedViewModel takes the activity-scoped instance, so the loaded lists and tagLevel
     * outlive this dialog and are reused when it is opened again.
     */
    private val mViewModel: EPHomeworkInputModel by sharedViewModel()

    private var mAdapterOne: EPSelectTagAdapter ?= null
    private var mAdapterTwo: EPSelectTagAdapter ?= null
    private var mAdapterThree: EPSelectTagAdapter ?= null

    /**
     * Holds the picked index into each level's list, with -1 meaning no pick. Whenever a shallower
     * pick changes, the deeper entries are reset to -1, so a deeper index only ever points into
     * the children of the current shallower picks.
     */
    private var levelPosition = intArrayOf(-1, -1, -1)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.EP_BottomFullScreenDialogStyle)
    }

    override fun onStart() {
        super.onStart()
        // On API 19 and below, the window is forced to the full screen width and given a
        // background colour in code; newer versions rely only on the style set in onCreate.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT) {
            val dm = DisplayMetrics()
            activity!!.windowManager.defaultDisplay.getMetrics(dm)
            dialog?.window!!.setLayout(dm.widthPixels, dialog?.window!!.attributes.height)
            dialog?.window!!.setBackgroundDrawableResource(R.color.ep_notification_dialog_bg)
        }
    }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.ep_tag_select_bottom_dialog_tag, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initView(view)

        // On the first opening with no level-one tags, a load is requested with an empty id at
        // level 0. Otherwise the last confirmed picks are restored from tagLevel and drawn at
        // once. Observers are attached afterwards and deliver the loaded result.
        if(mViewModel.tagOneList.value == null || mViewModel.tagOneList.value?.size == 0){
            mViewModel.loadTagInfo("", 0)
        }else{
            levelPosition[0] = mViewModel.tagLevel[0]
            levelPosition[1] = mViewModel.tagLevel[1]
            levelPosition[2] = mViewModel.tagLevel[2]
            showUI()
        }
        startObserver()
    }

    private fun initView(view: View?){
        // The parameter is ignored in favour of this.view, which is already set here because
        // onCreateView returned the inflated layout.
        this.view!!.findViewById<View>(R.id.mOtherView).setOnClickListener(this)
        this.view!!.findViewById<View>(R.id.mOKBtn).setOnClickListener(this)
        this.view!!.findViewById<View>(R.id.mCloseBtn).setOnClickListener(this)

        this.view!!.findViewById<RecyclerView>(R.id.range_one).layoutManager =
            LinearLayoutManager(activity, RecyclerView.VERTICAL, false)
        mAdapterOne = EPSelectTagAdapter(context)
        this.view!!.findViewById<RecyclerView>(R.id.range_one).adapter = mAdapterOne

        this.view!!.findViewById<RecyclerView>(R.id.range_two).layoutManager =
            LinearLayoutManager(activity, RecyclerView.VERTICAL, false)
        mAdapterTwo = EPSelectTagAdapter(context)
        this.view!!.findViewById<RecyclerView>(R.id.range_two).adapter = mAdapterTwo

        this.view!!.findViewById<RecyclerView>(R.id.range_three).layoutManager =
            LinearLayoutManager(activity, RecyclerView.VERTICAL, false)
        mAdapterThree = EPSelectTagAdapter(context)
        this.view!!.findViewById<RecyclerView>(R.id.range_three).adapter = mAdapterThree

        setListener()
    }

    private fun setListener() {
        mAdapterOne?.setClickListener(object : EPSelectTagAdapter.OnTagClickListener {
            override fun onTagClick(bean: EPTagBean?, selected: Boolean, position: Int) {
                // For a parent tag, picking a different one clears levels two and three and
                // requests its children. Tapping the same one again keeps it picked and reloads
                // its children only when the level-two list is empty.
                if (bean!!.hasChildren) {
                    if (levelPosition[0] != position) {
                        //选中的一级标签节点变更，需要重新获取二级和三级标签数据
                        mViewModel.tagTwoList.value = null
                        mViewModel.tagThreeList.value = null

                        levelPosition[1] = -1
                        levelPosition[2] = -1
                        mViewModel.loadTagInfo(bean.id, 1)
                        // Example: with index 2 picked, tapping index 4 resets both deeper indices
                        // to -1, requests bean.id at level 1 and then records 4.
                        levelPosition[0] = position
                    } else {
                        if (mViewModel.tagTwoList.value == null || mViewModel.tagTwoList.value!!.isEmpty()) {
                            mViewModel.loadTagInfo(bean.id, 1)
                        }
                    }
                } else {
                    // A leaf tag toggles its pick. In both cases the deeper levels are emptied,
                    // since a leaf has no children to show.
                    if (levelPosition[0] != position) {
                        levelPosition[0] = position
                    } else {
                        //点中相同的，则取消选中
                        levelPosition[0] = -1
                    }
                    levelPosition[1] = -1
                    levelPosition[2] = -1
                    mViewModel.tagTwoList.value = null
                    mViewModel.tagThreeList.value = null
                }
                showUI()
            }
        })

        mAdapterTwo?.setClickListener(object : EPSelectTagAdapter.OnTagClickListener {
            override fun onTagClick(bean: EPTagBean?, selected: Boolean, position: Int) {
                if (bean!!.hasChildren) {
                    // Mirrors the level-one rule, but only level three is cleared or reloaded.
                    if (levelPosition[1] != position) {
                        //选中的二级标签节点变更，需要重新获取三级标签数据
                        mViewModel.tagThreeList.value = null
                        levelPosition[2] = -1
                        mViewModel.loadTagInfo(bean.id, 2)
                        levelPosition[1] = position
                    } else {
                        if (mViewModel.tagThreeList.value == null || mViewModel.tagThreeList.value!!.isEmpty()) {
                            mViewModel.loadTagInfo(bean.id, 2)
                        }
                    }
                } else {
                    if (levelPosition[1] != position) {
                        levelPosition[1] = position
                    } else {
                        //点中相同的，则取消选中
                        levelPosition[1] = -1
                    }
                    levelPosition[2] = -1
                    mViewModel.tagThreeList.value = null
                }
                showUI()
            }
        })

        mAdapterThree?.setClickListener(object : EPSelectTagAdapter.OnTagClickListener {
            override fun onTagClick(bean: EPTagBean?, selected: Boolean, position: Int) {
                // Level three has no children check; a tap only toggles the pick.
                if (levelPosition[2] != position) {
                    levelPosition[2] = position
                } else {
                    //点中相同的，则取消选中
                    levelPosition[2] = -1
                }
                showUI()
            }
        })
    }

    private fun startObserver(){
        mViewModel.tagOneList.observe(this, Observer {
            // An empty level-one result shows an error toast. The level-two and level-three
            // observers ignore empty values, because the click handlers set those lists to null
            // and already redraw through showUI.
            if(it==null || it.size==0){
                YQZYToast.getCustomToast("加载失败", 0).show();
            }else{
                showUI()
            }
        })

        mViewModel.tagTwoList.observe(this, Observer {
            if(it!=null && it.size!=0){
                showUI()
            }
        })

        mViewModel.tagThreeList.observe(this, Observer {
            if(it!=null && it.size!=0){
                showUI()
            }
        })
    }

    /**
     * Redraws all three columns from the view model's current lists together with the local
     * indices, so every caller gets a consistent view.
     */
    private fun showUI(){
        mAdapterOne?.setTags(mViewModel.tagOneList.value, levelPosition[0])
        mAdapterTwo?.setTags(mViewModel.tagTwoList.value, levelPosition[1])
        mAdapterThree?.setTags(mViewModel.tagThreeList.value, levelPosition[2])
    }

    override fun onClick(v: View) {
        val id = v.id
        if (id == R.id.mOKBtn) {
            // Stores the picks in the view model so the next opening restores them, then sends the
            // event asynchronously before closing.
            mViewModel.tagLevel[0] = levelPosition[0]
            mViewModel.tagLevel[1] = levelPosition[1]
            mViewModel.tagLevel[2] = levelPosition[2]
            EventCenterManager.asynSendEvent(EventCenterManager.EventMessage(302008033))
            dismiss()
        } else if (id == R.id.mCloseBtn) {
            // Closing through this button keeps the previously confirmed tagLevel unchanged.
            dismiss()
        } else if (id == R.id.mOtherView) {
            dismiss()
        }
    }


}
