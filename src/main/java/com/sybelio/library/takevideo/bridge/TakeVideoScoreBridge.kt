/*
 * Process-wide object holding a voice text and three listener references that any code can set and
 * read. Each value stays until it is replaced.
 */
package com.sybelio.library.takevideo.bridge

import com.sybelio.library.recordengine.bridge.IAudioRecordBridgeCallBack

object TakeVideoScoreBridge {

    private var voiceText: String? = "22"

    fun getVoiceText(): String? {
        return voiceText
    }

    fun setVoiceText(voiceText: String?) {
        TakeVideoScoreBridge.voiceText = voiceText
    }

    /**
     * Exposed as a plain static field for Java callers, alongside explicit getter and setter
     * methods that read and write the same field.
     */
    @JvmField
    var takeVideoBridgeCallback: TakeVideoCallback? = null

    fun getTakeVideoBridgeCallback(): TakeVideoCallback? {
        return takeVideoBridgeCallback
    }

    fun setTakeVideoBridgeCallback(takeVideoBridgeCallback: TakeVideoCallback?) {
        TakeVideoScoreBridge.takeVideoBridgeCallback = takeVideoBridgeCallback
    }

    @JvmField
    var audioRecordBridgeCallback: IAudioRecordBridgeCallBack? = null

    fun getAudioRecordBridgeCallback(): IAudioRecordBridgeCallBack? {
        return audioRecordBridgeCallback
    }

    fun setAudioRecordBridgeCallback(audioRecordBridgeCallback: IAudioRecordBridgeCallBack?) {
        TakeVideoScoreBridge.audioRecordBridgeCallback = audioRecordBridgeCallback
    }

    @JvmField
    var iTakeVideoClickListener: TakeVideoClickListener? = null

    fun getITakeVideoClickListener(): TakeVideoClickListener? {
        return iTakeVideoClickListener
    }

    fun setITakeVideoClickListener(iTakeVideoClickListener: TakeVideoClickListener?) {
        TakeVideoScoreBridge.iTakeVideoClickListener = iTakeVideoClickListener
    }

    /**
     * Replaces all four values at once, and any argument left out is reset to its default. For
     * example, setVoiceText(takeVideoBridgeCallback = cb) sets the text to an empty string and
     * clears the other two listeners.
     */
    fun setVoiceText(voiceText: String?="",takeVideoBridgeCallback: TakeVideoCallback?=null,audioRecordBridgeCallback: IAudioRecordBridgeCallBack?=null,iTakeVideoClickListener: TakeVideoClickListener?=null){
        this.voiceText=voiceText
        this.takeVideoBridgeCallback =takeVideoBridgeCallback
        this.audioRecordBridgeCallback =audioRecordBridgeCallback
        this.iTakeVideoClickListener =iTakeVideoClickListener
    }
}
