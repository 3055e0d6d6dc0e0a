/*
 * Plays one local video whose path arrives as an intent extra, with a seek bar, elapsed and total
 * time labels, a play/pause button, and top and bottom control bars that slide out and back when
 * the video or background is tapped. Progress is refreshed by a self-reposting handler message:
 * once the video is prepared, message 0 updates the seek bar and schedules itself again a second
 * later. Dragging the seek bar, pausing, completion and destroy cancel that loop. The seek bar
 * uses a fixed 0–1000 scale that is mapped to and from the video duration in milliseconds.
 */
package diyi.book.clockIN

import android.annotation.SuppressLint
import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.view.View
import android.widget.SeekBar

import com.brirafen.common.base.BaseBindingActivity
import com.brirafen.common.listener.AnimationEndListener
import com.brirafen.common.vm.BaseViewModel
import com.brirafen.tools.extension.letGone
import com.brirafen.tools.extension.letVisible
import com.brirafen.tools.extension.showShotToast
import com.brirafen.tools.utils.CommonLogger

import diyi.book.R
import diyi.book.databinding.ClockActivityPunchVideoPreviewLayoutBinding

import java.lang.ref.WeakReference
import java.util.Locale

class PunchVideoPreviewActivity : BaseBindingActivity<ClockActivityPunchVideoPreviewLayoutBinding, BaseViewModel>(),
    View.OnClickListener {
    companion object {
        const val PUNCH_VIDEO_PREVIEW_PATH = "punch_video_preview_path"
        const val UPDATE_POSITION_INTERVAL = 1000L
        const val SEEK_BAR_MAX = 1000

        /**
         * The no-argument Handler binds to the looper of the thread that builds it, here the main
         * thread, since it is created as an activity field; only messages with what == 0 are acted
         * on.
         */
        class ProgressHandler(activity: PunchVideoPreviewActivity): Handler() {
            init {
                // The shared weak reference always points at the most recently created activity
                weakActivity = WeakReference(activity)
            }

            override fun handleMessage(msg: Message) {
                if (msg.what == 0) {
                    // Both steps go through the weak reference, so once the activity is collected
                    // nothing is reposted and the refresh loop ends by itself.
                    weakActivity?.get()?.updateSeekbarPosition()
                    weakActivity?.get()?.addCallback(UPDATE_POSITION_INTERVAL)
                }
            }
        }

        /**
         * Lives in the companion, so every ProgressHandler shares it, and being weak it does not
         * keep a finished activity alive.
         */
        private var weakActivity: WeakReference<PunchVideoPreviewActivity>? = null
    }

    /**
     * Duration in milliseconds, cached on each refresh so the completion listener can show the
     * total without querying the player.
     */
    private var mDuration = 0
    private var mPreviewPath: String? = null
    /**
     * Built during construction, so weakActivity is already set before any lifecycle callback
     * runs.
     */
    private val handler = ProgressHandler(this)
    private var isShowControlView = true

    override fun initData(savedInstanceState: Bundle?) {
        mPreviewPath = intent?.getStringExtra(PUNCH_VIDEO_PREVIEW_PATH)
        binding.videoView.run {
            setVideoPath(mPreviewPath)
            start()
            requestFocus()
        }
    }

    override fun initView() {
        super.initView()
        initSeekbar()
    }

    @SuppressLint("SetTextI18n")
    private fun initSeekbar() {
        binding.run {
            // A fixed 1000-step scale, independent of video length.
            punchSeekBar.max = SEEK_BAR_MAX
            punchSeekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
                override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                    if (fromUser) {
                        // Example: a 90000 ms video with the thumb at 500 gives 90000 * 500 / 1000
                        // = 45000 ms, shown as "00:45"; multiplying before dividing avoids losing
                        // the fraction.
                        videoCurrentPosition.text =
                            stringForTime(videoView.duration * progress / binding.punchSeekBar.max)
                    }
                }

                override fun onStartTrackingTouch(seekBar: SeekBar?) {
                    // Stops the periodic refresh so it does not move the thumb back while the user
                    // drags it.
                    removeCallback()
                }

                override fun onStopTrackingTouch(seekBar: SeekBar?) {
                    // The immediate refresh message runs only after this listener returns, so it
                    // already sees the seekTo issued below.
                    addCallback(0)
                    val position = seekBar?.progress ?: 0
                    binding.videoView.seekTo(binding.videoView.duration * position / binding.punchSeekBar.max)
                }

            })
        }
    }

    @SuppressLint("SetTextI18n")
    private fun updateSeekbarPosition() {
        mDuration = binding.videoView.duration
        val postion = binding.videoView.currentPosition
        binding.run {
            videoDuration.text = stringForTime(mDuration)
            videoCurrentPosition.text = stringForTime(postion)
            // Double arithmetic keeps the ratio from truncating to zero; example: 30000 ms of
            // 120000 ms gives 0.25 * 1000 = 250.
            var progress = (postion * 1.0 / mDuration * punchSeekBar.max).toInt()
            punchSeekBar.progress = progress
        }
    }

    override fun initListener() {
        binding.run {
            previewCloseIcon.setOnClickListener(this@PunchVideoPreviewActivity)
            playAndPauseIcon.setOnClickListener(this@PunchVideoPreviewActivity)
            videoView.setOnClickListener(this@PunchVideoPreviewActivity)
            rootParentView.setOnClickListener(this@PunchVideoPreviewActivity)
            topControlView.setOnClickListener(this@PunchVideoPreviewActivity)
            bottomControlView.setOnClickListener(this@PunchVideoPreviewActivity)
            videoView.setOnPreparedListener {
                // The first refresh is posted only once the player is prepared, so the duration is
                // known when the loop starts.
                handler.sendEmptyMessageDelayed(0, 0)
            }

            videoView.setOnCompletionListener {
                removeCallback()
                // Snaps to the full scale because the last periodic tick may have run up to a
                // second before the end.
                punchSeekBar.progress = SEEK_BAR_MAX
                videoCurrentPosition.text = stringForTime(mDuration)
                playAndPauseIcon.setImageResource(R.mipmap.clock_punch_video_preview_pause_icon)
            }

            videoView.setOnErrorListener { _, what, extra ->
                this@PunchVideoPreviewActivity.showShotToast("视频播放失败")
                CommonLogger.commonLogger("setOnErrorListener", "what:" + what, "extra:" + extra)
                // Returning false leaves the error unhandled, so VideoView's own error handling
                // still runs after the toast and log.
                false
            }
        }
    }

    override fun onClick(v: View?) {
        val viewId = v?.id
        // The flag is flipped after the animation is started, so it always holds the state just
        // requested.
        if (viewId == R.id.videoView || viewId == R.id.rootParentView) {
            if (isShowControlView) {
                hideControlView()
            } else {
                showControlView()
            }
            isShowControlView = !isShowControlView
            return
        }

        when (viewId){
            R.id.previewCloseIcon -> finish()
            R.id.playAndPauseIcon -> {
                // Pausing also cancels the refresh loop; resuming restarts it at once so the
                // labels catch up immediately.
                if (binding.videoView.isPlaying) {
                    binding.videoView.pause()
                    binding.playAndPauseIcon.setImageResource(R.mipmap.clock_punch_video_preview_pause_icon)
                    removeCallback()
                } else {
                    addCallback(0)
                    binding.videoView.start()
                    binding.playAndPauseIcon.setImageResource(R.mipmap.clock_punch_video_preview_play_icon)
                }
            }
        }

    }

    private fun hideControlView() {
        // The same distance is used in both directions: the top bar moves up by it and the bottom
        // bar down.
        val translationY = resources.getDimension(R.dimen.dp_85)
        val topTranslationAnim = ObjectAnimator.ofFloat(binding.topControlView, View.TRANSLATION_Y, 0f, -translationY)
        val bottomTranslationAnim = ObjectAnimator.ofFloat(binding.bottomControlView, View.TRANSLATION_Y, 0f, translationY)
        val set = AnimatorSet()
        set.addListener(object: AnimationEndListener() {
            override fun onAnimationEnd(animation: Animator?) {
                // Hidden only after the slide finishes, so the bars are seen leaving before they
                // stop taking space.
                letGone(binding.topControlView)
                letGone(binding.bottomControlView)
            }
        })
        set.duration = 300
        set.playTogether(topTranslationAnim, bottomTranslationAnim)
        set.start()
    }

    private fun showControlView() {
        val translationY = resources.getDimension(R.dimen.dp_85)
        val topTranslationAnim = ObjectAnimator.ofFloat(binding.topControlView, View.TRANSLATION_Y, -translationY, 0f)
        val bottomTranslationAnim = ObjectAnimator.ofFloat(binding.bottomControlView, View.TRANSLATION_Y, translationY, 0f)
        val set = AnimatorSet()
        set.addListener(object: AnimationEndListener() {
            override fun onAnimationStart(animation: Animator?) {
                // Shown at the start so the slide-in is visible from its off-screen position.
                letVisible(binding.topControlView)
                letVisible(binding.bottomControlView)
            }

            override fun onAnimationEnd(animation: Animator?) {
            }
        })
        set.duration = 300
        set.playTogether(topTranslationAnim, bottomTranslationAnim)
        set.start()
    }

    private fun addCallback(interval: Long) {
        handler.sendEmptyMessageDelayed(0, interval)
    }

    private fun removeCallback() {
        // A null token removes every pending message and callback, so any queued refresh is
        // dropped, not just one.
        handler.removeCallbacksAndMessages(null)
    }

    override fun onDestroy() {
        super.onDestroy()
        binding.videoView.stopPlayback()
        // Clearing the queue here means no refresh tick runs after the activity is gone.
        removeCallback()
    }

    private fun stringForTime(timeMs: Int): String {
        // Example: 3725000 ms gives 3725 s, so seconds 5, minutes 62 % 60 = 2 and hours 1, shown
        // as "1:02:05"; 45000 ms gives "00:45".
        val totalSeconds = timeMs / 1000
        val seconds = totalSeconds % 60
        val minutes = totalSeconds / 60 % 60
        val hours = totalSeconds / 3600
        return if (hours > 0)
            String.format(Locale.getDefault(), "%d:%02d:%02d", hours, minutes, seconds)
        else
            String.format(Locale.getDefault(), "%02d:%02d", minutes, seconds)
    }
}
