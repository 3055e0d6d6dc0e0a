/*
 * Hosts a video-recording homework screen built from two fragments, both added in onCreate: a
 * Flutter fragment obtained from the router for the page content and a ReadingSayVideoFrag for
 * recording. The activity registers with the event center for 7001, which finishes it, and
 * 2022012123, which opens the guide dialog, and removes both listeners in onDestroy. A back press
 * opens a confirmation dialog instead of closing the screen. The screen is kept awake while this
 * window is visible.
 */
package com.sybelio.reading.say

import android.os.Bundle
import android.view.View
import android.view.WindowManager

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentTransaction

import com.sybelio.library.recordengine.bridge.IAudioRecordBridgeCallBack
import com.sybelio.library.router.RouteType
import com.sybelio.library.router.YQRouter
import com.sybelio.library.takevideo.BaseFrg
import com.sybelio.library.takevideo.bean.VideoLocalCallBackBean
import com.sybelio.library.takevideo.bean.VideoUploadCallBackBean
import com.sybelio.library.takevideo.bridge.TakeVideoCallback
import com.sybelio.library.takevideo.bridge.TakeVideoClickListener
import com.sybelio.library.takevideo.bridge.TakeVideoScoreBridge
import com.sybelio.manager.EventCenterManager
import com.sybelio.manager.EventCenterManager.EventMessage
import com.sybelio.reading.say.view.ReadingSayAlertDialog

class ReadingSayVideoActivity : FragmentActivity(), EventCenterManager.OnHandleEventListener,
    IAudioRecordBridgeCallBack, TakeVideoCallback, TakeVideoClickListener {
    /**
     * Created in onCreate; onSaveInstanceState and onStop reach it through !!, so it must exist
     * before they run.
     */
    private var stateNotSaveManager: FragmentStateHelper? = null
    /**
     * The value 300 is handed to the video fragment as "record_video_maxduration".
     */
    private val MAX_RECORD_TIME: Long = 300L
    private val READING_SAY_HOMEWORK_INFO = "homeworkInfo"

    /**
     * Read from the launching intent on first access in initView; null if the extra is missing.
     */
    private val homeworkInfo by lazy {
        intent.getStringExtra(READING_SAY_HOMEWORK_INFO)
    }


    /**
     * Never reassigned here, so the video fragment always gets rate_adjust = false.
     */
    private var rateAdjust: Boolean = false

    /**
     * Holds the video fragment made in initVideoFragment; the local of the same name in
     * initFlutterFragment shadows it and is not stored here.
     */
    var fragment: BaseFrg? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.reading_say_activity_layout)
        stateNotSaveManager = FragmentStateHelper()
        initView()
        // 7001 closes the page, 2022012123 shows the guide dialog
        EventCenterManager.addEventListener(7001, this)
        EventCenterManager.addEventListener(2022012123, this)
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)

    }

    private fun initView() {
        // The Flutter fragment goes into reading_content_group first, then the video fragment into
        // reading_saying_video_group.
        initFlutterFragment(homeworkInfo)

        initVideoFragment(MAX_RECORD_TIME)
    }

    private fun initFlutterFragment(homeworkInfo: String?) {
        // 创建并显示Flutter视图片段
        val fragment = YQRouter.getIntance()
            .build("flutter://record_video_homework")
            .withBundle(intent.extras)
            .setFlutterModule(true)
            .setTargetRouteType(RouteType.FRAGMENT)
            .navigation(this) as Fragment
        supportFragmentManager.beginTransaction().add(
            R.id.reading_content_group,
            fragment,
        ).show(fragment).commitAllowingStateLoss()
    }

    private fun initVideoFragment(MAX_RECORD_TIME: Long) {
        fragment =
            ReadingSayVideoFrag()
        val bundle = Bundle()
        bundle.putLong("record_video_maxduration", MAX_RECORD_TIME)
        // record_fr tells the fragment the id of its own container.
        bundle.putInt("record_fr", R.id.reading_saying_video_group)
        bundle.putBoolean("rate_adjust", rateAdjust)
        fragment!!.arguments = bundle
        val transaction: FragmentTransaction =
            supportFragmentManager.beginTransaction()
        transaction.add(R.id.reading_saying_video_group, fragment!!)
            .show(fragment!!).addToBackStack("takevideo")
            .commitAllowingStateLoss()
    }


    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Called after super.onSaveInstanceState here and again after super.onStop, each time with
        // this activity.
        stateNotSaveManager!!.markStateNotSaved(this)
    }

    override fun onStop() {
        super.onStop()
        stateNotSaveManager!!.markStateNotSaved(this)
    }

    fun setVoiceText(voiceText: String) {
        // This activity is passed as all three callbacks: record bridge, video callback and click
        // listener.
        TakeVideoScoreBridge.setVoiceText(voiceText, this, this, this)
    }

    override fun onCallBackRecordStart(path: String?) {
    }

    override fun onCallBackScoreComplete(result: String?) {
    }

    override fun onCallBackNoRecordPermission(permission: String?) {
    }

    override fun onCallBackPlaybackComplete(path: String?) {
    }

    override fun onCallBackAudioVolum(volum: Int) {
    }

    override fun videoBridgeCallback(
        localCallBackBean: VideoLocalCallBackBean?,
        uploadCallBackBean: VideoUploadCallBackBean?
    ) {
    }

    override fun onError(error: String) {
        TODO("Not yet implemented")
    }

    override fun onPlay(isPlaying: Boolean) {
    }

    override fun onNext() {
    }

    override fun onLast() {
    }

    override fun onBackPressed() {
        val alertDialog = ReadingSayAlertDialog(this)
        alertDialog.setMessage("中途退出不能保存视频哦，确定退出吗？")
        // The left button only closes the dialog, so recording goes on; the right button closes it
        // and finishes the activity.
        alertDialog.setLeftListener(View.OnClickListener {
            alertDialog.dismiss()
        })
        alertDialog.setRightListener(View.OnClickListener {
            alertDialog.dismiss()
            finish()
        })
        alertDialog.show()
    }

    override fun onHandleEvent(event: EventMessage?) {
        when (event?.mEvent) {
            7001 -> {
                finish()
            }

            2022012123 -> {
                // mObject must be a Boolean; null or any other type makes this cast throw.
                val showVideoAndDialog = event.mObject as Boolean
                ReadingSayGuideDialog(this, showVideoAndDialog).show()
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Both listeners are removed with the codes they were added with, so the event center
        // drops its references to the destroyed activity.
        EventCenterManager.deleteEventListener(7001, this)
        EventCenterManager.deleteEventListener(2022012123, this)
    }
}
