/*
 * Shows a countdown timer screen whose start time, style and default request data arrive as intent
 * extras, while the view model drives it through event LiveData. On event 0 it fades the other
 * children of the clock container, shakes the clock icon and time text, and then, if a target
 * position was passed, shrinks both and moves them onto the centre of that target rect. The clock
 * icon's window location and size are captured once after layout, and the move is worked out from
 * them and the caller's rect. The result returned to the caller carries the view model's
 * defaultTime and the caller's control id.
 */
package diyi.book

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.View

import com.brirafen.common.base.BaseBindingActivity
import com.brirafen.common.listener.AnimationEndListener
import com.brirafen.tools.utils.Android8Utils
import com.google.gson.Gson

import diyi.book.bean.JishiReqBean
import diyi.book.databinding.ActivityTimerComponentBinding
import diyi.book.vm.TimerComponentVm

class TimerComponentActivity :
    BaseBindingActivity<ActivityTimerComponentBinding, TimerComponentVm>() {
    companion object {
        /**
         * Passed to setResult in finishView on both the immediate and the animated exit; event 2
         * finishes without setting a result.
         */
        const val RESULT_CODE = 9752//返回结果时使用的resultCode
        const val INTENT_TIME_COUNT = "intent_time_cout"//初始时间值
        const val X_POSITION = "xposition"//显示的位置
        const val Y_POSITION = "yposition"
        const val W_POSITION = "w_size"
        const val H_POSITION = "h_size"
        const val CONTROL_ID = "contro_id"//唯一识别
        const val DEFAULT_GSON = "default_gson"
        const val INTENT_RESULT_DATA = "intent_result_data"
        const val SHOW_STYLE = "style"//显示方式
    }

    /**
     * Null when the SHOW_STYLE extra is absent, and then setShowStyle is not called.
     */
    private var mShowStyle: String? = null

    /**
     * Target rect supplied by the caller, with -1 marking a missing extra; if either coordinate is
     * -1, the fade ends by finishing without the shrink-and-move step.
     */
    private var xposition = -1
    private var yposition = -1
    private var wSize = -1
    private var hSize = -1
    /**
     * Clock icon's window location and size, filled after the first layout pass; they stay -1
     * until then.
     */
    private var wSizeClock = -1
    private var hSizeClock = -1
    private var xpositionClock = -1
    private var ypositionClock = -1

    /**
     * Sent back unchanged in the result so the caller can match the result to its control; it is
     * -1 when the extra is absent.
     */
    private var controllId = -1

    override fun initData(savedInstanceState: Bundle?) {
        // The orientation fix is applied only on API 26 when the activity is translucent or
        // floating.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O && Android8Utils.isTranslucentOrFloating(
                this
            )
        ) {
            Android8Utils.fixOrientation(this)
        }
        binding.data = viewModel
        binding.lifecycleOwner = this
        initData()
    }

    fun initData() {
        // Missing extras default to 0 for the start time and to -1 for the geometry and the id.
        val countTime = intent.getIntExtra(INTENT_TIME_COUNT, 0)
        xposition = intent.getIntExtra(X_POSITION, -1)
        yposition = intent.getIntExtra(Y_POSITION, -1)

        wSize = intent.getIntExtra(W_POSITION, -1)
        hSize = intent.getIntExtra(H_POSITION, -1)
        controllId = intent.getIntExtra(CONTROL_ID, -1)
        val defaultData = intent.getStringExtra(DEFAULT_GSON)
        mShowStyle = intent.getStringExtra(SHOW_STYLE)
        // The caller's default request JSON is parsed with Gson and stored on the view model
        // before the start time is set.
        var mJishiReqBean = Gson().fromJson(defaultData, JishiReqBean::class.java)
        viewModel.jishiReqBean = mJishiReqBean
        "${xposition}:::${yposition}::${wSize}:::${hSize}"
        viewModel.setDefaultData(countTime)
        mShowStyle?.let {
            viewModel.setShowStyle(it)
        }
        // Posted so the clock view has been laid out and its width, height and window location are
        // real; the -1 check keeps the first measurement.
        binding.imgClock.post {
            if (xpositionClock == -1) {
                val info = IntArray(2)
                binding.imgClock.getLocationInWindow(info)
                xpositionClock = info[0]
                ypositionClock = info[1]

                wSizeClock = binding.imgClock.width
                hSizeClock = binding.imgClock.height
                "${xposition}:::${yposition}::${wSizeClock}:::${hSizeClock}"
            }
        }
    }

    override fun initListener() {
        viewModel.eventLiveData.observe(this) {
            // Event data that is not an Int, or an unknown value, is ignored: 0 plays the exit
            // animation, 1 returns the result at once, and 2 closes without calling setResult.
            when (it.data as? Int) {
                0 -> {
                    setFiniAnimatation()
                }
                1 -> {
                    finishView()
                }
                2 -> {
                    finish()
                    overridePendingTransition(R.anim.fade_in, R.anim.fade_out)
                }
            }
        }
        viewModel.pauseClickCountLiveData.observe(this) {
            // From the third pause click on, the pause button shows its unclickable image; a null
            // data value throws here.
            binding.imgPause.setImageResource(
                if (it.data!! >= 3) {
                    R.mipmap.timer_pause_unclick
                } else {
                    R.mipmap.timer_pause
                }
            )
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // The view model's timer is stopped however the screen closes.
        viewModel.stopTimer()
    }

    private fun setFiniAnimatation() {
        val animatorSet = AnimatorSet()
        // The set ends when its longest member does, the 700 ms shake, so the end listener fires
        // after about 700 ms.
        animatorSet.playTogether(
            getAllAlphaAnima()
        )
        animatorSet.addListener(object : AnimationEndListener() {
            override fun onAnimationEnd(animation: Animator?) {
                // With a known target, the shrink-and-move animation runs and finishes the screen
                // itself; otherwise the result is returned right away.
                if (xposition != -1 && yposition != -1) {
                    scalePositionAnnima()
                } else {
                    finishView()
                }
            }
        })
        animatorSet.start()
    }

    private fun getAllAlphaAnima(): List<ObjectAnimator> {
        val alphaAnimas = mutableListOf<ObjectAnimator>()
        // Each child except the clock icon and the time text fades from 1 to 0 over 500 ms; the
        // count check keeps the do-while from running on an empty container.
        val vgCount = binding.clockCons.childCount
        if (vgCount > 0) {
            var i = 0
            do {
                val indexV = i++
                val childView = binding.clockCons.getChildAt(indexV)
                //除时钟图标和时间文字外,其余子控件做淡出
                if (childView != binding.imgClock && childView != binding.timetv) {
                    val objan = ObjectAnimator.ofFloat(childView, "alpha", 1f, 0f)
                    objan.duration = 500
                    alphaAnimas.add(objan)
                }
            } while (i < vgCount)
        }

        // Rotates the clock icon through 0, 20, -20, 20, -20 and back to 0 degrees over 700 ms, so
        // the shake ends where it started.
        val objectAnimator = ObjectAnimator.ofFloat(
            binding.imgClock,
            View.ROTATION,
            0f,
            20f,
            -20f,
            20f,
            -20f,
            0f
        ).apply {
            duration = 700
        }
        alphaAnimas.add(objectAnimator)
        // The time text gets the same shake with the same timing, so the two views move in step.
        val objectAnimator2 = ObjectAnimator.ofFloat(
            binding.timetv, View.ROTATION,
            0f, 20f, -20f, 20f, -20f, 0f
        ).apply {
            duration = 700
        }
        alphaAnimas.add(objectAnimator2)
        // Fades the container's black background from alpha 99 to fully transparent in 300 ms.
        val backgroundAnimator = ObjectAnimator.ofArgb(
            binding.clockCons,
            "backgroundColor",
            Color.argb(99, 0, 0, 0),
            Color.argb(0, 0, 0, 0)
        ).apply {
            duration = 300
        }
        alphaAnimas.add(backgroundAnimator)

        return alphaAnimas
    }

    private fun scalePositionAnnima() {
        val scaleXAnimator = ObjectAnimator.ofFloat(binding.imgClock, View.SCALE_X, 1f, 0f)
        val scaleYAnimator = ObjectAnimator.ofFloat(binding.imgClock, View.SCALE_Y, 1f, 0f)
        val scaleX2Animator = ObjectAnimator.ofFloat(binding.timetv, View.SCALE_X, 1f, 0f)
        val scaleY2Animator = ObjectAnimator.ofFloat(binding.timetv, View.SCALE_Y, 1f, 0f)

        //位置动画
        val mTarget2 = xpositionClock + wSizeClock / 2
        // Targets the centre of the caller's rect from the clock icon's centre. For example,
        // xposition 100 with wSize 40 gives 120, and xpositionClock 50 with wSizeClock 60 gives
        // 80, so translationX is 40. Y is worked out the same way, and integer division rounds the
        // half sizes down.
        val mTarget = (xposition + wSize / 2)
        val yTarget2 = ypositionClock + hSizeClock / 2
        val yTarget = (yposition + hSize / 2)
        "${yTarget2}\uff1a\uff1a${yTarget}"
        val translationX = mTarget - mTarget2
        val translationY = yTarget - yTarget2
        "${translationX}\uff1a\uff1a${translationY}"

        // The time text reuses the clock icon's offset, so it moves by the same amount as the icon
        // rather than to the centre of its own position.
        val textValueAnima =
            ObjectAnimator.ofFloat(binding.imgClock, View.TRANSLATION_X, 0f, translationX.toFloat())
        val valueAnima =
            ObjectAnimator.ofFloat(binding.imgClock, View.TRANSLATION_Y, 0f, translationY.toFloat())
        //文字动画
        val textValueAnima2 =
            ObjectAnimator.ofFloat(binding.timetv, View.TRANSLATION_X, 0f, translationX.toFloat())
        val valueAnima2 =
            ObjectAnimator.ofFloat(binding.timetv, View.TRANSLATION_Y, 0f, translationY.toFloat())

        val animatorSet = AnimatorSet()
        // Scaling to 0 and the moves play together at the default duration; finishView runs once
        // all of them have ended.
        animatorSet.playTogether(
            scaleXAnimator, scaleYAnimator, scaleX2Animator, scaleY2Animator,
            textValueAnima, valueAnima, textValueAnima2, valueAnima2
        )
        animatorSet.addListener(object : AnimationEndListener() {
            override fun onAnimationEnd(animation: Animator?) {
                finishView()
            }
        })
        animatorSet.start()
    }

    private fun finishView() {
        val resultIntent = Intent()
        // Returns the view model's current defaultTime with the control id; the fade transition
        // replaces the default close animation.
        resultIntent.putExtra(INTENT_RESULT_DATA, viewModel.defaultTime)
        resultIntent.putExtra(CONTROL_ID, controllId)
        setResult(RESULT_CODE, resultIntent)
        finish()
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out)
    }
}
