/*
 * Shows one page of a listen-book player and keeps it in step with the playback that
 * ListenBookController reports. The page takes its item from the selection helper's page data by
 * the "position" argument. It lays out a scaled player background with cover, CD, needle, lyric
 * area and seek bar, and on play and pause it animates the CD and needle. Every callback except
 * timedClose first checks isSamePlayBookId, so only the page whose book matches the controller's
 * book updates its icons, buttons, chapter name and seek bar. Taps go to the controller, the
 * helper or EventBus ActionEvents, and EventBus subscribers unlock chapters or open a member
 * dialog after purchase and page events. Detail and energy data arrive through two StateLiveData
 * fields that initObserver observes, and onDestroy removes the callback and clears the handler.
 */
package com.melvonix.listenbook

import android.animation.ObjectAnimator
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.text.style.AbsoluteSizeSpan
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import com.brirafen.common.base.BaseBindingFragment
import com.brirafen.common.event.ListenBookShowVipDialogEvent
import com.brirafen.common.event.MemberOpenSuccessEvent
import com.brirafen.common.vm.StateLiveData
import com.brirafen.lib_net.model.DataStatus
import com.brirafen.tools.app.AppUtil
import com.brirafen.tools.extension.dpToPx
import com.brirafen.tools.extension.letGone
import com.brirafen.tools.extension.letInvisible
import com.brirafen.tools.extension.letVisible
import com.brirafen.tools.utils.CommonLogger
import com.brirafen.tools.utils.GsonUtil
import com.brirafen.tools.utils.setOnSingleClickListener
import com.melvonix.listenbook.daily.BookListenDailySelectionHelper
import com.melvonix.listenbook.dialog.ListenBookDialog
import com.melvonix.listenbook.lyric.BookListenLyricHelper
import com.melvonix.listenbook.model.DailySelectionItem
import com.melvonix.listenbook.model.ListenBookDetailInfo
import com.melvonix.listenbook.model.PaperBookData
import com.melvonix.listenbook.utils.ListenBookUtils
import com.melvonix.listenbook.utils.ListenStudyEnergyRecordHelper
import com.melvonix.listenbook.vm.ListenBookViewModel
import com.google.gson.JsonObject
import com.jaygoo.widget.OnRangeChangedListener
import com.jaygoo.widget.RangeSeekBar
import com.jalrorix.commonlib.component.BookMemberOpenDetail
import com.jalrorix.commonlib.event.ActionEvent
import com.jalrorix.commonlib.event.DyRefreshEventBuyMenberOpen
import com.jalrorix.commonlib.event.MenberOpenSuccess
import com.jalrorix.commonlib.event.PaySuccessEvent
import com.jalrorix.commonlib.model.Data
import com.jalrorix.commonlib.model.DyMemberAlertInfo
import com.jalrorix.tools.AppContextHolder
import com.jalrorix.tools.EventTracker
import com.jalrorix.tools.GlideUtil
import com.jalrorix.tools.StringUtils
import com.jalrorix.util.AppPrefs
import com.jalrorix.util.Utils
import com.example.exoaudioplayer.video.sfor.TimeFormatter
import core.book.bean.ControllerEnergyStatusRes
import core.book.event.DyListenBookEnergyUpdateEvent
import diyi.book.R
import diyi.book.bean.ListenBookInfo
import diyi.book.databinding.FragmentListenBookDetailBinding
import diyi.book.event.ListenBookChangePageEvent
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * The activity and the selection helper come in through the constructor, and only the page
 * position comes through arguments. The helper supplies the page data, chapter list, current
 * index, play state and book id that most methods here read.
 */
class DyListenBookDetailFragment constructor(
        val fragmentActivity: DyListenBookDetailActivity,
        val bookListenDailySelectionHelper: BookListenDailySelectionHelper
) : BaseBindingFragment<FragmentListenBookDetailBinding, ListenBookViewModel>()
        , View.OnClickListener
        , OnRangeChangedListener {

    //region 变量
    companion object {
        /**
         * Argument key for the index into bookListenDailySelectionHelper.listenerPageData(); a
         * missing argument falls back to 0.
         */
        const val LISTEN_BOOK_POSITION = "position"
    }

    // Last successfully loaded detail. onResume requests it again while it is null, and the paper
    // and VIP click actions are read from it.
    private var mDetailData: ListenBookDetailInfo? = null

    // This page's item, set in initData. Its bookid is what isSamePlayBookId compares against the
    // controller's current book.
    var currentPlayBookItem: DailySelectionItem? = null

    // Created once on the first start, then only paused and resumed, so the cover keeps its angle
    // across pauses.
    var coverRotateAnimation: ObjectAnimator? = null
    // Rebuilt on every start and stop; the previous one is cancelled first so two needle
    // animations never run at once.
    var needleRotateAnimation: ObjectAnimator? = null
    // Last needle angle in degrees (0 to 20), written by each animator's update listener so the
    // next swing begins where the last one stopped.
    var needleRotate = 0f

    // Filled by viewModel.getListenBookDetail and observed in initObserver.
    val listenBookDetailLiveData = StateLiveData<ListenBookDetailInfo>()

    // Filled by viewModel.get6to1DataVm from showEnergyProgress; the observer then overwrites the
    // energy ring with the server score.
    val listen6to1DataVmLiveData = StateLiveData<ControllerEnergyStatusRes>()  //6to1 数据模型

    // Built on first use with the activity as context; showLyric and updateLyricLayout are called
    // from both the callback and onResume.
    private val bookListenLyricHelper: BookListenLyricHelper by lazy {
        BookListenLyricHelper(fragmentActivity)
    }
    //endregion

    private val listenBookServiceCallBack = object : ListenBookCallback() {
        // pause=true shows the play icon and stops the CD; pause=false shows the pause icon and
        // starts it.
        override fun onPause(pause: Boolean) {
            if (!isSamePlayBookId()) {
                return
            }
            if (pause) {
                binding.playIcon.setImageResource(R.mipmap.listen_book_play_icon)
                stopCDAnimation()
            } else {
                binding.playIcon.setImageResource(R.mipmap.listen_book_pause_icon)
                startCDAnimation()
            }
        }

        // The controller reports the new chapter index. Buttons, energy ring and lyric area are
        // refreshed before the subtitle.
        override fun currentPlayIndex(playIndex: Int) {
            if (!isSamePlayBookId()) {
                return
            }
            reDrawPreOrNextBtn(playIndex)
            showEnergyProgress()
            // 初始化歌词
            bookListenLyricHelper.showLyric(binding.lyricRL, binding.lyricText, this@DyListenBookDetailFragment::cdLayout)
            //更新当前播放的章节名称

            bookListenDailySelectionHelper.bookChapterList?.withIndex()?.forEach {
                if (playIndex == it.index) {
                    updateChapterName(it.value)
                    return
                }
            }
        }

        //播放进度
        override fun playUpdate(currentTime: Long, bufferTime: Long, totalTime: Long) {
            if (!isSamePlayBookId()) {
                return
            }
            // Stored even while dragging, because the drag handlers convert the thumb position
            // into a time with it.
            mTotalTime = totalTime
            // During a drag the labels and thumb are left alone, so the user's thumb isn't pulled
            // back to the playing position.
            if (!mIsDrag && currentTime >= 0 && totalTime >= 0) {
                // Current time is clamped to the total. For example, current 130000 with total
                // 120000 is shown as 120000.
                val currentPlay = if (currentTime > totalTime) {
                    totalTime
                } else {
                    currentTime
                }
                binding.playPosition.text =
                        TimeFormatter.formatTime(currentPlay.toInt())
                binding.playDuration.text = TimeFormatter.formatTime(totalTime.toInt())
                // Progress is current/total scaled to SEEK_BAR_MAX; 30000 of 120000 gives a
                // quarter of SEEK_BAR_MAX. With a total of 0 the clamped current is also 0, and
                // 0/0.0 is NaN, whose toInt() is 0.
                var progress = (currentPlay * 1.0 / totalTime * ListenBookController.SEEK_BAR_MAX).toInt()
                if (progress < 0) {
                    progress = 0
                }
                binding.seekBar.setProgress(progress.toFloat())

                // 更新歌词布局
                bookListenLyricHelper.updateLyricLayout(binding.lyricRL, currentTime)
            }
        }

        // No book-id guard, so every page shows the sleep timer state. -1 hides the label, -2
        // shows the fixed end-of-item text, and any other value is formatted by
        // ListenBookUtils.timedCloseFormat.
        override fun timedClose(timedClose: Long) {
            if (timedClose == -1L) {
                binding.timedCloseTxt.letGone()
            } else {
                binding.timedCloseTxt.letVisible()
                if (timedClose == -2L) {
                    binding.timedCloseTxt.text = "播完本条"
                } else {
                    val s = ListenBookUtils.timedCloseFormat(timedClose)
                    binding.timedCloseTxt.text = s
                }
            }
        }

        override fun isPlaying(isPlay: Boolean) {
            if (!isSamePlayBookId()) {
                return
            }
        }
    }

    override fun initData(view: View, savedInstanceState: Bundle?) {
        val position = arguments?.getInt(LISTEN_BOOK_POSITION, 0) ?: 0
        // The cast throws ClassCastException if the entry at position isn't a DailySelectionItem,
        // and an out-of-range position throws as well.
        currentPlayBookItem = bookListenDailySelectionHelper.listenerPageData()[position] as DailySelectionItem
        binding.playSpeedTxt.text = ListenBookController.currentSpeedStr
        // A stored timeClose of 1 shows the same fixed text that timedClose(-2) shows.
        if (ListenBookController.timeClose == 1) {
            binding.timedCloseTxt.text = "播完本条"
        }
        // Only in pure listen mode does this page bind the service itself; otherwise the binding
        // happens elsewhere, or lazily on the play tap.
        if (fragmentActivity.pureListenBook) {
            initListenBookListener()
        }
    }

    private fun initListenBookListener() {
        // The listener is set before initBindService so it is already in place when binding
        // succeeds; it then plays the helper's current index.
        ListenBookController.setBindSuccessListener {
            bookListenDailySelectionHelper.play(
                bookListenDailySelectionHelper.currentIndex
            )
        }
        ListenBookController.initBindService()
        AppPrefs.setListenBookId(requireContext(), bookListenDailySelectionHelper.bookId)
    }

    override fun initView() {
        super.initView()
        // 0 is sequential and 1 is single loop; any other value keeps the icon from the layout.
        when (ListenBookController.playMode) {
            0 -> binding.playMode.setImageResource(R.mipmap.listen_book_play_mode_order)
            1 -> binding.playMode.setImageResource(R.mipmap.listen_book_play_mode_loop)
        }
        // Runs after the view is attached. On a tablet the background is 75% of the screen width;
        // on a phone it is the screen width minus two dp_8 margins. Height is width × 1.622, so a
        // 1080 px phone with dp_8 = 24 px gets 1032 × 1673.
        binding.playerBg.post {
            // 按屏幕宽度调整播放器背景尺寸
            val screenWidth = Utils.getScreenSize(fragmentActivity)[0]
            Utils.getScreenSize(fragmentActivity)
            val playerBgLayoutParam = binding.playerBg.layoutParams as ConstraintLayout.LayoutParams
            if (AppUtil.isTablet) {
                val width = screenWidth * 0.75f
                playerBgLayoutParam.width = width.toInt()
                playerBgLayoutParam.height = (width * 1.622f).toInt()
            } else {
                playerBgLayoutParam.width = screenWidth - resources.getDimensionPixelOffset(R.dimen.dp_8) * 2
                playerBgLayoutParam.height = (playerBgLayoutParam.width * 1.622f).toInt()
            }
            // Uses dp_10 as the top margin when it resolves to a positive size, else 0.
            // showBottomBuyVipMask later replaces this margin.
            playerBgLayoutParam.topMargin = if (resources.getDimensionPixelOffset(R.dimen.dp_10) > 0) {
                resources.getDimensionPixelOffset(R.dimen.dp_10)
            } else {
                0
            }
            binding.playerBg.layoutParams = playerBgLayoutParam
            // The second post waits for playerBg to be laid out with the new params, so width and
            // height are real. The integer math multiplies first: a height of 1673 gives a seek
            // bar top margin of 1673*362/584 = 1037.
            binding.playerBg.post {
                val seekBarLayoutParam = binding.seekBar.layoutParams as ConstraintLayout.LayoutParams
                seekBarLayoutParam.width = binding.playerBg.width - resources.getDimensionPixelOffset(R.dimen.dp_20)
                seekBarLayoutParam.topMargin = binding.playerBg.height * 362 / 584
                binding.seekBar.layoutParams = seekBarLayoutParam
                val seekBarWidthLayoutParam = binding.seekBarWidth.layoutParams as ConstraintLayout.LayoutParams
                seekBarWidthLayoutParam.width = binding.playerBg.width - resources.getDimensionPixelOffset(R.dimen.dp_60)
                seekBarWidthLayoutParam.topMargin = binding.playerBg.height * 362 / 584
                binding.seekBarWidth.layoutParams = seekBarWidthLayoutParam
                // Lyrics count as present only when the current info, its trackInfoBean and a
                // non-empty lrc_url all exist.
                val hasLrc =
                    bookListenDailySelectionHelper.currentPlayListenBookInfoList != null && bookListenDailySelectionHelper.currentPlayListenBookInfoList?.trackInfoBean != null && StringUtils.isNotEmpty(
                        bookListenDailySelectionHelper.currentPlayListenBookInfoList?.trackInfoBean?.lrc_url
                    )
                cdLayout(hasLrc)
            }
        }
        // The energy ring text is 12 dp on tablets and 10 dp elsewhere, converted to pixels.
        val textSize = if (AppUtil.isTablet) 12f else 10f
        binding.energyProgress.setTextSize(binding.energyProgress.dpToPx(textSize))
    }

    /**
     * 根据是否有歌词调整歌词、封面、CD 和唱针的布局
     */
    internal fun cdLayout(hasLrc: Boolean) {
        // Every size here is a fraction of playerBg, so it must run after playerBg is measured;
        // until then each size is 0. For a 1032 px wide background, the with-lyric layout gives
        // cover 246, CD 366 and needle 85×289. The no-lyric layout gives cover 470, CD 696 and
        // needle 129×438.
        if (hasLrc) {
            binding.lyricLayout.letVisible()
            val lyricLayoutParam = binding.lyricLayout.layoutParams as ConstraintLayout.LayoutParams
            lyricLayoutParam.width = (binding.playerBg.width * 0.822f).toInt()
            lyricLayoutParam.height = (binding.playerBg.width * 0.822f * 0.64f).toInt()
            lyricLayoutParam.topMargin = binding.playerBg.height * 125 / 584
            binding.lyricLayout.layoutParams = lyricLayoutParam
            val coverLayoutParam = binding.cover.layoutParams as ConstraintLayout.LayoutParams
            coverLayoutParam.width = (binding.playerBg.width * 0.239f).toInt()
            coverLayoutParam.height = coverLayoutParam.width
            binding.cover.layoutParams = coverLayoutParam
            // With lyrics the subtitle row is hidden, and it is shown again in the no-lyric
            // branch.
            binding.llSubTitle.letGone()
        } else {
            binding.lyricLayout.letGone()
            val coverLayoutParam = binding.cover.layoutParams as ConstraintLayout.LayoutParams
            coverLayoutParam.width = (binding.playerBg.width * 0.4555f).toInt()
            coverLayoutParam.height = coverLayoutParam.width
            binding.cover.layoutParams = coverLayoutParam
            binding.llSubTitle.letVisible()
        }
        val cdLayoutParam = binding.cdLayout.layoutParams as ConstraintLayout.LayoutParams
        cdLayoutParam.width = (binding.playerBg.width * if (hasLrc) 0.355f else 0.675f).toInt()
        cdLayoutParam.height = cdLayoutParam.width
        // Reads playerBg's current top margin so the CD follows whichever margin initView or
        // showBottomBuyVipMask set last.
        val playerBgTopMargin = (binding.playerBg.layoutParams as? ViewGroup.MarginLayoutParams)?.topMargin ?: 0
        // With lyrics the CD sits 1.7% of the background height above that margin; without lyrics
        // it sits 13.4% of the height below it.
        cdLayoutParam.topMargin = if (hasLrc) {
            (playerBgTopMargin - binding.playerBg.height * 0.017f).toInt()
        } else {
            (binding.playerBg.height * 0.134f + playerBgTopMargin).toInt()
        }
        binding.cdLayout.layoutParams = cdLayoutParam
        val needleLayoutParam = binding.needle.layoutParams as ConstraintLayout.LayoutParams
        needleLayoutParam.width = (binding.playerBg.width * if (hasLrc) 0.083f else 0.125f).toInt()
        needleLayoutParam.height = (needleLayoutParam.width * 3.4f).toInt()
        needleLayoutParam.topMargin = (binding.playerBg.height * if (hasLrc) 0.017f else 0.197f).toInt()
        needleLayoutParam.marginEnd = (binding.playerBg.width * if (hasLrc) 0.266f else 0.097f).toInt()
        binding.needle.layoutParams = needleLayoutParam
    }

    //region CD动画
    private fun startCDAnimation() {
        // Clears any pending start or stop retry, so only the latest request runs.
        handler?.removeCallbacksAndMessages(null)
        handler?.post {
            // The needle width stays 0 until cdLayout has run, so the start is retried every 100
            // ms until it is set.
            if (binding.needle.layoutParams.width <= 0) {
                //CD 没加载出来
                handler?.postDelayed({ startCDAnimation() }, 100L)
                return@post
            }
            if (coverRotateAnimation == null) {
                coverRotateAnimation = ObjectAnimator.ofFloat(binding.cover, "rotation", 0f, 360f)
                coverRotateAnimation!!.duration = 5000
                coverRotateAnimation!!.interpolator = LinearInterpolator()
                coverRotateAnimation!!.repeatCount = ObjectAnimator.INFINITE
                coverRotateAnimation!!.repeatMode = ObjectAnimator.RESTART
            }
            // The first call starts the cover, and later calls resume it from the angle where
            // stopCDAnimation paused it.
            if (!coverRotateAnimation!!.isStarted) {
                coverRotateAnimation!!.start()
            } else if (coverRotateAnimation!!.isPaused) {
                coverRotateAnimation!!.resume()
            }

            needleRotateAnimation?.cancel()
            needleRotateAnimation =
                    ObjectAnimator.ofFloat(binding.needle, "rotation", needleRotate, 20f)
            // The duration scales with the remaining angle: a full 0→20° swing takes 500 ms, and
            // from 8° it takes (20-8)*500/20 = 300 ms.
            needleRotateAnimation!!.duration = ((20 - needleRotate) * 500 / 20).toLong()
            needleRotateAnimation!!.interpolator = LinearInterpolator()
            needleRotateAnimation!!.addUpdateListener { animation -> needleRotate = animation.animatedValue as Float }
            // The pivot is horizontally centred and 19/30 of half the width down. A needle 129 px
            // wide pivots at (64.5, 40.85).
            binding.needle.pivotX = binding.needle.width / 2f
            binding.needle.pivotY = binding.needle.width / 2f * 19 / 30
            needleRotateAnimation!!.start()
        }
    }

    private fun stopCDAnimation() {
        // Clears any pending start retry for the same reason as in startCDAnimation.
        handler?.removeCallbacksAndMessages(null)
        handler?.post {
            if (binding.needle.layoutParams.width <= 0) {
                //CD 没加载出来
                handler?.postDelayed({ stopCDAnimation() }, 100L)
                return@post
            }
            // Pausing rather than cancelling keeps the cover's angle for the next resume.
            coverRotateAnimation?.pause()
            needleRotateAnimation?.cancel()
            needleRotateAnimation = ObjectAnimator.ofFloat(binding.needle, "rotation", needleRotate, 0f)
            // Returns from the current angle to 0: from 20° it takes 500 ms, and from 0° it takes
            // 0 ms.
            needleRotateAnimation!!.duration = (needleRotate * 500 / 20).toLong()
            needleRotateAnimation!!.interpolator = LinearInterpolator()
            needleRotateAnimation!!.addUpdateListener { animation -> needleRotate = animation.animatedValue as Float }
            binding.needle.pivotX = binding.needle.width / 2f
            binding.needle.pivotY = binding.needle.width / 2f * 19 / 30
            needleRotateAnimation!!.start()
        }
    }
    //endregion

    private fun showEnergyProgress() {


        // Section mode never shows the energy ring.
        if (ListenBookController.isListenBookSection) {
            binding.energyProgress.letGone()
            return
        }


        // With no current info the method returns without changing the ring's visibility.
        if(bookListenDailySelectionHelper.currentPlayListenBookInfoList ==null ){
            return
        }


        // The ring is shown only when a book id and an energy control bean exist; otherwise it is
        // hidden.
        if (bookListenDailySelectionHelper.bookId != null
            && bookListenDailySelectionHelper.currentPlayListenBookInfoList != null &&
            bookListenDailySelectionHelper.currentPlayListenBookInfoList?.controlInfoEnergyBean != null
        ) {

            // Asynchronous request; the observer in initObserver replaces the value set below.
            // pageId and sectionId must be non-null here, because !! throws otherwise.
            viewModel.get6to1DataVm(
                bookListenDailySelectionHelper.bookId!!,

                bookListenDailySelectionHelper.currentPlayListenBookInfoList?.pageId!!,
                bookListenDailySelectionHelper.currentPlayListenBookInfoList?.sectionId!!.toString(),

                listen6to1DataVmLiveData
            )





            // Local value shown at once from the energy bean's detail under a fixed key. An empty
            // value gives 0, and non-numeric text makes toInt() throw NumberFormatException.
            var energy = bookListenDailySelectionHelper.currentPlayListenBookInfoList?.let {

                it.controlInfoEnergyBean?.getDetail("任务学分")
            }
            var energyInt = if (StringUtils.isNotEmpty(energy)) {
                energy!!.toInt()
            } else {
                0
            }

            binding.energyProgress.initEnergy(energyInt, 0)

            binding.energyProgress.letVisible()
        } else {

            binding.energyProgress.letGone()
        }

    }

    // Opens the buy flow from the book's dyBuyAction JSON and does nothing if it can't be parsed.
    // A "member_open" command shows the member dialog over rootView. Any other command, or none,
    // posts the raw action string as an ActionEvent.
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun listenBookShowVipDialogEvent(event: ListenBookShowVipDialogEvent) {
        val bookInfo = ListenBookController.getBookInitInfo()
        val dyBuyAction = bookInfo?.dyBuyAction
        val jsonObject = GsonUtil.parseJsonString(dyBuyAction, JsonObject::class.java)
                ?: return
        val command = if (jsonObject.has("command")) jsonObject.get("command").asString else ""
        if (!TextUtils.isEmpty(command) && command == "member_open") {
            // 开通会员弹窗
            val data = initMemberOpenData(jsonObject)
            // initMemberOpenData returns null when there is no alertinfo, and then no dialog is
            // shown.
            data?.let {
                val memberOpen = BookMemberOpenDetail(
                        binding.rootView as ViewGroup,
                        fragmentActivity,
                        data,
                        object : BookMemberOpenDetail.MemberOpenListener {
                            override fun onHide(ishint: Boolean) {

                            }

                            override fun onMemberOpenSuccess() {
                                // With a click-read activity present, success is broadcast as
                                // MemberOpenSuccessEvent. Otherwise this page unlocks itself
                                // through handlePaySuccessEvent, which still needs
                                // isSamePlayBookId to pass.
                                if (ListenBookController.hasDyComponentClickReadActivity()) {
                                    EventBus.getDefault().post(MemberOpenSuccessEvent())
                                } else {
                                    handlePaySuccessEvent(
                                            PaySuccessEvent(
                                                    bookListenDailySelectionHelper.bookId,
                                                    ""
                                            )
                                    )
                                }
                            }
                        })
                memberOpen.show(ListenBookController.isBaseVersionBook())
            }

        } else {
            EventBus.getDefault().post(ActionEvent(dyBuyAction))
        }
    }


    // Maps alertinfo into the dialog's Data model. It returns null when the JSON or its alertinfo
    // is missing.
    private fun initMemberOpenData(jsonObject: JsonObject?): Data? {
        var data: Data? = null
        jsonObject?.let {
            val alertInfo: DyMemberAlertInfo? =
                    if (it.has("alertinfo")) GsonUtil.changeGsonToBean(
                            it.getAsJsonObject("alertinfo"),
                            DyMemberAlertInfo::class.java
                    ) else null

            if (alertInfo == null) {
                return null
            }
            data = Data()
            data?.subTitle = alertInfo.listtitle
            // The spread operator copies the alert list into a List.
            data?.items = listOf(*alertInfo.list)
            data?.agreeTitle = alertInfo.agreebutton.title
            val openAction = alertInfo.openbutton.action
            data?.openTitle = alertInfo.openbutton.title
            data?.title = alertInfo.title
            // 埋点
            if (it.has("tga_event")) {
                val tgaEvent = jsonObject.get("tga_event").asJsonObject
                data?.tgaAction = JsonObject()
                data?.tgaAction?.add("tga_event", tgaEvent)
            }
            // 开通路径
            if (openAction.has("openurl")) {
                data?.openUrl = openAction.get("openurl").asString
            }
            // Fixed source code passed on to the dialog.
            data?.from = 3
        }
        return data
    }

    // Ignored when a click-read activity exists. In section mode the dialog is raised only for the
    // "dy_exp" engine when the page map explicitly marks the start page as not bought. A missing
    // entry counts as unknown and shows nothing. Outside section mode a locked item always raises
    // it.
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun listenBookChangePage(event: ListenBookChangePageEvent) {
        if (ListenBookController.hasDyComponentClickReadActivity()) {
            return
        }
        if (ListenBookController.isListenBookSection) {
            val pagePositionMap = ListenBookController.getPagePositionMap() ?: return

            val hasBuyBook = pagePositionMap[event.bookInfo.startPageId]
            val bookInfo = ListenBookController.getBookInitInfo()
            if (TextUtils.equals("dy_exp", bookInfo?.dyBuyEngine)) {
                if (hasBuyBook != null && !hasBuyBook) {
                    // The event returns to listenBookShowVipDialogEvent on this and any other
                    // subscribed page.
                    EventBus.getDefault().post(ListenBookShowVipDialogEvent())
                    val trackParams = EventTracker.newParams()
                    trackParams["status_name"] = "学习付费章节"
                    trackParams["page"] = "听书"
                    trackParams["book_id"] = bookListenDailySelectionHelper.bookId
                    trackParams["vip"] = AppPrefs.isVip(fragmentActivity, Utils.getUserId())
                    EventTracker.track()
                }
            }
            return
        } else if (event.bookInfo.isLock) {
            EventBus.getDefault().post(ListenBookShowVipDialogEvent())
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun handleDyListenBookEnergyUpdateEvent(event: DyListenBookEnergyUpdateEvent) {
        // A hidden ring ignores energy updates.
        if (binding.energyProgress.visibility == View.VISIBLE) {
            binding.energyProgress.setProgressEnergy2(event.currentEnergy)
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    fun handlePaySuccessEvent(event: PaySuccessEvent) {
        // Only the page playing the paid book updates, and the same guard applies in the two
        // handlers below.
        if (!isSamePlayBookId()) {
            return
        }
        updateListenBookLockState()
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    fun handleMemberSuccessEvent(event: MenberOpenSuccess?) {
        if (!isSamePlayBookId()) {
            return
        }
        updateListenBookLockState()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun handleMemberOpenNoBookIdEvent(event: DyRefreshEventBuyMenberOpen?) {
        if (!isSamePlayBookId()) {
            return
        }
        updateListenBookLockState()
        // Also reloads the detail. Here the helper's bookId is used, while initObserver and
        // onResume use the item's bookid.
        viewModel.getListenBookDetail(currentPlayBookItem, bookListenDailySelectionHelper.bookId, listenBookDetailLiveData)
    }

    private fun updateListenBookLockState() {
        CommonLogger.functionEnter("updateListenBookLockState", "会员购买后更新数据")
        binding.vipItemLayout.letGone()
        // Unlocks the chapters in the controller's shared list and hides this page's VIP bar.
        ListenBookController.updateChapterUnLock(ListenBookController.mListenBookDataList)
    }

    fun updateChapterName(currentListenInfo: ListenBookInfo) {
        // Section mode shows the chapter name; otherwise the subtitle shows the audio name.
        if (ListenBookController.isListenBookSection) {
            binding.subtitle.text = currentListenInfo.chapterName
        } else {
            binding.subtitle.text = currentListenInfo.audioName
        }
    }

    override fun initObserver() {
        viewModel.apply {
            // Starts the detail request before observing; the result arrives on
            // listenBookDetailLiveData.
            getListenBookDetail(
                currentPlayBookItem,
                currentPlayBookItem?.bookid,
                listenBookDetailLiveData
            )


            listen6to1DataVmLiveData.observe(this@DyListenBookDetailFragment, Observer {
                if (it?.status == DataStatus.SUCCESS) {
                    val dailyClassResDataBean = it?.data
                    val dayDateList = dailyClassResDataBean?.type_score

                    // The control id becomes the key into type_score. When the key is absent, the
                    // value set by showEnergyProgress stays.
                    var controlId = bookListenDailySelectionHelper.currentPlayListenBookInfoList?.geEnergyBeanControlId().toString()
                    if (dayDateList != null && dayDateList.containsKey(controlId)) {
                        // The ring gets the running total from ListenStudyEnergyRecordHelper and
                        // the server score for this control.
                        binding.energyProgress.initEnergy(
                            ListenStudyEnergyRecordHelper.scoreTotal,
                            dayDateList[controlId]!!.toInt()
                        )
                    }
                }


            })



            listenBookDetailLiveData.observe(this@DyListenBookDetailFragment, {
                if (it?.status == DataStatus.SUCCESS) {
                    val detailData = it?.data
                    mDetailData = detailData
                    detailData?.paper_book_data
                    // Uses the application context, so the image request isn't bound to this
                    // fragment's lifecycle.
                    GlideUtil.loadCircle(
                        AppContextHolder.getAppContext(),
                        binding.cover,
                        mDetailData?.icon
                    )
                }


            })
        }
    }

    private fun bindPaperData(paperData: PaperBookData?) {
        // A null paper book makes the block invisible, so it keeps its space, rather than gone.
        paperData?.let {
            binding.paperParent.letVisible()
            GlideUtil.loadWithSize(
                fragmentActivity,
                paperData.cover,
                binding.paperCover
            )
            binding.paperTitle.text = paperData.name
            // With no VIP price the plain price is shown. The old value appears only when
            // fake_price differs from the shown price, and the same rule applies to vip_price
            // below.
            if (paperData.vip_price.isNullOrEmpty()) {
                if (paperData.price == paperData.fake_price) {
                    binding.priceold.text = ""
                } else {
                    binding.priceold.text = "价值: ${paperData.fake_price ?: ""}"
                }
                binding.pricetv.text = paperData.price ?: ""
                binding.pricetv.setPadding(0, 0, 0, 0)
            } else {
                if (paperData.vip_price == paperData.fake_price) {
                    binding.priceold.text = ""
                } else {
                    binding.priceold.text = "价值: ${paperData.fake_price ?: ""}"
                }
                val textSpan =
                    SpannableString("会员价: ${paperData.vip_price}")
                // The first five characters, the label prefix, are drawn at 14 dp and the price
                // after them at 16 dp.
                textSpan.setSpan(
                    AbsoluteSizeSpan(14, true),
                    0,
                    5,
                    Spanned.SPAN_INCLUSIVE_INCLUSIVE
                )
                textSpan.setSpan(
                    AbsoluteSizeSpan(16, true),
                    5,
                    textSpan.length,
                    Spanned.SPAN_INCLUSIVE_INCLUSIVE
                )
                binding.pricetv.text = textSpan
            }
        } ?: binding.paperParent.letInvisible()
    }


    /**
     * 展示底部 购买会员的 蒙层
     */
    private fun showBottomBuyVipMask(vipTips: String) {
        // Moves the VIP prompt from the activity's top bar to this page's bottom bar.
        fragmentActivity.topShowVip().letGone()
        // 页面底部会员提示
        binding.vipText.text = vipTips
        binding.vipItemLayout.letVisible()
        // 需要动态调整顶部留出高度
        val playerBgLayoutParam = binding.playerBg.layoutParams as ConstraintLayout.LayoutParams
        // Centres playerBg in the space left above the bottom views, with dp_10 as the lowest top
        // margin. At 3x density the bottom views are 90+126+213 = 429 px, so a 2340 px screen with
        // a 1673 px background gives (2340-429-1673)/2 = 119.
        val bottomViewHeight = resources.getDimensionPixelOffset(R.dimen.dp_30) +
                resources.getDimensionPixelOffset(R.dimen.dp_42) +
                resources.getDimensionPixelOffset(R.dimen.dp_71)
        val screenHeight = Utils.getScreenSize(fragmentActivity)[1]
        val playerBgHeight = playerBgLayoutParam.height
        var topMargin = (screenHeight - bottomViewHeight - playerBgHeight) / 2
        if (topMargin < resources.getDimensionPixelOffset(R.dimen.dp_10)) {
            topMargin = resources.getDimensionPixelOffset(R.dimen.dp_10)
        }
        playerBgLayoutParam.topMargin = topMargin
        binding.playerBg.layoutParams = playerBgLayoutParam
        // Re-runs cdLayout after the new margin is laid out, because the CD's top offset depends
        // on it.
        binding.playerBg.post {
            val hasMusic =
                bookListenDailySelectionHelper.currentPlayListenBookInfoList != null && bookListenDailySelectionHelper.currentPlayListenBookInfoList?.trackInfoBean != null && StringUtils.isNotEmpty(
                    bookListenDailySelectionHelper.currentPlayListenBookInfoList?.trackInfoBean?.lrc_url
                )
            cdLayout(hasMusic)
        }
    }

    override fun initListener() {
        binding.seekBar.setOnRangeChangedListener(this)
        binding.backward.setOnClickListener(this)
        binding.playIcon.setOnClickListener(this)
        binding.forward.setOnClickListener(this)
        binding.bookMenu.setOnClickListener(this)
        binding.playMode.setOnClickListener(this)
        binding.playSpeedParent.setOnClickListener(this)
        binding.timedClose.setOnClickListener(this)
        binding.openBook.setOnClickListener(this)
        binding.vipBtn.setOnClickListener(this)
        binding.paperParent.setOnClickListener(this)
        // The chapter buttons use setOnSingleClickListener with 800 ms, while the other buttons
        // use a plain click listener.
        binding.playNext.setOnSingleClickListener(800L, this)
        binding.playPrev.setOnSingleClickListener(800L, this)
        // Registered last; onDestroy removes it again.
        ListenBookController.setListenBookCallBack(listenBookServiceCallBack)
    }

    /**
     * 刷新上、下一曲 UI
     */
    private fun reDrawPreOrNextBtn(playIndex: Int = -1) {
        // A page that isn't playing the controller's book disables prev, next and both seek
        // buttons.
        if (!isSamePlayBookId()) {
            binding.playPrev.setImageResource(R.mipmap.listen_book_pre)
            binding.playPrev.isEnabled = false
            binding.playNext.setImageResource(R.mipmap.listen_book_next)
            binding.playNext.isEnabled = false
            binding.forward.setImageResource(R.mipmap.listen_book_pre)
            binding.forward.isEnabled = false
            binding.backward.setImageResource(R.mipmap.listen_book_next)
            binding.backward.isEnabled = false
        } else {
            // Cube camp mode always disables prev, next and the menu, whatever the index.
            if (fragmentActivity.isCubeCamp) {
                binding.playPrev.setImageResource(R.mipmap.listen_book_pre)
                binding.playPrev.isEnabled = false
                binding.playNext.setImageResource(R.mipmap.listen_book_next)
                binding.playNext.isEnabled = false
                binding.bookMenu.setImageResource(R.mipmap.listen_book_menu_ban)
                binding.bookMenu.isEnabled = false
                CommonLogger.commonLogger("isCubeCamp=" + fragmentActivity.isCubeCamp + ", UI 展示")
            } else {
                if (playIndex == 0) {
                    binding.playPrev.setImageResource(R.mipmap.listen_book_pre)
                    binding.playPrev.isEnabled = false
                } else {
                    binding.playPrev.setImageResource(R.mipmap.listen_book_prev_green_icon)
                    binding.playPrev.isEnabled = true
                }
                // Next is disabled on the last chapter; a null chapter list keeps it enabled.
                if (bookListenDailySelectionHelper.bookChapterList != null
                    && playIndex == bookListenDailySelectionHelper.bookChapterList!!.size - 1
                ) {
                    binding.playNext.setImageResource(R.mipmap.listen_book_next)
                    binding.playNext.isEnabled = false
                } else {
                    binding.playNext.setImageResource(R.mipmap.listen_book_next_green_icon)
                    binding.playNext.isEnabled = true
                }
            }
            binding.forward.setImageResource(R.mipmap.listen_book_fast_forward_15)
            binding.forward.isEnabled = true
            binding.backward.setImageResource(R.mipmap.listen_book_backward_15)
            binding.backward.isEnabled = true
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.playIcon -> {
                //同一本书，继续播放、暂停状态切换；不同的书，重新播放
                if (isSamePlayBookId()) {
                    if (bookListenDailySelectionHelper.isPlaying) {
                        fragmentActivity.trackEvent("暂停")
                    } else {
                        fragmentActivity.trackEvent("播放")
                    }
                    bookListenDailySelectionHelper.resumeAndPause(
                        bookListenDailySelectionHelper.isPlaying, true
                    )
                } else {
                    fragmentActivity.trackEvent("播放")
                    bookListenDailySelectionHelper.resumeAndPause(false, true)
                }

                // If the service isn't bound yet, the callback and bind listener are registered
                // before binding, and the helper's current index plays once binding succeeds.
                if (!ListenBookController.mServiceConnected) {
                    ListenBookController.setListenBookCallBack(listenBookServiceCallBack)
                    ListenBookController.setBindSuccessListener {
                        bookListenDailySelectionHelper.play(
                            bookListenDailySelectionHelper.currentIndex
                        )
                    }
                    ListenBookController.initBindService()
                }
            }
            R.id.playPrev -> {
                fragmentActivity.trackEvent("上一章")
                ListenBookController.prev()
            }
            R.id.playNext -> {
                fragmentActivity.trackEvent("下一章")
                ListenBookController.next()
            }
            R.id.backward -> {
                // seekTime(1) is passed for backward and seekTime(0) for forward.
                ListenBookController.seekTime(1)
            }
            R.id.forward -> {
                ListenBookController.seekTime(0)
            }
            R.id.bookMenu -> {
                // Refreshes the menu state for the current index before the dialog opens; picking
                // an entry plays that index.
                bookListenDailySelectionHelper.updateMenuDataState(
                    bookListenDailySelectionHelper.currentIndex
                )
                ListenBookDialog.bookMenuDialog(
                    fragmentActivity,
                    bookListenDailySelectionHelper
                ) {
                    bookListenDailySelectionHelper.play(it)
                }
                fragmentActivity.trackEvent("目录")
            }
            R.id.playMode -> {
                switchPlayMode()
            }
            R.id.playSpeedParent -> {
                ListenBookDialog.speedDialog(fragmentActivity,
                    ListenBookController.currentSpeed) { speed, speedStr ->
                    setSpeedConfig(speed, speedStr)
                    fragmentActivity.trackEvent("倍速(${speed})")
                }
            }
            R.id.timedClose -> {
                ListenBookDialog.timedCloseDialog(fragmentActivity) {
                    ListenBookController.timedClose(it)
                    fragmentActivity.trackEvent("定时关闭(${ListenBookDialog.getTimeCloseStr(it)})")
                }
            }
            R.id.llTitle, R.id.openBook -> {
                openBook()
            }
            R.id.paperParent -> {
                // Before the detail loads, the null-safe chain turns into the string "null", and
                // that string is posted.
                EventBus.getDefault()
                    .post(
                        ActionEvent(
                            mDetailData?.paper_book_data?.buy_action.toString()
                        )
                    )
            }
            R.id.vipBtn -> {
                EventBus.getDefault().post(ActionEvent(mDetailData?.vip_action.toString()))
            }
        }
    }

    // Builds an "openbook" action for the book, posts it on EventBus and then finishes the
    // activity.
    private fun openBook() {
        fragmentActivity.trackEvent("原文")
        val jsonObject = JsonObject()
        jsonObject.addProperty("bookid", bookListenDailySelectionHelper.bookId)
        jsonObject.addProperty("command", "openbook")
        jsonObject.addProperty("show_answer", false)
        jsonObject.addProperty("from_listen_book_detail", true)

        // Section mode uses startPageId and otherwise pageId. A null or non-positive id leaves
        // page_id out.
        if (ListenBookController.isListenBookSection) {
            var pageId = bookListenDailySelectionHelper.currentPlayListenBookInfoList?.startPageId
                ?: 0
            if (pageId > 0) {
                jsonObject.addProperty("page_id", pageId.toString())
            }
        } else {
            var pageId = bookListenDailySelectionHelper.currentPlayListenBookInfoList?.pageId
                ?: 0
            if (pageId > 0) {
                jsonObject.addProperty("page_id", pageId.toString())
            }
        }
        EventBus.getDefault().post(ActionEvent(jsonObject.toString()))
        //关闭听书页面
        fragmentActivity.finishActivity()
    }

    /**
     * 设置倍速
     */
    private fun setSpeedConfig(speed: Float, speedStr: String) {
        binding.playSpeedTxt.text = speedStr
        fragmentActivity.setSpeedConfig(speed, speedStr)
    }

    //region 播放模式 0.顺序播放 1.单曲循环
    private fun switchPlayMode() {
        // Toggles between 0 and 1 and shows the icon for the new mode; any other mode does
        // nothing.
        when (ListenBookController.playMode) {
            0 -> {
                fragmentActivity.trackEvent("单曲循环")
                binding.playMode.setImageResource(R.mipmap.listen_book_play_mode_loop)
                //单曲循环
                ListenBookController.playMode(1)
            }
            1 -> {
                fragmentActivity.trackEvent("顺序播放")
                binding.playMode.setImageResource(R.mipmap.listen_book_play_mode_order)
                //顺序播放
                ListenBookController.playMode(0)
            }
        }
    }
    //endregion

    override fun onResume() {
        super.onResume()
        // Refreshes the state that may have changed while the page was off screen. Button
        // rendering here has no chapter index.
        reDrawPreOrNextBtn()
        showEnergyProgress()

        // 初始化歌词
        bookListenLyricHelper.showLyric(binding.lyricRL, binding.lyricText) {
            cdLayout(it)
        }

        // The play icon and CD follow the helper's state, because callbacks may have been skipped
        // while another page was current.
        if (bookListenDailySelectionHelper.isPlaying) {
            binding.playIcon.setImageResource(R.mipmap.listen_book_pause_icon)
            startCDAnimation()
        } else {
            binding.playIcon.setImageResource(R.mipmap.listen_book_play_icon)
            stopCDAnimation()
        }
        // Retries the detail request until one has succeeded.
        if (mDetailData == null) {
            viewModel.getListenBookDetail(
                currentPlayBookItem, currentPlayBookItem?.bookid, listenBookDetailLiveData
            )
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Removes the callback so the controller stops touching this page's binding.
        ListenBookController.removeListenBookCallback(listenBookServiceCallBack)
        handler?.removeCallbacksAndMessages(null)
        // Nulling the handler turns later handler?.post and postDelayed calls, including pending
        // CD retries, into no-ops.
        handler = null
    }

    //region 进度条拖动相关
    private var mIsDrag = false
    // Total from the latest playUpdate. It stays 0 until the first update, so dragging before then
    // shows and seeks to 0.
    private var mTotalTime = 0L
    override fun onRangeChanged(
            view: RangeSeekBar?,
            leftValue: Float,
            rightValue: Float,
            isFromUser: Boolean
    ) {
        if (isFromUser) {
            // Scales mTotalTime by F() of the left thumb over SEEK_BAR_MAX. With a total of 120000
            // and F() at a quarter of SEEK_BAR_MAX, it gives 30000. The !! throws if view or
            // leftSeekBar is null.
            val currentPlay =
                (mTotalTime * view?.leftSeekBar?.F()!! / ListenBookController.SEEK_BAR_MAX * 1.0f).toLong()
            val s = TimeFormatter.formatTime(currentPlay.toInt())
            binding.playPosition.text = s
        }
    }

    override fun onStartTrackingTouch(
            view: RangeSeekBar?,
            isLeft: Boolean
    ) {
        mIsDrag = true
        val currentPlay =
            (mTotalTime * view?.leftSeekBar?.F()!! / ListenBookController.SEEK_BAR_MAX * 1.0f).toLong()
        val s = TimeFormatter.formatTime(currentPlay.toInt())
        binding.playPosition.text = s
        // Removes a pending reset from an earlier release so it can't clear mIsDrag in the middle
        // of this drag.
        binding.playPosition.removeCallbacks(runnableSeekBarStop)
    }

    override fun onStopTrackingTouch(
            view: RangeSeekBar?,
            isLeft: Boolean
    ) {
        mIsDrag = false
        val currentPlay =
            (mTotalTime * view?.leftSeekBar?.F()!! / ListenBookController.SEEK_BAR_MAX * 1.0f).toLong()
        // Seeks playback and records the target on the current info's seekTime.
        bookListenDailySelectionHelper.dragTime(currentPlay)
        bookListenDailySelectionHelper.currentPlayListenBookInfoList?.seekTime = currentPlay
        // runnableSeekBarStop clears mIsDrag again after 500 ms unless a new drag removes it
        // first.
        binding.playPosition.postDelayed(runnableSeekBarStop, 500L)
    }

    private var runnableSeekBarStop = Runnable { mIsDrag = false }
    //endregion

    private var handler: Handler? = Handler(Looper.getMainLooper())

    // Uses Kotlin equality, so a missing item bookid matches a controller book id that is also
    // null.
    fun isSamePlayBookId(): Boolean = currentPlayBookItem?.bookid == ListenBookController.bookId
}
