/*
 * Shows a bottom bar for the current audio item, with its image, title, duration, a circular
 * progress ring and a play/pause button, all driven by the shared ExoAudioPlayerManager instance.
 * Each constructor inflates a layout into this view and then calls initView, which binds the child
 * views and wires the click handlers. The host registers a listener through initAudioListener and
 * forwards events to onHandleEvent. That method stores the activity and dispatches to playStatus
 * or playProgress. viewChangeVisible slides the bar in or out.
 */
package com.sybelio.audioplayerview.view

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.sybelio.audioplayerview.R
import com.sybelio.audioplayerview.audio.AudioPlayStates
import com.sybelio.audioplayerview.audio.AudioPlayerItemInfo
import com.sybelio.audioplayerview.audio.ExoAudioPlayerManager
import com.sybelio.audioplayerview.logdata.AudioLogManger
import com.sybelio.audioplayerview.utils.TimeUtils
import com.sybelio.library.imageloader.ImageLoader
import com.sybelio.manager.EventCenterManager
import com.sybelio.utils.Utils

open class AudioBarBaseView : RelativeLayout {

    /**
     * This constructor inflates whatever getLayout returns, so a subclass override takes effect
     * here. The two constructors below always inflate audio_bottom_bar.
     */
    constructor(context: Context) : super(context) {
        mView = LayoutInflater.from(context).inflate(getLayout(), this)
        initView(context)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        mView = LayoutInflater.from(context).inflate(R.layout.audio_bottom_bar, this)
        initView(context)
    }

    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(
        context,
        attrs,
        defStyle
    ) {
        mView = LayoutInflater.from(context).inflate(R.layout.audio_bottom_bar, this)
        initView(context)
    }

    /**
     * Any layout returned here must contain every id looked up in initView.
     */
    open fun getLayout(): Int {
        return R.layout.audio_bottom_bar
    }

    lateinit var mAudioClose: ImageView
    lateinit var mAudioItemImage: ImageView
    lateinit var mAudioItemHint: TextView
    lateinit var mAudioItemName: TextView
    lateinit var mAudioProgressBar: CircularProgressView
    lateinit var mAudioPlayIcon: ImageView
    lateinit var mAudioItemView: RelativeLayout
    /**
     * Because the layout is inflated into this view as its parent, the returned root is this view
     * itself.
     */
    var mView: View? = null

    /**
     * This is only set by onHandleEvent. Until the first event arrives it is null, and playStatus
     * then updates just the icon and visibility.
     */
    var mContext: Activity? = null

    fun initView(context: Context) {
        // The non-null casts throw if the layout lacks one of these ids.
        mAudioItemView = mView?.findViewById<View>(R.id.audio_bar_view) as RelativeLayout
        mAudioItemImage = mView?.findViewById<View>(R.id.audio_item_image) as ImageView
        mAudioItemName = mView?.findViewById<View>(R.id.audio_item_name) as TextView
        mAudioItemHint = mView?.findViewById<View>(R.id.audio_item_time) as TextView
        mAudioClose = mView?.findViewById<View>(R.id.audio_close_all) as ImageView
        mAudioProgressBar = mView?.findViewById<View>(R.id.audio_progress_audio) as CircularProgressView
        mAudioPlayIcon = mView?.findViewById<View>(R.id.audio_bar_play_icon) as ImageView
        mAudioPlayIcon.setOnClickListener() {
            // The Play state pauses currentUrl. Pause and every other state start playback of
            // currentUrl. Each branch logs the clicked action.
            when (ExoAudioPlayerManager.getInstance().getCurrentState()) {
                AudioPlayStates.Play -> {
                    ExoAudioPlayerManager.getInstance()
                        .pause(ExoAudioPlayerManager.getInstance().currentUrl)
                    AudioLogManger.instance?.audioplayer_floatbar_buttonClick("暂停")
                }
                AudioPlayStates.Pause -> {
                    ExoAudioPlayerManager.getInstance()
                        .play(ExoAudioPlayerManager.getInstance().currentUrl)
                    AudioLogManger.instance?.audioplayer_floatbar_buttonClick("播放")
                }
                else -> {
                    ExoAudioPlayerManager.getInstance()
                        .play(ExoAudioPlayerManager.getInstance().currentUrl)
                    AudioLogManger.instance?.audioplayer_floatbar_buttonClick("播放")
                }
            }
        }

        // The bar is hidden with an animation before the player is destroyed.
        mAudioClose.setOnClickListener {
            viewChangeVisible(false)
            AudioLogManger.instance?.audioplayer_floatbar_buttonClick("关闭")
            ExoAudioPlayerManager.getInstance().destory()
        }
    }

    /**
     * The value is passed straight to CircularProgressView, so the accepted range is whatever that
     * view defines.
     */
    fun playProgress(progress: Int) {
        mAudioProgressBar.progress = progress
    }

    fun playStatus() {
        var currentState = ExoAudioPlayerManager.getInstance().getCurrentState()
        Log.e("playStatus", currentState.toString())
        when (currentState) {

            // Complete and Null still show the bar, with the play icon. Any state not listed here
            // hides the bar.
            AudioPlayStates.Complete, AudioPlayStates.Null -> {
                mAudioPlayIcon.setImageResource(R.drawable.audio_bar_play_icon)
                viewChangeVisible(true)
            }

            AudioPlayStates.Play -> {
                viewChangeVisible(true)
                mAudioPlayIcon.setImageResource(R.drawable.audio_bar_pause_icon)
            }

            AudioPlayStates.Pause -> {
                viewChangeVisible(true)
                mAudioPlayIcon.setImageResource(R.drawable.audio_bar_play_icon)
            }
            else -> {
                viewChangeVisible(false)
                mAudioPlayIcon.setImageResource(R.drawable.audio_bar_play_icon)
            }
        }

        // With no current audio the method returns here, after the icon and visibility have been
        // set but before the item details are filled.
        var mCurrentAudio: AudioPlayerItemInfo =
            ExoAudioPlayerManager.getInstance().mCurrentAudio ?: return

        // The image load and text updates only run while a host activity is known and not
        // finishing.
        if (mContext != null && (mContext == null || !(mContext as Activity).isFinishing)) {

            if (!Utils.isStringEmpty(mCurrentAudio.imageUrl)) {
                ImageLoader.with(mContext!!).url(mCurrentAudio.imageUrl)
                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                    .rectRoundCorner(10).into(mAudioItemImage)
            }
            mAudioItemName.text = mCurrentAudio.audioTitle
            // A duration of 0 falls back to the player's total time. For example, an item with no
            // stored duration shows the length the player reports.
            if (mCurrentAudio.getduration() == 0L) {
                mAudioItemHint.text =
                    TimeUtils.timeToMinute(ExoAudioPlayerManager.getInstance().getTotalTime().toLong())
            } else {
                mAudioItemHint.text = TimeUtils.timeToMinute(mCurrentAudio.getduration())
            }
        }
    }

    /**
     * There are four cases. Visible and show keeps the bar as it is. Visible and hide slides it
     * down over 700 ms. Hidden and show makes it visible first and then slides it up. Hidden and
     * hide starts the slide and sets GONE at once.
     */
    fun viewChangeVisible(show: Boolean) {
        if (visibility == View.VISIBLE) {
            if (show) {
                setVisibility(View.VISIBLE)
            } else {
                AudioAnimUtils.originToBotton(this, 700L)
            }
        } else {
            if (show) {
                setVisibility(View.VISIBLE)
                AudioAnimUtils.bottomToOrign(
                    this, 700L
                )
            } else {
                AudioAnimUtils.originToBotton(this, 700L)
                setVisibility(View.GONE)
            }
        }
    }

    fun onHandleEvent(context: Activity, event: EventCenterManager.EventMessage?) {
        mContext = context
        // event ids are the ones registered in initAudioListener
        when (event?.mEvent) {
            // A null event matches no branch and is ignored.
            1011631, 1031531 -> {
                playStatus()
            }
            1031532 -> {
                // The progress event must carry an Int, or this cast throws.
                var progress = event!!.mObject as Int
                playProgress(progress)
            }
        }
    }

    /**
     * The listener applies to the whole item area, not to the play or close buttons.
     */
    fun barViewListener(listener: View.OnClickListener) {
        mAudioItemView.setOnClickListener(listener)
    }

    companion object {
        /**
         * The same listener is registered for three ids. Remove it with destoryAudioListener,
         * passing the same instance.
         */
        fun initAudioListener(listener: EventCenterManager.OnHandleEventListener) {
            EventCenterManager.addEventListener(1031531, listener)
            EventCenterManager.addEventListener(1031532, listener)
            EventCenterManager.addEventListener(1011631, listener)
        }

        fun destoryAudioListener(listener: EventCenterManager.OnHandleEventListener) {
            EventCenterManager.deleteEventListener(1031531, listener)
            EventCenterManager.deleteEventListener(1031532, listener)
            EventCenterManager.deleteEventListener(1011631, listener)
        }
    }
}
