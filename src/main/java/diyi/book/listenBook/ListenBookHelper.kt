/*
 * Prepares listen-book audio lists for the book shown by a DyMagicClickReadController and drives
 * the shared ListenBookController and the floating player view when interactive controls are
 * tapped. initData fills three things from the book: a list of all section audio, a list of
 * per-control audio, and a map from control id to its audio entry. playListenBookControl and the
 * query methods read them, so they return nothing useful until initData has run on a pro engine.
 * When a control is tapped, playListenBookControl loads the control list into the player if
 * needed, records the book id in AppPrefs, and plays or toggles by the control's position in that
 * list. addEnergy separately caps and accumulates the energy earned per related control and posts
 * update events.
 */
package diyi.book.listenBook

import android.text.TextUtils
import com.melvonix.listenbook.ListenBookController
import com.melvonix.listenbook.SimpleListenBookCallBack
import com.melvonix.listenbook.floatView.ListenBookFloatViewController
import com.jalrorix.tools.StringUtils
import com.jalrorix.util.AppPrefs
import core.book.event.DyListenBookEnergyUpdateEvent
import diyi.book.bean.AbsTrack
import diyi.book.bean.DyNewBook
import diyi.book.bean.ListenBookInfo
import diyi.book.bean.ListenBookInfoList
import diyi.book.bean.PagesDTO.ControlInfoBean
import diyi.book.controller.DyMagicClickReadController
import jalrorix.booksdk.BookListManager
import jalrorix.booksdk.bean.BookInitializeBean
import jalrorix.booksdk.event.NewClickEnergyRefreshEvent
import org.greenrobot.eventbus.EventBus

class ListenBookHelper {
    companion object {
        private var mapBookEnergy: MutableMap<String, DyMagicClickReadController> = linkedMapOf()
    }
    var mController: DyMagicClickReadController
    /**
     * Running sum of the energy that addEnergy applies through updateEnergy when the current page
     * has no listen-book energy relation for the control; it is only ever increased.
     */
    private var delayAddEnergy = 0
    var sectionsListenBookInfoList: ListenBookInfoList? = null//每小节音频
    /**
     * Keyed by the entry's controlId; if two entries share a controlId, the later one overwrites
     * the earlier one at the forEach below.
     */
    private val controlRelateListenBookInfoMap: MutableMap<Int, ListenBookInfo> = linkedMapOf()//音频被交互控件id标记
    /**
     * A copy of the section list whose bookList holds the control entries instead. In control
     * mode, its indices are the values that ListenBookController.play and currentIndex use.
     */
    private var controlInfoListenBookInfoList: ListenBookInfoList? = null//控件音频

    constructor(mController: DyMagicClickReadController) {
        this.mController = mController
    }

    /**
     * Does nothing unless the engine is pro. The name and icon are taken from BookListManager
     * details first, then from update_bookitem when no details exist, then from the book's own
     * data when still empty, and finally from an empty string.
     */
    fun initData(book: DyNewBook, bookInitializeBean: BookInitializeBean) {
        if(mController.isProEngine) {
            val bookId: String = mController.getBookId()
            BookListManager.getInstance()
            var item = BookListManager.details(bookId)
            var bookname = item?.bookname
            var icon = item?.icon
            if (item == null) {
                bookname = bookInitializeBean.update_bookitem.bookname
                icon = bookInitializeBean.update_bookitem.icon
            }
            if (TextUtils.isEmpty(bookname)) {
                bookname = book.data.book_name
            }
            if (TextUtils.isEmpty(icon)) {
                icon = book.data.img_url
            }
            sectionsListenBookInfoList = ListenBookInfoList(
                    bookId,
                    bookname ?: "",
                    icon ?: "", book.data.content_id.toString(), null
            )
            //整本全部小节TTS
            sectionsListenBookInfoList?.bookList =
                    if (book.dyListenBookSectionsList.isNullOrEmpty()) arrayListOf() else book.dyListenBookSectionsList
            //控件TTS
            val temp: List<ListenBookInfo> =
                    if (book.dyListenBookControlList.isNullOrEmpty()) arrayListOf() else book.dyListenBookControlList
                    temp.forEach {
                controlRelateListenBookInfoMap[it.controlId] = it
            }
            //单个控件音频对象
            controlInfoListenBookInfoList = sectionsListenBookInfoList!!.copy(bookList = temp)
            // If the book recorded as last listened to differs from this one, any playback is
            // paused, the float view is removed and the player is released, so audio from the
            // other book does not keep running.
            val listenBookId = AppPrefs.getListenBookId(
                    mController.getActivity()
            )
            //当前书籍与记录的听书书籍不同时 暂停并释放播放
            if (!TextUtils.equals(mController.getBookId(), listenBookId)) {
                if (ListenBookController.isPlaying()) {
                    ListenBookController.resumeAndPause(true, false)
                }
                ListenBookFloatViewController.getInstance().removeFloatView(
                )
                ListenBookController.release(true)
            }
            //判断是否需要加载整本录音数据
            if (ListenBookController.isListenBookSection()) {
                //加载整本录音数据
                ListenBookController.setListenBookDataList(
                        sectionsListenBookInfoList!!
                )
            } else {
                //加载单个控件录音数据
                ListenBookController.setListenBookDataList(
                        controlInfoListenBookInfoList, false
                )
            }
            // The non-null assertion holds because sectionsListenBookInfoList was assigned a few
            // lines above.
            mController.listenBookComponent?.listenBookFloatComponentView?.let {
                it.sectionsListenBookInfoList = getListenBookInfoList()!!
            }
        }
    }

    fun playListenBookControl(controlInfoBean: ControlInfoBean, simpleListenBookCallBack: SimpleListenBookCallBack) {
        //验证单个控件录音数据
        if (ListenBookController.getBookId() != mController.getBookId() || ListenBookController.isListenBookSection()) {
            // The player is reloaded with the control list when it holds another book or is in
            // section mode, so the index computed below refers to the right list.
            ListenBookController.setListenBookDataList(
                    controlInfoListenBookInfoList, false
            )
        }
        mController.baseCurrentPage
        val bookId =
                AppPrefs.getListenBookId(mController.getActivity())
        if (!TextUtils.equals(mController.getBookId(), bookId)) {
            ListenBookController.release(true)
        }
        //记录当前打开书籍id
        AppPrefs.setListenBookId(
                mController.getActivity(), mController.getBookId()
        )
        // The remaining steps run only on a pro engine and only for bookState 0, 5 or 2. Otherwise
        // the method returns after having already recorded the book id.
        if (mController.isProEngine) {
            if (!(mController.bookState == 0 || mController.bookState == 5 || mController.bookState == 2)) {
                return
            }
            BookListManager.getInstance()
            val item =
                    BookListManager.details(mController.getBookId())
            val icon = item?.icon
            // The tapped control has audio. Its position in the control list is found, because the
            // player indexes by position, not by control id. For example, entries with control ids
            // 7, 12 and 30 and a tap on 12 give position 1.
            if (controlRelateListenBookInfoMap.containsKey(controlInfoBean.control_id)) {
                var controlId = 0
                run lit@{
                    controlInfoListenBookInfoList?.bookList!!.size.let { size ->
                        for (i: Int in 0..size) {
                            if (controlInfoListenBookInfoList?.bookList!![i].controlId == controlInfoBean.control_id) {
                                controlId = i
                                return@lit
                            }
                        }
                    }
                }
                //播放
                if (ListenBookController.isPlaying()) {
                    //点击当前控件 控制播放 暂停
                    if (ListenBookController.currentIndex == controlId) {
                        // A tap on the control that is already playing toggles pause and resume
                        // instead of restarting it.
                        ListenBookController.resumeAndPause(true, true)
                    } else {
                        //切换音频点击
                        ListenBookController.play(
                                controlId
                        )
                    }
                } else {
                    // With no float view or no drag view, currentIndex is set before the view is
                    // added so that it opens on this item. Either branch expands the view, and
                    // playback starts afterwards.
                    if (ListenBookFloatViewController.getInstance().getFloatView() == null || ListenBookFloatViewController.getInstance().getFloatView()!!.floatDragView == null) {
                        ListenBookController.currentIndex = controlId
                        ListenBookFloatViewController.getInstance().addFloatView(
                                mController.getActivity(), false, icon
                        )
                        ListenBookFloatViewController.getInstance().expandFloatView()
                    } else {
                        ListenBookFloatViewController.getInstance().expandFloatView()
                    }
                    ListenBookController.play(
                            controlId
                    )
                }
                // The callback is registered only once, so repeated taps do not add duplicate
                // listeners.
                if (!ListenBookController.containListenBookCallback(
                            simpleListenBookCallBack
                    )) {
                    ListenBookController.setListenBookCallBack(simpleListenBookCallBack)
                }
                if (mController.shouldHideFloatView()) {
                    ListenBookFloatViewController.getInstance()
                            .goneFloatView(mController.getActivity())
                }
                //书籍状态为5或2时 隐藏录音悬浮窗
                if(mController.bookState==5||mController.bookState==2){
                    ListenBookFloatViewController.getInstance()
                            .goneFloatView(mController.getActivity())
                }
            } else {
                //非录音控件点击 暂停播放
                if (ListenBookController.isPlaying()) {
                    // A tap on a control without audio pauses playback and removes the float view.
                    ListenBookController.resumeAndPause(true, false)
                }
                //移除悬浮窗如果存在
                ListenBookFloatViewController.getInstance().removeFloatView(
                )
            }
        }
    }

    /**
     * Returns null for a null or unknown id, or before initData has filled the map.
     */
    fun getControlIdToListenBookInfo(controlId: Int?): ListenBookInfo? {
        return controlRelateListenBookInfoMap[controlId]
    }

    /**
     * Always returns false in section mode. Otherwise it compares the player's index with the
     * entry's position in the control list. That position is -1 when the id is not mapped, and 0
     * when the control list is null, so an unset list matches index 0.
     */
    fun currentControlPlayListenBook(controlId: Int?): Boolean {
        if (!ListenBookController.isListenBookSection()) {
            val indexControl =
                    controlInfoListenBookInfoList?.bookList?.indexOf(controlRelateListenBookInfoMap[controlId]) ?: 0
            return ListenBookController.currentIndex == indexControl
        }
        return false
    }

    fun getListenBookInfoList(): ListenBookInfoList? {
        return sectionsListenBookInfoList
    }

    fun getControlListenBookInfoList(): ListenBookInfoList? {
        return controlInfoListenBookInfoList
    }

    /**
     * The energy is first cut to the amount remaining for this user behaviour: zero if the maximum
     * is reached, unchanged if the remainder is -1. Example: energy 10 with 6 remaining gives 6.
     * The per-control total, keyed by the "关联交互点id" detail, is then kept at or below scoreTotal.
     * Example: a history of 18 with scoreTotal 20 adds only 2 and stores 20.
     */
    fun addEnergy(mControlInfo: ControlInfoBean, energy: Int, scoreTotal: Int) {
        var defaultController = energy
        val controlId: String = mControlInfo.getDetail("关联交互点id")
        val userBehavior: String =
                mController.energyHelper.getUserBehavior(
                        mControlInfo.control_type,
                        mControlInfo.getDetail("内容类型")
                )
        //单控件积累
        val controlHistoryEnergy: Int =
                (if (mController.energyHelper.controlInfoEnergyMap.containsKey(controlId)) mController.energyHelper.controlInfoEnergyMap.get(
                        controlId
                ) else 0) ?: 0
        //该类型能量值已获取最大值则不加 否则不超过剩余能量值
        if (mController.energyHelper.isgetMaxEnergy(userBehavior)) {
            defaultController = 0
        } else {
            val shengyuEnergy =
                    mController.energyHelper.getShengyuEnergy(userBehavior)
            if (shengyuEnergy != -1 && defaultController > shengyuEnergy) defaultController =
                    shengyuEnergy
        }

        //更新单个控件单类型能量值 累加单控件取top 新增类型
        if (mController.energyHelper.controlInfoEnergyMap.containsKey(controlId)) {
            if (controlHistoryEnergy + defaultController > scoreTotal) {
                defaultController = scoreTotal - controlHistoryEnergy
                mController.energyHelper.controlInfoEnergyMap[controlId] = scoreTotal
            } else {
                mController.energyHelper.controlInfoEnergyMap[controlId] =
                        controlHistoryEnergy + defaultController
            }
        } else {
            // A control's first entry stores the amount as is, without comparing it to scoreTotal.
            mController.energyHelper.controlInfoEnergyMap[controlId] =
                    controlHistoryEnergy + defaultController
        }
        // Carries the control's new running total together with its cap.
        EventBus.getDefault().post(
                DyListenBookEnergyUpdateEvent(
                        mController.energyHelper.controlInfoEnergyMap[controlId] ?: 0,
                        scoreTotal
                )
        )
        // If the current page links this control to listen-book energy, a single-control refresh
        // event carries the amount. Otherwise the energy is applied directly and added to
        // delayAddEnergy.
        if (mController.getCurrentPage().listenBookControlInfoEnergyRelateMap
                        .containsKey(mControlInfo.control_id)
        ) {
            EventBus.getDefault().post(
                    NewClickEnergyRefreshEvent(
                            NewClickEnergyRefreshEvent.EVENT_SINGLE_CONTROL_ENERGY,
                            controlId,
                            defaultController,
                            true
                    )
            )
        } else {
            mController.energyHelper.updateEnergy(defaultController)
            delayAddEnergy += defaultController
        }
        //累加当前课程获取能量值
        mController.energyHelper.energyInfo.todayClassEnergy+= defaultController
        // Energy is reported only when a positive amount was actually granted.
        if (defaultController > 0) mController.energyHelper.postEnergy(
                mControlInfo as AbsTrack,
                defaultController,
                false,
                userBehavior
        )
    }

    /**
     * Uses the book item's icon, replaced by the control's img_url detail when that is non-empty.
     * Returns an empty string if neither is available.
     */
    fun controlInfoCover(controlInfo: ControlInfoBean?): String {
        var controlCover = ""
        mController.bookItem?.let {
            controlCover = it.getIcon() ?: ""
        }
        if (controlInfo != null && StringUtils.isNotEmpty(controlInfo.getDetail("img_url"))) {
            controlCover = controlInfo.getDetail("img_url")
        }
        return controlCover
    }


}
