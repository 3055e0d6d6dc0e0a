/*
 * Plays audio through the shared ExoPlayerManager singleton and maps its status and callbacks onto
 * the base class API. init registers this object as the player's listener and destory unregisters
 * it, so init must run before playback for progress to reach the AudioProgressListener. Commands
 * go to the singleton by URL, and play first runs the base bookkeeping so that the playlist index
 * follows the URL. A bound AudioPlayerBindService can also be used: once connected, its binder
 * gets the InterService implementation and hands back a ClientCallback, which clearServiceTime
 * uses for progress updates.
 */
package com.sybelio.audioplayerview.audio

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.IBinder

import com.sybelio.audioplayerview.service.AudioPlayerBindService
import com.sybelio.audioplayerview.service.api.ClientCallback
import com.sybelio.audioplayerview.service.api.InterService
import com.sybelio.audioplayerview.utils.TimeUtils
import com.sybelio.exoaudiomanager.AudioPlayStatus
import com.sybelio.exoaudiomanager.AudioPlayerManager as ExoPlayerManager
import com.sybelio.exoaudiomanager.ExoPlayListener
import com.sybelio.exoaudiomanager.PlayerHeaders
import com.sybelio.utils.Utils

abstract class AbstractExoAudioPlayerManager<T : AudioPlayerItemInfo> : AbstractAudioManager<T>(), ExoPlayListener {


    override fun seekTo(currentPosition: Int) {
        // A Null status means the URL is not loaded. The position is cached and playback starts
        // without looping; otherwise the seek goes straight to the player.
        if (ExoPlayerManager.getInstance().getPlayStatus(currentUrl) == AudioPlayStatus.Null) {
            mSeekToCache = currentPosition
            ExoPlayerManager.getInstance().playWithoutLoop(currentUrl)
        } else {
            ExoPlayerManager.getInstance().seekTo(currentPosition)
        }
    }

    override fun getTotalTime(url: String): Int {
        return ExoPlayerManager.getInstance().getDuration(url)
    }

    override fun getCurrentState(url: String): AudioPlayStates {
        return getNewState(ExoPlayerManager.getInstance().getPlayStatus(url))
    }

    override fun getCurrentState(): AudioPlayStates {
        // Uses the player's own current URL, which can differ from the currentUrl field.
        return getCurrentState(ExoPlayerManager.getInstance().currentUrl)
    }

    override fun pause(url: String) {
        // An empty URL pauses whatever track is current.
        if (Utils.isStringEmpty(url)) {
            ExoPlayerManager.getInstance().pauseCurrent()
        } else {
            ExoPlayerManager.getInstance().pause(url)
        }
    }

    override fun stop(url: String) {
        ExoPlayerManager.getInstance().stop(url)
    }

    override fun destory() {
        // Stops, unregisters, resets and then drops the listener. Exceptions are swallowed, so a
        // failure in an earlier step skips the later ones, including clearing the listener.
        try {
            ExoPlayerManager.getInstance().stopCurrent()
            ExoPlayerManager.getInstance().unregisterListener(this)
            ExoPlayerManager.getInstance().reset()
            listener = null
        } catch (e: Exception) {
        }

    }

    override fun resume(url: String) {
        ExoPlayerManager.getInstance().playAfterPause(url)
    }

    override fun onExoPlayProgress(audioUrl: String?, currentPosition: Int, duration: Int) {
        listener?.onPlayProgress(audioUrl, currentPosition, duration)
        // Progress is forwarded before logging, with positions formatted as minutes by TimeUtils.
        ExoAudioPlayerManager.log("onExoPlayProgress", "current:" + currentPosition + "-time:" + TimeUtils.timeToMinute(currentPosition.toLong()))
        ExoAudioPlayerManager.log("onExoPlayProgress", "duration:" + duration + "-time:" + TimeUtils.timeToMinute(duration.toLong()))
    }

    override fun onExoPlayBufferProgress(audioUrl: String?, bufferingPostion: Int, bufferedPosition: Int) {
    }

    override fun onExoBufferProgress(audioUrl: String?, position: Int) {
        listener?.onBufferProgress(audioUrl, position)
    }

    override fun play(url: String) {
        // The base call first updates currentUrl and the playlist index, then the player restarts
        // the URL from a stopped state.
        super.play(url)
        ExoPlayerManager.getInstance().playAfterStop(url)
    }

    override fun onExoPlayState(url: String?, state: AudioPlayStatus?) {
    }


    override fun init() {
        // Headers are cleared before this object registers for player callbacks.
        PlayerHeaders.updateHeaders("")
        ExoPlayerManager.getInstance().registerListener(this)
    }


    /**
     * Checks the player's current URL, not currentUrl.
     */
    override fun isPlaying(): Boolean = getCurrentState() == AudioPlayStates.Play


    fun getNewState(state: AudioPlayStatus?): AudioPlayStates {
        // A null status counts as Null. The six buffer-failure statuses collapse to BufferError
        // and the two play failures to PlayError; the when has no else, so a new AudioPlayStatus
        // value has to be mapped here.
        if (state == null) {
            return AudioPlayStates.Null
        }
        return when (state) {
            AudioPlayStatus.Complete -> AudioPlayStates.Complete
            AudioPlayStatus.Null -> AudioPlayStates.Null
            AudioPlayStatus.Buffer -> AudioPlayStates.Buffer
            AudioPlayStatus.BufferComplete -> AudioPlayStates.BufferComplete
            AudioPlayStatus.BufferErrorSpaceNoEnough,
            AudioPlayStatus.BufferErrorFileNoFind,
            AudioPlayStatus.BufferErrorInStream,
            AudioPlayStatus.BufferErrorSaveError,
            AudioPlayStatus.BufferErrorLockFile,
            AudioPlayStatus.BufferError -> AudioPlayStates.BufferError
            AudioPlayStatus.Stop -> AudioPlayStates.Stop
            AudioPlayStatus.Play -> AudioPlayStates.Play
            AudioPlayStatus.PlayError,
            AudioPlayStatus.PlayErrorNoFile -> AudioPlayStates.PlayError
            AudioPlayStatus.Pause -> AudioPlayStates.Pause
            AudioPlayStatus.AudioFocusLoss -> AudioPlayStates.AudioFocusLoss
        }
    }

    // =============================前台播放服务示例=============================
    var clientInfoImpl: ClientCallback? = null
    var mContext: Context? = null
    var mServiceBindImpl: InterService? = null
    private var isBindService = false
    private var mPlayerBinder: AudioPlayerBindService.PlayerBinder? = null

    fun bindPlayerService(context: Context, serviceBindImpl: InterService) {
        mContext = context
        this.mServiceBindImpl = serviceBindImpl
        val intent = Intent(mContext, AudioPlayerBindService::class.java)
        // True when the bind request is accepted. The flag is set again once the connection
        // arrives.
        isBindService = mContext?.bindService(intent, mConnection, Context.BIND_AUTO_CREATE)!!
    }

    fun clearServiceTime(realTime: Long) {
        // Does nothing until bound and a client callback has been received.
        if (isBindService()) {
            clientInfoImpl?.updateProgress(realTime)
        }
    }

    fun unBindService() {
        // Does nothing without a context or an active binding.
        if (mContext == null) return
        if (isBindService()) {
            mContext?.unbindService(mConnection)
            isBindService = false
        }
    }

    fun isBindService(): Boolean = isBindService

    private val mConnection: ServiceConnection = object : ServiceConnection {
        override fun onServiceConnected(componentName: ComponentName, iBinder: IBinder) {
            try {
                isBindService = true
                // A binder of another type throws here; the error is caught and printed and
                // nothing further is wired.
                mPlayerBinder = iBinder as AudioPlayerBindService.PlayerBinder
                // 将音频播放的实现类传给Service
                clientInfoImpl = mPlayerBinder?.bindClientImpl()
                mPlayerBinder?.bindServiceImpl(mServiceBindImpl)
                // Once both sides hold each other's implementation, playback is started through
                // the service interface.
                mServiceBindImpl?.play()
            } catch (e: Exception) {
                e.printStackTrace()
            }

        }

        override fun onServiceDisconnected(name: ComponentName) {
            // Drops both references but leaves isBindService unchanged.
            clientInfoImpl = null
            mServiceBindImpl = null
        }

    }

}
