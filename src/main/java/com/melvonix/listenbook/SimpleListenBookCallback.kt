/*
 * Extends the AIDL-generated Stub, so an instance can be handed across the binder as the player's
 * callback. Every interface method here has an empty body, so any event a subclass does not
 * override is dropped.
 */
package com.melvonix.listenbook

// No-op base for player callbacks; subclasses override only the events they need.
abstract class SimpleListenBookCallback :
    IListenBookCallbackAidlInterface.Stub() {
    /**
     * Receives the current, buffered and total times together; the empty body discards all three.
     */
    override fun playUpdate(currentTime: Long, bufferTime: Long, totalTime: Long) {
    }

    override fun onError() {
    }

    override fun onCompleted(index: Int) {
    }

    override fun currentPlayIndex(currentPlayIndex: Int) {
    }

    override fun isPlaying(isPlay: Boolean) {
    }

    override fun reportRateTimeFinish(finishType: Int, sectionId: Int, sectionsCount: Int) {
    }
    override fun stopReportTimer() {
    }

    override fun startReportTimer() {
    }
    override fun playStateChange(playWhenReady: Boolean, playbackState: Int) {
    }
    override fun timedClose(timeLeft: Long) {
    }
    override fun onPause(paused: Boolean) {
    }
    override fun reportUserListenTime(sectionId: Int, sectionName: String) {
    }
    override fun reportReadTime(
        needTime: Boolean,
        sectionId: Int,
        sectionName: String,
        isLock: Boolean
    ) {
    }
}
