/*
 * Shows a non-cancelable result dialog for a reading-say exercise. onCreate inflates the layout,
 * binds three views in initView and then calls updateUI, which picks a star animation, a sound and
 * a fallback message from mResultStar. The completion button closes the dialog, opens jumpUrl when
 * it is not empty, and then broadcasts event 7001. playAudio and dismiss share the mediaPlayer
 * field: playAudio puts a new player into it, and dismiss stops and releases the player held
 * there.
 */
package com.sybelio.reading.say

import android.content.Context
import android.media.MediaPlayer
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

import com.airbnb.lottie.LottieAnimationView
import com.sybelio.library.router.YQRouter
import com.sybelio.manager.EventCenterManager
import com.sybelio.manager.EventCenterManager.EventMessage
import com.sybelio.utils.ContextProvider
import com.sybelio.utils.Utils
import com.sybelio.view.dialogs.BaseDialog
import com.sybelio.view.dialogs.DialogPriority

import java.io.IOException

/**
 * jumpUrl may be empty, in which case the button only closes the dialog and sends the event; desc
 * replaces the default message unless it is blank; mResultStar selects the result tier.
 */
class ReadingSayResultDialog(
    context: Context,
    val jumpUrl: String,
    val desc: String,
    val mResultStar: Int
) : BaseDialog(context, R.style.reading_say_dialog_style_bg, DialogPriority.LOW) {

    private lateinit var mediaPlayer: MediaPlayer

    val QuestionList_Wrong =
        "https://cdn.media-host.example/fs-resource/5e667a1082393f8d92f7b0b4.sy3" // 0 星 1 星 2 星
    /**
     * Used by the else branch of updateUI, so every value other than 0, 1 or 2, including
     * negatives and values above 3, gets this sound and the 3-star animation.
     */
    val QuestionList_Rigth =
        "https://cdn.media-host.example/fs-resource/5e667a5b82393f8d92f7b0bd.sy3" // 3 星

    private lateinit var resultStar: LottieAnimationView
    private lateinit var resultText: TextView
    private lateinit var completeBtn: TextView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val view = LayoutInflater.from(ContextProvider.getApplicationContext())
            .inflate(R.layout.reading_say_result_activity_layout, null, false)
        setContentView(view)
        initView(view)
        // Back presses and outside taps do not close the dialog, so the completion button is the
        // in-dialog way out.
        setCancelable(false)

        // updateUI must run after initView because it writes to the lateinit views; swapping the
        // order would throw an uninitialized-property error.
        updateUI()
    }

    private fun initView(view: View) {
        resultStar = view.findViewById(R.id.resultStar)
        resultStar.setRepeatCount(0)
        resultText = view.findViewById(R.id.resultText)
        completeBtn = view.findViewById(R.id.completeBtn)
    }

    private fun updateUI() {
        // desc is written first so each branch can test the view's text and use its tier default
        // only when desc is blank; for example desc = " " with mResultStar = 1 shows the 1-star
        // default.
        resultText.text = desc
        when (mResultStar) {
            2 -> {
                playAudio(QuestionList_Wrong)
                // The image folder is set before setAnimation so the images the JSON refers to are
                // looked up in the matching folder.
                resultStar.imageAssetsFolder = "reading_say_star_2"
                resultStar.setAnimation("reading_say_star_2.json")
                resultStar.playAnimation()
                if (resultText.text.isNullOrBlank()) {
                    resultText.text = "不错！你还可以表现更好！"
                }
            }
            1 -> {
                playAudio(QuestionList_Wrong)
                resultStar.imageAssetsFolder = "reading_say_star_1"
                resultStar.setAnimation("reading_say_star_1.json")
                resultStar.playAnimation()
                if (resultText.text.isNullOrBlank()) {
                    resultText.text = "还需要更加努力哦，加油！"
                }
            }
            0 -> {
                playAudio(QuestionList_Wrong)
                resultStar.imageAssetsFolder = "reading_say_star_0"
                resultStar.setAnimation("reading_say_star_0.json")
                resultStar.playAnimation()
                if (resultText.text.isNullOrBlank()) {
                    resultText.text = "要更加用心哦，加油！"
                }
            }
            else -> {
                playAudio(QuestionList_Rigth)
                resultStar.imageAssetsFolder = "reading_say_star_3"
                resultStar.setAnimation("reading_say_star_3.json")
                resultStar.playAnimation()
                if (resultText.text.isNullOrBlank()) {
                    resultText.text = "真棒！不要骄傲哦~"
                }
            }
        }

        completeBtn.setOnClickListener {
            // Dismissing first also stops and releases the result sound before navigation starts.
            dismiss()
            if (!Utils.isStringEmpty(jumpUrl)) {
                // URLs containing "vellavio" go to the router as a route, and any other non-empty
                // URL opens through "yq_web" as "load_url".
                if (jumpUrl.contains("vellavio")) {
                    YQRouter.getIntance().build(Uri.parse(jumpUrl)).navigation(context)
                } else {
                    YQRouter.getIntance().build("yq_web")
                        .withString("load_url", jumpUrl).navigation(context)
                }
            }

            // 7001 closes the reading-say page
            EventCenterManager.synSendEvent(EventMessage(7001))
        }
    }

    fun playAudio(url: String) {
        // Each call makes a new player. prepareAsync() loads in the background, so start() runs
        // only once the source is ready. A load failure is only logged, and the dialog still shows.
        mediaPlayer = MediaPlayer()
        try {
            mediaPlayer!!.setDataSource(url)
            mediaPlayer!!.setOnPreparedListener { it.start() }
            mediaPlayer!!.prepareAsync()
        } catch (e: IOException) {
            e.printStackTrace()
        }
    }

    override fun dismiss() {
        super.dismiss()
        if (mediaPlayer != null) {
            try {
                // stop() throws IllegalStateException when the player is in a state that does not
                // allow stopping, such as after setDataSource failed; the catch lets release()
                // still run.
                mediaPlayer!!.stop()
            } catch (e: IllegalStateException) {
                e.printStackTrace()
            }
            mediaPlayer!!.release()
        }
    }
}
