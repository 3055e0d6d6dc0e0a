/*
 * Shows a study-camp task panel for the current book section, loaded through
 * mController.wisdomComponentVm. initView binds the views, keeps the root hidden and starts the
 * first request. One shared taskListener takes both that first response and every prev/next
 * response: it reveals the root on the first non-null result and rebinds titles, navigation
 * buttons and the task list in place. The prev/next URLs come from the last bound response, and
 * tapping a task removes the component before jumping to a page chosen by its status. Errors, the
 * close icon and the shadow all remove the component.
 */
package diyi.book.componnet

import android.content.Context
import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.brirafen.common.base.adapter.listener.OnItemClickListener
import com.brirafen.common.nonView.NetJavaListener
import com.brirafen.tools.extension.letGone
import com.brirafen.tools.extension.letVisible
import com.brirafen.tools.extension.showShotToast
import com.brirafen.tools.utils.CommonLogger
import com.brirafen.view.view.MaxHeightRecyclerView
import com.jalrorix.commonlib.event.ActionEvent
import com.jalrorix.tools.EventTracker
import diyi.book.R
import diyi.book.adapter.StudyCampTaskAdapter
import diyi.book.bean.StudyCampTaskInfo
import diyi.book.bean.StudyCampTaskItemEntity
import app.book.helper.DyStudyCampTaskHelper
import org.greenrobot.eventbus.EventBus

/**
 * One onClick handles all six clickable views, so each view must be registered in initListener and
 * matched by id in onClick.
 */
class DyStudyCampTaskComponent(val context: Context) : DyBaseComponent(context),
    View.OnClickListener {

    companion object {
        private const val TAG = "DyStudyCampTaskComponent"
    }

    private var prevBtn: TextView? = null
    private var prevBtnBg: ImageView? = null
    private var nextBtn: TextView? = null
    private var nextBtnBg: ImageView? = null
    private var closeIcon: ImageView? = null
    private var shadowBg: View? = null
    private var taskRecycleView: MaxHeightRecyclerView? = null
    private var mTaskAdapter: StudyCampTaskAdapter? = null
    private var mRootView: View? = null
    private var emptyView: ConstraintLayout? = null
    private var campTitle: TextView? = null
    private var subTitle: TextView? = null
    private var allTask: View? = null
    private var taskParentView: ConstraintLayout? = null
    /**
     * mLeftUrl and mRightUrl are written only by bindData and are null whenever that side has no
     * page; getPrevOrNextData ignores null, so a null URL makes the button a no-op.
     */
    private var mLeftUrl: String? = null
    private var mRightUrl: String? = null
    override fun getLayoutId(): Int {
        return R.layout.activity_study_camp_task_layout
    }

    /**
     * findView must run first because every later step uses the view references it fills in.
     * initListener attaches handlers only to the references that were found.
     */
    override fun initView(view: View?) {
        findView(view)
        requestData()
        setMaxHeight()
        initListener()
        updateContainerLayout()
    }

    private fun hideRootView() {
        mRootView?.letGone()
    }

    /**
     * The visibility guard makes show() run only when the root goes from hidden to visible.
     * Prev/next responses also reach showRootView, so without the guard every page change would
     * replay the entry animation.
     */
    private fun showRootView() {
        if (mRootView != null && mRootView?.visibility != View.VISIBLE) {
            mRootView?.letVisible()
            show()
        }
    }

    private fun findView(view: View?) {
        mRootView = view
        // The root stays hidden until a successful non-null response arrives. If view is null,
        // every reference stays null and all later safe calls do nothing.
        hideRootView()
        if (view != null) {
            taskParentView = view.findViewById<ConstraintLayout>(R.id.taskParentView)
            taskRecycleView = view.findViewById<MaxHeightRecyclerView>(R.id.taskRecycleView)
            campTitle = view.findViewById<TextView>(R.id.campTitle)
            allTask = view.findViewById<View>(R.id.allTask)
            subTitle = view.findViewById<TextView>(R.id.subTitle)
            prevBtn = view.findViewById<TextView>(R.id.prevBtn)
            prevBtnBg = view.findViewById<ImageView>(R.id.prevBtnBg)
            nextBtn = view.findViewById<TextView>(R.id.nextBtn)
            nextBtnBg = view.findViewById<ImageView>(R.id.nextBtnBg)
            closeIcon = view.findViewById<ImageView>(R.id.closeIcon)
            shadowBg = view.findViewById<View>(R.id.shadowBg)
            emptyView = view.findViewById<ConstraintLayout>(R.id.emptyView)
        }
    }

    private fun initListener() {
        shadowBg?.setOnClickListener(this)
        closeIcon?.setOnClickListener(this)
        prevBtn?.setOnClickListener(this)
        prevBtnBg?.setOnClickListener(this)
        nextBtn?.setOnClickListener(this)
        nextBtnBg?.setOnClickListener(this)
    }

    /**
     * A text button and its background image share each branch. Disabling prevBtn or nextBtn in
     * bindData does not disable the image, but the null URL still turns a click on it into a
     * no-op.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.prevBtn, R.id.prevBtnBg -> {
                getPrevOrNextData(mLeftUrl)
            }

            R.id.nextBtn, R.id.nextBtnBg -> {
                getPrevOrNextData(mRightUrl)
            }

            R.id.shadowBg, R.id.closeIcon -> {
                hide()
            }
        }

    }


    /**
     * The response goes to the same taskListener as the first load, so the panel is rebound in
     * place rather than rebuilt.
     */
    private fun getPrevOrNextData(url: String?) {
        url?.let {
            mController.wisdomComponentVm.getPrevOrNext(
                it,
                taskListener
            )
        }

    }

    private fun requestData() {
        // Both taskListener branches call hideLoading2, which pairs with this showLoading.
        // Prev/next requests do not show loading but still reach the same hide call.
        mController.showLoading("")
        mController.wisdomComponentVm.getStudyTaskData(
            mController.bookId,
            mController.currentPage.sectionId,
            mController.campProductId,
            taskListener
        )
    }

    private val taskListener = object : NetJavaListener<StudyCampTaskInfo> {
        // A null taskInfo hides the loading state but leaves the root hidden. The component is not
        // removed in that case.
        override fun onSuccess(taskInfo: StudyCampTaskInfo?) {
            mController.hideLoading2()
            taskInfo?.let {
                showRootView()
                bindData(it)
            }
        }

        override fun onError(e: Throwable?) {
            mController.hideLoading2()
            CommonLogger.commonLogger(
                "taskListener",
                "onError",
                e?.message.toString()
            )
            // This runs for failed prev/next requests too, so a panel that is already visible
            // closes on such an error.
            mController.removeComponent(this@DyStudyCampTaskComponent)
        }
    }

    private fun bindData(taskInfo: StudyCampTaskInfo) {
        // These click listeners are replaced on every bind, so they always post the
        // all_task_action of the latest response. When that action is null, nothing is posted.
        allTask?.setOnClickListener {
            taskInfo.all_task_action?.let {
                EventBus.getDefault().post(ActionEvent(it.toString()))
            }
        }
        campTitle?.text = taskInfo.task_name
        campTitle?.setOnClickListener {
            taskInfo.all_task_action?.let {
                EventBus.getDefault().post(ActionEvent(it.toString()))
            }
        }
        subTitle?.text = taskInfo.task_cycle_date_display
        prevBtn?.text = taskInfo.left_btn_txt
        nextBtn?.text = taskInfo.right_btn_txt
        // Comparing with true treats a null has_left as false, which disables the button and
        // clears the URL.
        if (taskInfo.has_left == true) {
            mLeftUrl = taskInfo.left_url
            prevBtn?.setTextColor(Color.parseColor("#0F8630"))
            prevBtnBg?.setImageResource(R.drawable.study_camp_task_enable_left_bg)
            prevBtn?.isEnabled = true
        } else {
            mLeftUrl = null
            prevBtn?.setTextColor(Color.parseColor("#999999"))
            prevBtnBg?.setImageResource(R.drawable.study_camp_task_unable_left_bg)
            prevBtn?.isEnabled = false

        }
        if (taskInfo.has_right == true) {
            mRightUrl = taskInfo.right_url
            nextBtn?.setTextColor(Color.parseColor("#0F8630"))
            nextBtnBg?.setImageResource(R.drawable.study_camp_task_enable_right_bg)
            nextBtn?.isEnabled = true

        } else {
            mRightUrl = null
            nextBtn?.setTextColor(Color.parseColor("#999999"))
            nextBtnBg?.setImageResource(R.drawable.study_camp_task_unable_right_bg)
            nextBtn?.isEnabled = false

        }

        val task_data_list = taskInfo.task_data_list
        // A null or empty list shows emptyView instead of the list and skips the enter tracking
        // event.
        if (!task_data_list.isNullOrEmpty() && task_data_list.size > 0) {
            taskRecycleView?.letVisible()
            emptyView?.letGone()

            // The adapter, its layout manager and its item click listener are created once. Later
            // responses only swap the data through setNewData, so the listener set here stays in
            // use for the life of the component.
            if (mTaskAdapter == null) {
                taskRecycleView?.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
                mTaskAdapter = StudyCampTaskAdapter(task_data_list.toMutableList())
                mTaskAdapter?.onItemClick(object : OnItemClickListener<StudyCampTaskItemEntity> {
                    override fun onItemClick(data: StudyCampTaskItemEntity, position: Int) {
                        // The component is removed before handleTaskItemClick runs, so the page
                        // jump or toast happens after removal.
                        mController.removeComponent(this@DyStudyCampTaskComponent)
                        handleTaskItemClick(data)
                    }
                })
                taskRecycleView?.adapter = mTaskAdapter
            } else {
                mTaskAdapter!!.setNewData(task_data_list)
            }
            // This joins section_names with a full-width comma, for example ["A","B","C"] gives
            // "A，B，C". The index check prevents a trailing separator, and a null list gives an
            // empty string.
            var builder = StringBuilder()
            taskInfo.section_names?.let {
                it.forEachIndexed { index, s ->
                    builder.append(s)
                    if (index != it.size - 1) {
                        builder.append("，")
                    }
                }
            }

            // This fires on every bind that has a non-empty list, including binds from prev/next
            // responses.
            enterEventTrack("任务列表", builder.toString(), mController.bookId)

        } else {
            taskRecycleView?.letGone()
            emptyView?.letVisible()
        }


    }

    /**
     * A null data does nothing here, although the caller has already removed the component. Only
     * statuses 0 and 1 send the click tracking event; any other status, including null, only logs
     * and shows the not-started toast.
     */
    private fun handleTaskItemClick(data: StudyCampTaskItemEntity?) {
        if (data != null) {
            when (data.status) {
                // 未完成 ， 部分完成
                0, 1 -> {
                    // For status 0/1 the search runs with false first and retries with true only
                    // on -1. Status 2 uses the reverse order. The result can still be -1 when it
                    // reaches gotoPage.
                    var pageIndex =
                        mController.studyCampTaskHelper.findFirstNotOrCompletePage(
                            data.section_id,
                            data.behavior,
                            false,
                            data.target_page_ids,
                            data.section_topic_id
                        )
                    CommonLogger.commonLogger("点击 去完成，去补卡",  "pageIndex_false:$pageIndex")
                    if (pageIndex == -1) {
                        pageIndex = mController.studyCampTaskHelper.findFirstNotOrCompletePage(
                            data.section_id, data.behavior, true, data.target_page_ids,
                            data.section_topic_id
                        )
                    }
                    CommonLogger.commonLogger("点击 去完成，去补卡",  "pageIndex_true:$pageIndex")
                    mController.gotoPage(pageIndex,false)
                    clickEventTrack(
                        "任务列表",
                        DyStudyCampTaskHelper.getBehaviorLabel(data.behavior)
                    )
                }

                // 已完成
                2 -> {
                    // Status 2 searches with true first and falls back to false, the reverse of
                    // statuses 0 and 1.
                    var pageIndex =
                        mController.studyCampTaskHelper.findFirstNotOrCompletePage(
                            data.section_id,
                            data.behavior,
                            true,
                            data.target_page_ids,
                            data.section_topic_id
                        )
                    if (pageIndex == -1) {
                        pageIndex = mController.studyCampTaskHelper.findFirstNotOrCompletePage(
                            data.section_id, data.behavior, false, data.target_page_ids,
                            data.section_topic_id
                        )
                    }
                    CommonLogger.commonLogger("点击 已完成",  "pageIndex:$pageIndex")
                    mController.gotoPage(pageIndex,false)
                }
                // 未开始
                else -> {
                    CommonLogger.commonLogger("点击 未开始")
                    context.showShotToast("任务暂未开始，请开始后继续学习")
                }
            }
        }

    }

    private fun setMaxHeight() {
    }

    /**
     * This is called from showRootView only on the first transition to visible, and it animates
     * taskParentView rather than the root.
     */
    fun show() {
        showComponentAnim(taskParentView)
    }

    /**
     * The hide animation is started and removeComponent is called right after it, without waiting
     * for the animation.
     */
    fun hide() {
        hideComponentAnim(taskParentView)
        mController.removeComponent(this)

    }

    private fun updateContainerLayout() {

    }
    private fun enterEventTrack(page: String, chapterName: String, bookId: String) {
        // newParams can return null, in which case every put is skipped but report still runs.
        val commParams: MutableMap<String?, Any?>? = EventTracker.newParams()
        commParams?.put("page", page)
        commParams?.put("chapter_name", chapterName)
        commParams?.put("book_id", bookId)
        EventTracker.report()
    }
    private fun clickEventTrack(page: String, button: String) {
        // The button value is the behavior label from DyStudyCampTaskHelper, so tasks with
        // different behaviors report different button names under the same page.
        val commParams: MutableMap<String?, Any?>? = EventTracker.newParams()
        commParams?.put("page", page)
        commParams?.put("button", button)
        EventTracker.report()
    }
}
