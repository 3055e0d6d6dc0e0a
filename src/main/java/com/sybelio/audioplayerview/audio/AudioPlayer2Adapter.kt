/*
 * Adapts the AudioPlay2Manager singleton to the AbstractAudioManager contract. Play, pause,
 * resume, stop, seek, duration and state calls are passed straight to the manager, keyed by URL.
 * The manager's callbacks come back through this object's OnAudioPlayListener methods and are
 * relayed to the listener from getListener(). init() must run first, because it registers this
 * adapter with the manager, and destory() removes that registration.
 */
package com.sybelio.audioplayerview.audio

import com.sybelio.library.audioplayer2.AudioPlay2Manager
import com.sybelio.library.audioplayer2.AudioPlayStatus
import com.sybelio.library.audioplayer2.OnAudioPlayListener

/**
 * Description: 播放器2.0适配器
 */
internal class AudioPlayer2Adapter<T : AudioPlayerItemInfo> : AbstractAudioManager<T>(), OnAudioPlayListener {
    /**
     * Forwards buffering progress and drops the name and status the manager supplies; nothing is
     * sent while getListener() returns null.
     */
    override fun onBufferProgress(url: String?, name: String?, status: AudioPlayStatus?, progress: Int) {
        getListener()?.onBufferProgress(url, progress);
    }

    /**
     * Only the translated state is forwarded; position and duration reach the listener through
     * onPlayProgress instead.
     */
    override fun onAudioPlayStatus(url: String?, name: String?, status: AudioPlayStatus?, currentPosition: Int, duration: Int) {
        getListener()?.onPlayState(url, toAudioPlayStates(status));
    }

    /**
     * Collapses the library's detailed statuses: all six download error variants become DownError,
     * the three play error variants become PlayError, and a null status becomes Null. Because the
     * when is an expression over an enum, it must cover every constant, so a new AudioPlayStatus
     * value stops this from compiling until it is mapped.
     */
    private fun toAudioPlayStates(status: AudioPlayStatus?): AudioPlayStates {
        if (null == status) {
            return AudioPlayStates.Null;
        }
        return when (status) {
            AudioPlayStatus.Null -> AudioPlayStates.Null
            AudioPlayStatus.Buffer -> AudioPlayStates.Buffer
            AudioPlayStatus.Download -> AudioPlayStates.Down
            AudioPlayStatus.DownloadComplete -> AudioPlayStates.DownComplete
            AudioPlayStatus.DownloadErrorSpaceNoEnough,
            AudioPlayStatus.DownloadErrorFileNoFind,
            AudioPlayStatus.DownloadErrorInStream,
            AudioPlayStatus.DownloadError,
            AudioPlayStatus.DownloadErrorSaveError,
            AudioPlayStatus.DownloadErrorLockFile -> AudioPlayStates.DownError
            AudioPlayStatus.Stop -> AudioPlayStates.Stop
            AudioPlayStatus.Play -> AudioPlayStates.Play
            AudioPlayStatus.PlayError,
            AudioPlayStatus.PlayErrorNoFile,
            AudioPlayStatus.PlayErrorNoInit -> AudioPlayStates.PlayError
            AudioPlayStatus.Pause -> AudioPlayStates.Pause
            AudioPlayStatus.Complete -> AudioPlayStates.Complete
        }

    }

    override fun onPlayProgress(url: String?, name: String?, currentPosition: Int, duration: Int) {
        getListener()?.onPlayProgress(url, currentPosition, duration);
    }

    override fun init() {
        AudioPlay2Manager.getInstance().registerListener(this)
    }

    override fun audioPlayNext() {
    }

    override fun play(url: String) {
        AudioPlay2Manager.getInstance().play(url);
    }

    override fun playLast() {

    }

    override fun playNext() {

    }

    /**
     * Removes the registration made in init(), then stops whatever the manager is currently
     * playing.
     */
    override fun destory() {
        AudioPlay2Manager.getInstance().unregisterListener(this);
        AudioPlay2Manager.getInstance().stopCurrent()
    }

    override var audioList: ArrayList<T>?
        get() = null
        set(audioList) {}

    override fun getCurrentAudioInfo(): T? {
        return null;
    }

    override fun isPlaying(): Boolean {
        return false;
    }

    override fun resume(url: String) {
        AudioPlay2Manager.getInstance().resume2(url);
    }

    override fun stop(url: String) {
        AudioPlay2Manager.getInstance().stop(url);
    }

    override fun pause(url: String) {
        AudioPlay2Manager.getInstance().pause(url);
    }

    override fun getTotalTime(url: String): Int {
        return AudioPlay2Manager.getInstance().getAudioPlayDuration(url);
    }

    override fun getCurrentState(url: String): AudioPlayStates {
        return toAudioPlayStates(AudioPlay2Manager.getInstance().getStatus(url))
    }

    override fun getCurrentState(): AudioPlayStates {
        return toAudioPlayStates(AudioPlay2Manager.getInstance().getStatus(getCurrentUrl()))
    }

    override fun seekTo(currentPosition: Int) {
        AudioPlay2Manager.getInstance().seekTo(getCurrentUrl(), currentPosition);
    }
}
