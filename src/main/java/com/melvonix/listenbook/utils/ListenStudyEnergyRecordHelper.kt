/*
 * Awards learning energy while a listening track plays, converting the share of audio heard into
 * energy points. initEnergyRecord reads the score settings, resets the shared flags and registers
 * a playback callback once the controller binds. Each playback update calls energyChange, which
 * compares played completeness with per-point thresholds and calls addEnergy. Scores, the target
 * and the flags live in the companion, so every instance shares them.
 */
package com.melvonix.listenbook.utils

import android.content.Context
import com.brirafen.tools.app.AppUtil
import com.brirafen.tools.utils.Logger
import com.melvonix.listenbook.ListenBookController
import com.melvonix.listenbook.SimpleListenBookCallBack
import core.book.energy.DyEnergyHelper
import diyi.book.bean.ListenBookInfo
import diyi.book.bean.PagesDTO
import java.util.concurrent.atomic.AtomicReference
import jalrorix.booksdk.DyWisdomBookServiceImp

/**
 * 听力音频学习能量记录工具
 */
class ListenStudyEnergyRecordHelper {
    private val TAG = "ListenStudyEnergyRecordHelper"
    private var mControlInfo: PagesDTO.ControlInfoBean? = null
    private lateinit var listenBookInfo: ListenBookInfo
    /**
     * Built at construction, so the controller's bookId must already be set or the !! throws.
     */
    private val componentEnergyHelper = DyEnergyHelper(
        AppUtil.getApp() as Context, ListenBookController.bookId!!
    )

    //需要副组件执行增加能量的百分比控制
    private val maxProgress = 80

    /**
     * Points already granted for the current track; later compared with score to find the
     * remainder.
     */
    private var incrementalScore = 0

    /**
     * Throws if read before initEnergyRecord has stored a book info.
     */
    val initEnergyListenBookInfo: ListenBookInfo
        get() = listenBookInfo

    fun initEnergyRecord(listenBookInfo: ListenBookInfo) {
        Logger.d("微课播放进度2----1-----> 微课播放进度 initEnergyRecord getPlayCompleteness ${ListenRangTimeReportHelper.getPlayCompleteness()}")
        Logger.d("微课播放进度2----1-----> 微课播放进度 initEnergyRecord isEnergyFinish ${isEnergyFinish.get()}")
        Logger.d("微课播放进度2----1-----> 微课播放进度 initEnergyRecord isfirst ${isfirst.get()}")
        if (listenBookInfo.controlInfoBean == null || listenBookInfo.controlInfoEnergyBean == null) return
        this.listenBookInfo = listenBookInfo
        mControlInfo = listenBookInfo.controlInfoBean
        val mControlInfoEnergy = listenBookInfo.controlInfoEnergyBean
        try {
            // a missing value throws and falls back to the defaults below
            score = mControlInfoEnergy?.getDetail("单次学分")?.toInt()!!
            scoreTotal = mControlInfoEnergy?.getDetail("任务学分")?.toInt()!!
            incrementalScore = 0
        } catch (e: NumberFormatException) {
            // Defaults for when either detail is missing or is not a number.
            score = 10
            scoreTotal = 20
            incrementalScore = 0
            e.printStackTrace()
        } catch (e: NullPointerException) {
            score = 10
            scoreTotal = 20
            incrementalScore = 0
            e.printStackTrace()
        }
        // A zero task total records no energy, so no callback is registered.
        if (scoreTotal == 0) return
        // Playback percentage per point; a score of 10 gives one point every 10 percent.
        target = 100f / score
        // Reset here because the companion state outlives a single track.
        isfirst = AtomicReference<Boolean>(true)
        isEnergyFinish = AtomicReference(false)
        ListenBookController.setBindSuccessListener {
            // Avoids registering the same callback twice if binding succeeds again.
            if (!ListenBookController.containListenBookCallback(simpleListenBookCallBack)) {
                ListenBookController.setListenBookCallBack(simpleListenBookCallBack)
            }
        }
    }


    private val simpleListenBookCallBack = object : SimpleListenBookCallBack() {
        override fun playUpdate(currentTime: Long, bufferTime: Long, totalTime: Long) {
            super.playUpdate(currentTime, bufferTime, totalTime)
            if (currentTime >= 0 && totalTime > 0 && !isEnergyFinish.get()) {
                if (ListenRangTimeReportHelper.getPlayRangList().isEmpty()) {
                    // Seeds the played-range tracker on the first valid update, passing the total
                    // divided by 1000.
                    ListenRangTimeReportHelper.initRang(listenBookInfo.url, totalTime / 1000)
                }
                energyChange()
            }
        }
    }


    /**
     * 添加能量
     */
    fun addEnergy(mControlInfo: PagesDTO.ControlInfoBean?, energy: Int) {
        if (mControlInfo != null) {
            // With the click-read activity present, the service also receives scoreTotal;
            // otherwise page energy data is fetched first and its two change values are passed on.
            if (ListenBookController.hasDyComponentClickReadActivity()) {
                DyWisdomBookServiceImp.dyWisdomBookServiceImp
                    .addEnergyListenBook(mControlInfo, energy, scoreTotal)
            } else {
                componentEnergyHelper.getEnergyDataUpdatePageSuperNode(
                    ListenBookController.bookId!!,
                    listenBookInfo.pageId,
                    listenBookInfo.sectionId
                ) { h5EnergyChange, superEnergyChange ->
                    if (listenBookInfo.controlInfoEnergyBean != null) {
                        componentEnergyHelper.addEnergy(
                            listenBookInfo.controlInfoEnergyBean,
                            energy, h5EnergyChange, superEnergyChange
                        )
                    }

                }
            }
        }
    }


    private fun energyChange() {
        val finalTarget = ListenRangTimeReportHelper.getPlayCompleteness().toFloat()
        Logger.d("微课播放进度2----1-----> 微课播放进度 $finalTarget")

        if (finalTarget < maxProgress) {
            if (isfirst.get() && target > 0) {
                isfirst.set(false)
                // Starts the count from progress already made: with target 10 and 35 percent
                // played, the count starts at 3 and the next point comes at 40 percent.
                incrementalScore = (finalTarget / target).toInt()
            }
            // Grants at most one point per update, even if progress passed several thresholds.
            if (finalTarget >= target * ((incrementalScore) + 1)) {
                addEnergy(mControlInfo, 1)
                incrementalScore += 1
                Logger.d("微课播放进度2----1-----> 微课播放进度 target" + target)
                Logger.d("微课播放进度2----1-----> 微课播放进度 finalTarget" + finalTarget)
                Logger.d("微课播放进度2----1-----> 微课播放进度 incrementalScore" + incrementalScore)
                Logger.d("微课播放进度2----333333-----> 微课播放进度 incrementalScore")
                return
            }
        } else {
            // From 80 percent on, the rest is granted at once: with score 10 and 7 counted, 3 are
            // added and the finished flag stops later updates. If nothing has been counted yet,
            // nothing is added.
            if (incrementalScore != 0 && incrementalScore < score) {
                addEnergy(mControlInfo, score - incrementalScore)
                incrementalScore = score
                isEnergyFinish.set(true)
                Logger.d("微课播放进度 score " + score + " incrementalScore " + incrementalScore)
            }
        }
    }

    companion object {
        private var target = 0f
        private var score = 0
        var scoreTotal = 0
        private var isfirst: AtomicReference<Boolean> = AtomicReference(true)
        private var isEnergyFinish = AtomicReference(false)
    }


}
