/*
 * Shows a floating action panel for a selected text region on a reading page and turns its buttons
 * into changes to note marks. getLayoutId measures the union rectangle of the selection and picks
 * a layout above or below it. initView then wires the clicks, positions the arrow and panel once
 * layout is done, and restores the saved style when an existing note is being edited. Clicks
 * create or delete a temporary mark on the controller's current page, switch its pen style, open
 * the note writer or build a search command, and most of these post a refresh event so the reader
 * redraws. release sends any new mark or edited style through the controller and clears the page's
 * temporary note.
 */
package diyi.book.componnet

import android.content.Context
import android.graphics.RectF
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.brirafen.tools.extension.letGone
import com.brirafen.tools.extension.letVisible
import com.brirafen.tools.utils.CommonLogger
import com.brirafen.tools.utils.GsonUtil
import com.brirafen.tools.utils.getScreenWidth
import com.brirafen.tools.utils.nodouble.isFastDoubleClick
import com.google.gson.JsonObject
import diyi.book.R
import diyi.book.activity.WriteNoteActivity
import diyi.book.bean.MarkNoteBean
import diyi.book.bean.MarkNoteRequestData
import diyi.book.bean.StudyNoteBean
import diyi.book.controller.DyMagicClickReadController
import app.book.helper.ImageOCRHelper
import jalrorix.booksdk.event.NewClickRefreshEvent
import org.greenrobot.eventbus.EventBus

/**
 * studyNoteBean carries the selection: its markNoteBean holds the area_info words and, when isEdit
 * is true, the saved note being edited.
 */
class DyStudyNotesComponent(context: Context, private val studyNoteBean: StudyNoteBean) :
    DyBaseComponent(context), View.OnClickListener {

    /**
     * Root of the inflated layout; moveOperate sets its alpha to 1 only after the panel margins
     * have been applied.
     */
    private var noteRootParent: ConstraintLayout? = null
    private var markHighlight: ImageView? = null
    private var markImageLine: ImageView? = null
    private var markImageWave: ImageView? = null
    private var markIcon: ImageView? = null
    private var markTxt: TextView? = null
    private var ideaIcon: ImageView? = null
    private var ideaTxt: TextView? = null
    private var searchIcon: ImageView? = null
    private var searchTxt: TextView? = null
    /**
     * Row holding the three pen-style buttons; setMarkSelectStyle shows it while a mark exists and
     * setMarkUnSelectStyle hides it when the mark is removed.
     */
    private var markParent: ConstraintLayout? = null

    //主框体
    private var noteParent: ConstraintLayout? = null
    /**
     * Pointer beside the panel; moveArrow aligns its centre with the selection's horizontal
     * centre.
     */
    private var arrow: ImageView? = null

    //位于框选上方还是下方 0 中    1 上    2 下
    private var mIsTop: Int = -1

    //高亮 横线 波浪线 坐标
    private var maxRectF: RectF = RectF()

    //距离框选区域距离
    private val maxSpace: Int = mContext.resources.getDimensionPixelSize(R.dimen.dp_20)

    //框选区域距离
    private val distance: Int = 50

    //操作框高度
    private val floatViewHeight: Int =
        mContext.resources.getDimensionPixelSize(R.dimen.dp_138) + distance

    //是否已是删除标记状态
    private var isDeleteMark: Boolean = false

    /**
     * 是否进行了标记操作
     */
    private var isMarked: Boolean = false

    //是否在编辑状态时发生改变
    var ischangeWhenEdit: Boolean = false


    override fun getLayoutId(): Int {
        // maxRectF and mIsTop are set only here, and moveArrow and moveOperate read them from
        // initView, so this must run before initView.
        maxRectF = ImageOCRHelper.calculateMaxRect(studyNoteBean.markNoteBean?.area_info)
        CommonLogger.functionEnter("getLayoutId", "===maxRectF===$maxRectF")
        // The direction is chosen from the page height, the panel height (dp_138 plus the 50 px
        // distance) and the selection's top and bottom edges.
        mIsTop =
            ImageOCRHelper.calculateArrowDirection(
                mController.pagerRectF.height(),
                floatViewHeight,
                maxRectF.top,
                maxRectF.bottom
            )
        CommonLogger.functionEnter("getLayoutId", "===mIsTop===$mIsTop")
        // Results 1 and 3 both use the top layout; every other result, including 0 and 2, uses the
        // bottom layout.
        val layoutId = if (mIsTop == 1 || mIsTop == 3) {
            R.layout.dialog_study_note_top_layout //显示在上方
        } else {
            R.layout.dialog_study_note_bottom_layout //显示在下方
        }
        return layoutId
    }

    override fun initView(view: View) {
        noteRootParent = view.findViewById(R.id.noteRootParent)
        markHighlight = view.findViewById(R.id.markHighlight)
        markImageLine = view.findViewById(R.id.markImageLine)
        markImageWave = view.findViewById(R.id.markImageWave)
        markIcon = view.findViewById(R.id.markIcon)
        markTxt = view.findViewById(R.id.markTxt)
        ideaIcon = view.findViewById(R.id.ideaIcon)
        ideaTxt = view.findViewById(R.id.ideaTxt)
        searchIcon = view.findViewById(R.id.searchIcon)
        searchTxt = view.findViewById(R.id.searchTxt)
        markParent = view.findViewById(R.id.markParent)
        noteParent = view.findViewById(R.id.noteParent)
        arrow = view.findViewById(R.id.arrow)
        // moveArrow and moveOperate only post runnables, so positioning happens after the views
        // are measured, while handleFromEdit runs at once.
        initListener()
        moveArrow()
        moveOperate()
        handleFromEdit()
    }

    private fun initListener() {
        // noteParent also routes to onClick, but no branch matches its id, so taps on the panel
        // background lead to no action.
        noteParent?.setOnClickListener(this)
        markHighlight?.setOnClickListener(this)
        markImageLine?.setOnClickListener(this)
        markImageWave?.setOnClickListener(this)
        markIcon?.setOnClickListener(this)
        markTxt?.setOnClickListener(this)
        ideaIcon?.setOnClickListener(this)
        ideaTxt?.setOnClickListener(this)
        searchIcon?.setOnClickListener(this)
        searchTxt?.setOnClickListener(this)
    }

    /**
     * 删除笔记标记状态下样式
     */
    private fun setMarkSelectStyle() {
        markParent?.letVisible()
        markIcon?.setImageResource(R.mipmap.icon_mark_del)
        markTxt?.text = "删除标记"
    }

    /**
     * 标记状态下样式
     */
    private fun setMarkUnSelectStyle() {
        markParent?.letGone()
        markIcon?.setImageResource(R.mipmap.icon_mark)
        markTxt?.text = "标记"
    }

    /**
     * 从编辑状态进行操作
     */
    private fun handleFromEdit() {
        // Editing an existing note starts in the delete-mark state, so the first tap on the mark
        // button removes the note instead of creating a new one.
        if (studyNoteBean.isEdit) {
            isDeleteMark = true
            setMarkSelectStyle()
            // The select calls here do not set ischangeWhenEdit, so restoring the saved style
            // never triggers an update in release. A style other than 0, 1 or 2 leaves no pen
            // button selected.
            when (studyNoteBean.markNoteBean?.style) {
                0 -> {//荧光笔
                    selectHighlight()
                }

                1 -> {//横线
                    selectLine()
                }

                2 -> {//波浪线
                    selectWave()
                }
            }
        }
    }

    override fun release() {
        super.release()
        CommonLogger.functionEnter("release", isMarked.toString())
        // isMarked is true only after a new mark was created and not deleted again, so OCR status
        // is released, and the new mark sent, only in that case.
        if (isMarked) {
            mController.getOCRStatusHelper().release()
            (mController as DyMagicClickReadController).syncMarkNotes()
        }
        // In edit mode selectHighlight, selectLine and selectWave write the chosen style into
        // studyNoteBean.markNoteBean, and only its id and style are sent here.
        if (ischangeWhenEdit) {//编辑状态下效果发生改变
            val enginController = mController as DyMagicClickReadController
            val markNoteBean = studyNoteBean.markNoteBean
            try {
                val requestData = MarkNoteRequestData()
                requestData.update = ArrayList()
                val mart = MarkNoteRequestData.EditMart()
                // A null markNoteBean throws at this point and is caught below, so no update is
                // sent.
                mart.id = markNoteBean!!.id
                mart.style = markNoteBean.style
                requestData.update.add(mart)
                enginController.sendMarkNotes(requestData)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        // Reset so that a second release call does not sync the same mark again.
        isMarked = false
        //当视图释放时，将临时笔记信息置空
        mController.currentPage.temp_mark_note = null
    }

    /**
     * 删除笔记标记 根据创建状态删除相应数据
     */
    private fun deleteTempMarkNoteInfo() {
        //是否为编辑状态
        val edit = isEdit()
        // An edited note is removed from the page list and deleted by id. A newly created mark
        // exists only as page state, so it is undone through the helper's create and delete lists
        // instead.
        if (edit) {
            //item 删除
            mController.currentPage.note_list.remove(studyNoteBean.markNoteBean)
            (mController as DyMagicClickReadController).deleteNoteById(studyNoteBean.markNoteBean?.id)
        } else {
            //临时标记数据置空
            mController.currentPage.temp_mark_note = null
            // With an empty note_list nothing is restored, even if the helper lists are not empty.
            if (mController.currentPage.note_list.size != 0) {
                //页面刷新 删除创建删除的数据
                if (ImageOCRHelper.creatList.size != 0) {
                    // Example: if creatList holds the new mark and deleList holds two notes taken
                    // out earlier, the new mark leaves note_list and both earlier notes return to
                    // it.
                    mController.currentPage.note_list.removeAll(ImageOCRHelper.creatList)
                }
                //将之前删除的数据再增加到List中 视图刷新使用
                if (ImageOCRHelper.deleList.size != 0) {
                    mController.currentPage.note_list.addAll(ImageOCRHelper.deleList)
                }
            }
        }
        //销毁组件
        mController.hideComponent(this)
        //event 阅读器刷新
        EventBus.getDefault()
            .post(NewClickRefreshEvent(mController.currentPosition, "invalidate"))
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.markIcon, R.id.markTxt -> {
                // isDeleteMark makes the mark button a toggle. When it is off, a tap creates a
                // highlighter mark (style 0, kind 0) and switches to delete; when it is on, a tap
                // removes the mark and switches back.
                if (!isDeleteMark) {
                    mController.logButtonClick("标记")
                    isDeleteMark = true
                    setMarkSelectStyle()
                    // Setting isMarked is what makes release sync the new mark.
                    isMarked = true
                    //创建临时标记数据 荧光笔
                    createMarkNoteInfo(0, 0)
                    mController.logButtonClick("荧光笔")
                } else {
                    mController.logButtonClick("删除标记")
                    isDeleteMark = false
                    isMarked = false
                    setMarkUnSelectStyle()
                    deleteTempMarkNoteInfo()
                }
            }

            R.id.ideaIcon, R.id.ideaTxt -> {
                mController.logButtonClick("写想法")
                //组装写想法所需参数
                val markNoteBean = MarkNoteBean()
                // Kind 1 is the thought kind in createMarkNoteInfo's parameter doc. This bean only
                // feeds the extras below and is never added to the page.
                markNoteBean.kind = 1
                markNoteBean.style = 3
                markNoteBean.area_info = studyNoteBean.markNoteBean?.area_info
                // The quoted text is every area's words joined in order, for example areas "ab"
                // and "cd" give "abcd".
                val area_info = StringBuilder()
                for (bean in markNoteBean.area_info) {
                    area_info.append(bean.words)
                }

                val extras: MutableMap<String, Any> = LinkedHashMap()
                //引用信息 区域
                val areaRect = GsonUtil.createGsonString(markNoteBean.area_info)
                // note_area_rect is left out when serialization returns null.
                if (areaRect != null) {
                    extras["note_area_rect"] = areaRect
                }
                extras["yinyong_text"] = area_info
                extras["book_id"] = mController.bookId
                extras["page_id"] = mController.currentPage.id
                extras["Thinking_page_name"] = mController.enginTypeName
                // A missing unitSecond is passed as an empty string, and a missing sectionId as
                // "0".
                extras["unitSecond"] = mController.currentPage.unitSecond ?: ""
                //传递sectionId
                extras["section_id"] = mController.currentPage.sectionId ?: "0"
                WriteNoteActivity.start(mContext, extras)
            }

            R.id.searchIcon, R.id.searchTxt -> {
                //搜索逻辑
                if (isFastDoubleClick()) {
                    return
                }
                mController.logButtonClick("搜索")
                searchFun()
            }

            R.id.markHighlight -> {//荧光笔
                mController.logButtonClick("荧光笔")
                // Only in edit mode does a style change flag the note for an update in release; in
                // create mode the new style is applied straight to the page's created notes.
                if (isEdit()) {
                    ischangeWhenEdit = true
                }
                selectHighlight()
            }

            R.id.markImageLine -> {//横线
                mController.logButtonClick("横线")
                if (isEdit()) {
                    ischangeWhenEdit = true
                }
                selectLine()
            }

            R.id.markImageWave -> {//波浪线
                mController.logButtonClick("波浪线")
                if (isEdit()) {
                    ischangeWhenEdit = true
                }
                selectWave()
            }
        }
    }

    //搜索逻辑
    private fun searchFun() {
        val keyword = StringBuilder()
        // The keyword is every area's words joined without separators; a missing area_info gives
        // an empty keyword.
        studyNoteBean.markNoteBean?.area_info?.forEach { keyword.append(it.words) }
        //搜索命令JSON
        val openSearchJson = (
                "{\"command\":\"flutter_open_popup\",\"path\":\"chineseDictionaryResultPopup\",\"needloginalert\":\"true\", "
                        + "\"params\":{\"keyword\":\""
                        + keyword
                        + "\",\"bookid\":\""
                        + mController.bookId
                        + "\"}                }"
                )
        GsonUtil.changeGsonToBean(openSearchJson, JsonObject::class.java)
    }

    /**
     * 让箭头居中显示
     */
    private fun moveArrow() {
        arrow?.let {
            // Posting delays the width read until after layout. Example: centreX 300 and arrow
            // width 40 give leftMargin 280.
            it.post(Runnable {
                val arrowWidth = it.width
                val layoutParams = it.layoutParams as ConstraintLayout.LayoutParams
                layoutParams.leftMargin = (maxRectF.centerX() - (arrowWidth / 2)).toInt()
                it.layoutParams = layoutParams
            })
        }
    }

    /**
     * 移动操作框
     */
    private fun moveOperate() {
        CommonLogger.functionEnter("moveOperate", "====maxspace===$maxSpace")
        val screenWidth = getScreenWidth(mContext)
        val centerX = maxRectF.centerX()
        //计算操作框位置
        noteParent?.let {
            it.post(Runnable {
                CommonLogger.commonLogger("====noteParent===${it.width}")
                val layoutParams = it.layoutParams as ConstraintLayout.LayoutParams
                val measureWidth = it.width
                val space = measureWidth / 2
                // The panel is centred when both of its edges stay strictly inside the screen, for
                // example centreX 500 and width 300 give leftMargin 350. If the left edge would go
                // below 0, e.g. centreX 100 and width 300, the panel starts maxSpace before the
                // selection's left edge when there is room, so left 60 with maxSpace 40 gives 20.
                // A left overflow of exactly 0 falls through to the final right-edge branch.
                if (centerX - space > 0 && centerX + space < screenWidth) {
                    //刚好有足够的位置展示布局
                    layoutParams.leftMargin = (centerX - space).toInt()
                } else if (centerX - space < 0) {
                    //离左边界太近
                    if (maxRectF.left.toInt() > maxSpace) {
                        //左边还有足够空间
                        layoutParams.leftMargin = maxRectF.left.toInt() - maxSpace
                    } else {
                        //距离左侧一些就好了
                        layoutParams.leftMargin = maxRectF.left.toInt()
                    }
                } else {
                    //离右边界太近
                    if ((screenWidth - maxRectF.right).toInt() > maxSpace) {
                        //右边还有足够空间
                        layoutParams.leftMargin =
                            maxRectF.right.toInt() - measureWidth + maxSpace
                    } else {
                        //距离右侧一些就好了
                        layoutParams.leftMargin = maxRectF.right.toInt() - measureWidth
                    }
                }
                // flTopEnergyHeight is added to every vertical case. Above: top + offset − panel
                // height − 50, so top 600, offset 100 and height 300 give 350. Below: bottom +
                // offset + 50. Any other mIsTop value centres the panel on the selection's
                // vertical centre.
                when (mIsTop) {
                    1 -> {
                        //位于上方
                        layoutParams.topMargin =
                            maxRectF.top.toInt() + (mController as DyMagicClickReadController).flTopEnergyHeight - (it.height) - distance
                    }

                    2 -> {
                        //位于下方
                        layoutParams.topMargin =
                            (maxRectF.bottom + (mController as DyMagicClickReadController).flTopEnergyHeight + distance).toInt()
                    }

                    else -> {
                        //位于中间
                        layoutParams.topMargin =
                            (maxRectF.centerY() - it.height / 2 + (mController as DyMagicClickReadController).flTopEnergyHeight).toInt()
                    }
                }
                it.layoutParams = layoutParams
                // The panel becomes fully opaque only in this same runnable, after its margins are
                // set.
                noteRootParent?.alpha = 1f
            })
        }
    }

    /**
     * 创建临时变量数据
     */
    private fun createTemp(style: Int, kind: Int) {
        // The temp note is created once per page and reused, so later calls only overwrite kind,
        // style and area_info. isCreate is the flag that changeStyleMarkNoteInfo filters on.
        if (mController.currentPage.temp_mark_note == null) {
            mController.currentPage.temp_mark_note = MarkNoteBean()
            mController.currentPage.temp_mark_note.isCreate = true
        }
        mController.currentPage.temp_mark_note?.kind = kind
        mController.currentPage.temp_mark_note?.style = style
        mController.currentPage.temp_mark_note?.area_info = studyNoteBean.markNoteBean?.area_info
    }

    /**
     * 创建标记
     * @param style Int 笔的样式 荧光笔 0 横线 1 波浪线 2
     * @param kind Int 灰色线/横线/波浪线标记 0 写想法 1
     */
    private fun createMarkNoteInfo(style: Int, kind: Int) {
        //生成临时标记数据
        createTemp(style, kind)
        // This is the same OCR status helper that release releases again when isMarked is set.
        mController.ocrStatusHelper.release()
        //创建荧光笔展示
        defaultSelected()
        // defaultSelected and invalidateReadView each post a refresh, so one mark tap sends two
        // invalidate events.
        invalidateReadView()
    }

    /**
     * 创建状态 修改样式
     * @param style Int
     */
    private fun changeStyleMarkNoteInfo(style: Int) {
        // Only notes flagged isCreate change style, so saved notes keep theirs.
        if (mController.currentPage.note_list.size != 0) {
            mController.currentPage.note_list.forEach {
                if (it.isCreate) {
                    it.style = style
                }
            }
        }
    }

    private fun invalidateReadView() {
        // On a page with no notes the temp note is added directly. It is recorded in creatList
        // only when both helper lists are empty and it covers at least one area. Otherwise
        // handleOver combines it with the existing notes.
        if (mController.currentPage.note_list.size == 0) {
            mController.currentPage.note_list.add(mController.currentPage.temp_mark_note)
            if (ImageOCRHelper.deleList.size == 0 && ImageOCRHelper.creatList.size == 0 && mController.currentPage.temp_mark_note != null && mController.currentPage.temp_mark_note.area_info.size != 0) {
                ImageOCRHelper.creatList.add(mController.currentPage.temp_mark_note)
            }
        } else {
            ImageOCRHelper.handleOver(
                mController.currentPage.temp_mark_note,
                mController.currentPage.note_list
            )
        }
        EventBus.getDefault()
            .post(NewClickRefreshEvent(mController.currentPosition, "invalidate"))
    }

    /**
     * 是否是编辑状态
     * @return Boolean true 编辑状态 false 标记状态
     */
    private fun isEdit(): Boolean {
        return studyNoteBean.isEdit
    }

    //荧光笔
    private fun selectHighlight() {
        // Edit mode writes to the edited note itself, which release sends when ischangeWhenEdit is
        // set; create mode restyles the created notes on the page.
        if (isEdit()) {
            //编辑状态立即修改数据
            studyNoteBean.markNoteBean?.style = 0
        } else {
            //获取历史数据 进行Style重构
            changeStyleMarkNoteInfo(0)
        }
        // defaultSelected selects only the highlighter button and posts the refresh.
        defaultSelected()
    }

    /**
     * 默认选择效果
     */
    private fun defaultSelected() {
        markHighlight?.isSelected = true
        markImageLine?.isSelected = false
        markImageWave?.isSelected = false
        EventBus.getDefault()
            .post(NewClickRefreshEvent(mController.currentPosition, "invalidate"))
    }

    //横线
    private fun selectLine() {
        // Same pattern as selectHighlight, with style 1 and only the line button selected.
        if (isEdit()) {
            //编辑状态立即修改数据
            studyNoteBean.markNoteBean?.style = 1
        } else {
            changeStyleMarkNoteInfo(1)
        }
        markHighlight?.isSelected = false
        markImageLine?.isSelected = true
        markImageWave?.isSelected = false
        EventBus.getDefault()
            .post(NewClickRefreshEvent(mController.currentPosition, "invalidate"))
    }

    //波浪
    private fun selectWave() {
        // Same pattern as selectHighlight, with style 2 and only the wave button selected.
        if (isEdit()) {
            //编辑状态立即修改数据
            studyNoteBean.markNoteBean?.style = 2
        } else {
            changeStyleMarkNoteInfo(2)
        }
        markHighlight?.isSelected = false
        markImageLine?.isSelected = false
        markImageWave?.isSelected = true
        EventBus.getDefault()
            .post(NewClickRefreshEvent(mController.currentPosition, "invalidate"))
    }

}
