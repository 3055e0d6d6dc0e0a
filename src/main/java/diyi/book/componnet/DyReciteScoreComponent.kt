/*
 * Shows a recite result panel for one control, with a star score and a list of recorded tracks
 * that can be played back. When the view is built, it positions the background, animates the panel
 * in, loads the result (from the local store first, then from the current page's network list) and
 * wires the clicks. Tapping a list item goes through onItemPlay, which either pauses the current
 * track or starts another one in the single audio player created at attach. mCurrentPlayTrackId
 * and isPause carry the playback state between these calls and are reset when playback ends.
 * release stops and frees that player.
 */
package diyi.book.componnet

import android.content.Context
import android.net.Uri
import android.text.TextUtils
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.brirafen.view.view.MaxHeightRecyclerView
import com.example.exoaudioplayer.aduio.base.AudioPlayer
import com.example.exoaudioplayer.aduio.base.AudioPlayerFactory
import com.example.exoaudioplayer.aduio.base.PlayerCallBackAdapter
import com.jalrorix.commonlib.dialog.DialogUtil
import com.jalrorix.greendao.entity.ReciteInfo
import com.jalrorix.tools.AppContextHolder
import com.jalrorix.util.CommonLogger
import com.jalrorix.util.NetworkUtils
import com.jalrorix.util.Utils
import core.book.view.DyStarScoreView
import diyi.book.R
import diyi.book.adapter.DyReciteResultAdapter
import diyi.book.bean.PagesDTO
import diyi.book.callback.ListCallback
import diyi.book.controller.DyBaseClickReadController
import jalrorix.booksdk.view.ClickReadTabView

class DyReciteScoreComponent(
    val context: Context,
    val mControlInfo: PagesDTO.ControlInfoBean
) : DyBaseComponent(context), View.OnClickListener, DyReciteResultAdapter.ItemPlayListener {

    private var mReciteParent: ConstraintLayout? = null
    private var mReciteScore: DyStarScoreView? = null
    private var mReciteRecycleView: MaxHeightRecyclerView? = null
    private var mReciteClose: ClickReadTabView? = null

    private var mResultAdapter: DyReciteResultAdapter? = null
    private var englishLesson = false
    private var mBgView: View? = null
    private var mReciteTip: ImageView? = null

    private var exoAudioPlayer: AudioPlayer? = null
    /**
     * Track id last passed to onItemPlay; -1 means no track, and it is restored to -1 on playback
     * end and on network failure before the adapter is notified.
     */
    private var mCurrentPlayTrackId = -1
    /**
     * Set only by pauseReciteRecord; cleared when a track is stopped, ends, or the network is
     * unavailable.
     */
    private var isPause = false

    override fun getLayoutId(): Int {
        return R.layout.dy_recite_score_component_layout
    }

    override fun attach(controller: DyBaseClickReadController) {
        super.attach(controller)
        // englishLesson is read when the adapter is built in bindRecycleViewData, so its value at
        // that moment is what the list gets.
        this.englishLesson = mController.isEnglishLesson
        initAudioPlay()
    }

    override fun initView(view: View?) {
        mReciteParent = view?.findViewById(R.id.reciteParent)
        mReciteScore = view?.findViewById(R.id.reciteScore)
        mReciteRecycleView = view?.findViewById(R.id.reciteRecycleView)
        mReciteClose = view?.findViewById(R.id.reciteClose)
        mBgView = view?.findViewById(R.id.bgView)
        mReciteTip = view?.findViewById(R.id.reciteTip)
        // The lookups must come first because every later step uses these fields; they use safe
        // calls, so a null view leaves all fields null and the later steps do nothing.
        updateBgViewLayout()
        show()
        queryReciteScore()
        initRecycleViewHeight()
        initListener()
    }

    /**
     * Prefers the locally stored result for this control and returns as soon as one is found; only
     * on a miss does it fetch the current page's list. On network failure nothing is bound, so the
     * score and list stay unset.
     */
    private fun queryReciteScore() {
        val reciteDataByControlId =
            mController.getReciteStatusHelper().queryReciteDataByControlId(mControlInfo.controlId)
        reciteDataByControlId?.let {
            bindRecycleViewData(it)
            return
        }
        CommonLogger.commonLogger("queryReciteScore", "local no data")
        mController.getDyPageChangeHelper().queryReciteList(mController.currentPage,
            object : ListCallback<ReciteInfo>() {

                override fun success(reciteInfoList: ArrayList<ReciteInfo>?) {
                    reciteInfoList?.let {
                        for (reciteInfo in reciteInfoList) {
                            // The id is compared as a string, so an interaction_eval_id of 12
                            // matches a controlId of "12"; the first match wins, and a list with
                            // no match binds nothing.
                            if (TextUtils.equals(reciteInfo.interaction_eval_id.toString(), mControlInfo.controlId)) {
                                bindRecycleViewData(reciteInfo)
                                break
                            }
                        }
                    }
                }

                override fun failure(msg: String?) {
                    CommonLogger.commonLogger("queryReciteScore", "net failure")
                }
            }
        )

    }

    private fun bindRecycleViewData(reciteInfo: ReciteInfo) {
        mReciteScore?.setScore(reciteInfo.score)
        val trackInfo = reciteInfo.track_info
        if (trackInfo != null) {
            // Clears isPlaying on every item so no row starts out marked as playing; when
            // track_info is null only the score is shown and no adapter is set.
            for (evalInfo in trackInfo) {
                evalInfo.isPlaying = false
            }
            mResultAdapter = DyReciteResultAdapter(trackInfo, englishLesson, this)
            val layoutManager = LinearLayoutManager(mContext, RecyclerView.VERTICAL, false)
            mReciteRecycleView?.setLayoutManager(layoutManager)
            mReciteRecycleView?.setAdapter(mResultAdapter)
        }
    }

    fun show() {
        mReciteParent?.startAnimation(
            AnimationUtils.loadAnimation(
                mContext,
                R.anim.menu_bottombar_in
            )
        )
    }

    fun hide() {
        mReciteParent?.startAnimation(
            AnimationUtils.loadAnimation(
                mContext,
                R.anim.menu_bottombar_out
            )
        )
        // Dismissal runs right after the out animation starts, not when it finishes.
        mController.dismissComponent(this)
    }

    private fun initRecycleViewHeight(){
        val appContext = AppContextHolder.appContext()
        val h = Utils.getScreenSize(appContext)
        // Caps the list at 300/667 of the second value from getScreenSize; for 1334 that is 1334 *
        // 300 / 667 = 600 pixels, truncated by toInt.
        val maxHeight = (h[1] * 300.0f / 667.0f).toInt()
        mReciteRecycleView?.setMaxHeight(maxHeight)
    }

    private fun initListener() {
        mBgView?.setOnClickListener(this)
        mReciteTip?.setOnClickListener(this)
        mReciteClose?.setOnTouchListener(object : ClickReadTabView.OnTouchSimpleListener() {
            override fun onClick() {
                playClickSound()
                hide()
            }
        })
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.bgView -> {
                hide()
            }
            R.id.reciteTip -> {
                val tipId = if (Utils.isPad(mContext)) {
                    R.drawable.recite_result_tip_pad
                } else {
                    R.drawable.recite_result_tip
                }
                mReciteTip?.setImageResource(tipId)
                // mContext must be an AppCompatActivity or this cast throws; the dialog is shown
                // with no background dimming.
                DialogUtil.showReciteTipDialog(
                    mContext as AppCompatActivity, null
                ).setDimAmount(0.0f)
            }
            else -> {
            }
        }
    }

    private fun initAudioPlay() {
        // The null check keeps one player per component even if attach runs more than once.
        if (exoAudioPlayer == null) {
            exoAudioPlayer = AudioPlayerFactory.create(mContext)
            exoAudioPlayer?.setPlayerCallBack(
                object : PlayerCallBackAdapter() {
                    override fun playStateChange(playWhenReady: Boolean, playbackState: Int) {
                        super.playStateChange(playWhenReady, playbackState)
                        // 4: playback ended
                        if (playbackState == 4) {
                            isPause = false
                            mCurrentPlayTrackId = -1
                            mResultAdapter?.notifyPlayerStatus()
                        }
                    }
                }
            )
        }
    }

    /**
     * Stretches the background to full height (-1 is MATCH_PARENT) and aligns its left edge with
     * the pager rectangle; nothing changes if the rectangle is null or the params are not
     * ConstraintLayout.LayoutParams.
     */
    private fun updateBgViewLayout() {
        val pagerRectF = mController.pagerRectF
        val layoutParams = mBgView?.layoutParams as? ConstraintLayout.LayoutParams
        if (pagerRectF != null && layoutParams != null) {
            layoutParams.height = -1
            layoutParams.leftMargin = pagerRectF.left.toInt()
            if (mController.hasLoaded && mController.isSwipeEnabled) {
                layoutParams.topMargin = mController.pendingPageIndex
            } else {
                layoutParams.topMargin = pagerRectF.top.toInt()
            }
            mBgView?.setLayoutParams(layoutParams)
        }
    }

    override fun onItemPlay(trackInfo: ReciteInfo.EvalInfo) {
        // Without a network the state is reset to no track, the adapter is refreshed and nothing
        // plays.
        if (!NetworkUtils.isNetworkAvailable(mContext)) {
            mController.showToast2("网络异常，请重试")
            isPause = false
            mCurrentPlayTrackId = -1
            mResultAdapter?.notifyPlayerStatus()
            return
        }
        // A tap on the track stored as current goes to pauseReciteRecord; any other track goes to
        // playReciteRecord. The tapped id is stored only afterwards, so playReciteRecord still
        // compares against the previous id.
        if (mCurrentPlayTrackId == trackInfo.track_id) {
            pauseReciteRecord()
        } else {
            playReciteRecord(trackInfo)
        }
        mCurrentPlayTrackId = trackInfo.track_id
    }

    private fun playReciteRecord(trackInfo: ReciteInfo.EvalInfo) {
        // A track without an audio URL is not played; a toast is shown instead.
        if (trackInfo.audio_url == null) {
            mController.showToast2("音频不存在")
            return
        }
        if (!NetworkUtils.isNetworkAvailable(mContext)) {
            mController.showToast2("网络异常，请重试")
            isPause = false
            mCurrentPlayTrackId = -1
            mResultAdapter?.notifyPlayerStatus()
            return
        }
        // A paused track with the same id resumes through playPause; otherwise the player is
        // stopped first so only one recording plays, and then the new URL is loaded.
        if (isPause && mCurrentPlayTrackId == trackInfo.track_id) {
            exoAudioPlayer?.playPause()
        } else {
            stopExoAudioPlayer()
            exoAudioPlayer?.play(Uri.parse(trackInfo.audio_url))
        }
    }

    private fun pauseReciteRecord() {
        isPause = true
        exoAudioPlayer?.playPause()
    }

    private fun stopExoAudioPlayer() {
        isPause = false
        exoAudioPlayer?.stop()
    }

    override fun release() {
        super.release()
        // Stops playback and releases the player so audio does not continue after the component
        // is released.
        stopExoAudioPlayer()
        exoAudioPlayer?.releasePlayer()
    }
}
