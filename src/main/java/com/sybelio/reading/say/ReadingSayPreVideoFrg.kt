package com.sybelio.reading.say

import android.os.Bundle

import com.sybelio.library.takevideo.YQPreVideoFrg
import com.sybelio.manager.EventCenterManager
import com.sybelio.reading.say.constant.ReadingSayVideoConstant

/**
 * Preview page of the say-video screen: pauses the video when the other side asks for it
 * (EVENT_PAUSE_VIDEO), and tells it when the pupil goes back to record again.
 */
class ReadingSayPreVideoFrg : YQPreVideoFrg(), EventCenterManager.OnHandleEventListener {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        EventCenterManager.addEventListener(ReadingSayVideoConstant.EVENT_PAUSE_VIDEO, this)
    }

    override fun leftClick() {
        ReadingSayVideoBridgeImpl.onReRecord()
        super.leftClick()
    }

    override fun onHandleEvent(event: EventCenterManager.EventMessage?) {
        if (event?.mEvent == ReadingSayVideoConstant.EVENT_PAUSE_VIDEO && view != null) {
            val videoView = getVideoView()
            if (videoView.isPlaying && videoView.canPause()) {
                videoView.pause()
            }
        }
    }

    override fun onDestroy() {
        EventCenterManager.deleteEventListener(ReadingSayVideoConstant.EVENT_PAUSE_VIDEO, this)
        super.onDestroy()
    }
}
