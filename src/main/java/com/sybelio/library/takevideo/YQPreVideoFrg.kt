/*
 * Plays back a recorded video and lets the user either upload it or move on. Its arguments supply
 * the local path, duration, cover, button text and OSS bucket and folder. Tapping the right button
 * on a recorded video calls submit. Submit configures the shared CommonAliUploadNewManager with a
 * SubmitAliCallbackListener that holds this fragment, then requests upload parameters on the IO
 * dispatcher. The success runnable fills uploadSuccessMap, so a later tap sends the cached result
 * instead of uploading again. The right button is disabled on each tap; it is re-enabled here on
 * the cached path and by the success runnable.
 */
package com.sybelio.library.takevideo

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.sybelio.aliupload.CommonAliUploadNewManager
import com.sybelio.library.takevideo.bean.VideoLocalCallBackBean
import com.sybelio.library.takevideo.bean.VideoUploadCallBackBean
import com.sybelio.library.takevideo.bridge.TakeVideoScoreBridge
import com.sybelio.library.takevideo.view.PreVideoView
import com.sybelio.library.takevideo.view.TakeVideoControlView
import com.sybelio.library.takevideo.view.TakeVideoLoadingDialog
import com.sybelio.utils.Utils
import com.sybelio.view.toast.YQZYToast

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.launch

/**
 * Coroutines run in MainScope by default; its running coroutines are cancelled in onDestroyView,
 * which also stops a pending upload-parameter request.
 */
open class YQPreVideoFrg : BaseFrg(), CoroutineScope by MainScope() {
    /**
     * Created at the end of onViewCreated, so it stays null until the view exists.
     */
    var mDialog: TakeVideoLoadingDialog? = null

    // 视频路径
    private val localPath by lazy { arguments!!.getString("record_video_path") }

    // 视频时长
    private val duration by lazy { arguments!!.getLong("record_video_duration", 0) }

    // 视频封面
    private val conver by lazy { arguments!!.getString("record_video_conver") }

    // 右边按钮文字
    private val rightText by lazy { arguments!!.getString("pre_right_text", "") }

    // 视频OSS bucket
    private val bucketName by lazy { arguments!!.getString("video_oss_bucket", "homework") }

    // 视频OSS路径
    private val ossPath by lazy { arguments!!.getString("video_oss_path", "video") }

    // 是否拍的视频
    private val fromTakeVideo by lazy { arguments!!.getBoolean("pre_from_take_video", true) }

    // 提交后的返回
    internal val uploadSuccessMap = mutableMapOf<String, VideoUploadCallBackBean>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // An empty path only shows a toast; creation still continues.
        if (localPath.isNullOrEmpty()) {
            YQZYToast.getCustomToast("视频地址为空!").show()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.preview_video_new_layout, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Layers the video surface as a media overlay so it draws above other surfaces.
        requireView().findViewById<PreVideoView>(R.id.previewVideo).setZOrderMediaOverlay(true)
        requireView().findViewById<TakeVideoControlView>(R.id.videoControlView).setVideoView(requireView().findViewById<PreVideoView>(R.id.previewVideo))
        // Playback starts automatically once the player has prepared the path set below.
        requireView().findViewById<PreVideoView>(R.id.previewVideo).setOnPreparedListener { mp -> // 开始播放
            requireView().findViewById<PreVideoView>(R.id.previewVideo).start()
        }
        requireView().findViewById<PreVideoView>(R.id.previewVideo).setOnCompletionListener { mp ->
            // 播放结束
            requireView().findViewById<TakeVideoControlView>(R.id.videoControlView).setPlayComplete()
        }

        requireView().findViewById<PreVideoView>(R.id.previewVideo).setOnErrorListener { mp, what, extra ->
            // 错误监听
            stopPlaybackVideo()
            // Returning true reports the error as handled, under the MediaPlayer error contract.
            true
        }
        // A failure here is only logged, and the screen stays open.
        try {
            requireView().findViewById<PreVideoView>(R.id.previewVideo).setVideoPath(localPath)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        requireView().findViewById<ImageView>(R.id.preViewClose).setOnClickListener { closePage() }

        requireView().findViewById<TextView>(R.id.previewControlLeft).setOnClickListener { leftClick() }
        val preview_video_right_next = R.drawable.preview_video_right_next
        // A null or empty argument falls back to the label 提交.
        requireView().findViewById<TextView>(R.id.previewControlRight).text = if (rightText.isNullOrEmpty()) "提交" else rightText
        // The icon follows the argument, not the shown label: exactly 提交 picks the submit
        // drawable, and any other value picks the next drawable.
        val rrr = if (Utils.isStringEquals(rightText, "提交")) {
            R.drawable.preview_video_right_submit
        } else {
            preview_video_right_next
        }
        val rightDrawable = resources.getDrawable(rrr)
        // setCompoundDrawables draws at the given bounds, so they are set here to a 52dp square
        // placed above the text.
        rightDrawable.setBounds(0, 0, Utils.dip2px(52f), Utils.dip2px(52f))
        requireView().findViewById<TextView>(R.id.previewControlRight)
                .setCompoundDrawables(null, rightDrawable, null, null)
        requireView().findViewById<TextView>(R.id.previewControlRight).setOnClickListener { view ->
            requireView().findViewById<TextView>(R.id.previewControlRight).isEnabled = false
            if (fromTakeVideo) {
                // 拍照或者摄影的
                val bean = VideoLocalCallBackBean(localPath, conver, duration)
                // A path that already has a stored success result is not uploaded again; the
                // cached bean is sent back immediately.
                if (uploadSuccessMap[localPath] == null) {
                    submit(localPath, bean)
                } else {
                    TakeVideoScoreBridge.takeVideoBridgeCallback?.videoBridgeCallback(bean, uploadSuccessMap[localPath])
                    requireView().findViewById<TextView>(R.id.previewControlRight).isEnabled = true
                }
            } else {
                TakeVideoScoreBridge.iTakeVideoClickListener?.onNext()
            }
        }
        // Uses activity!!, which is safe because the fragment is attached while its view is being
        // created.
        mDialog = TakeVideoLoadingDialog(activity!!, "文件上传中...")
    }

    fun getTakeVideoControlView(): TakeVideoControlView {
        // Uses requireView, so it throws if called before the view exists or after it is
        // destroyed.
        return requireView().findViewById(R.id.videoControlView) as TakeVideoControlView
    }

    fun getVideoView(): PreVideoView {
        return requireView().findViewById(R.id.previewVideo) as PreVideoView
    }

    /**
     * 返回上一级
     */
    open fun closePage() {
        // This is a hook for subclasses; by default it just goes back.
        onBackPressed()
    }

    /**
     * Empty hook that subclasses can override to react to a failed upload.
     */
    open fun callUploadError() {

    }

    /**
     * 提交视频
     */
    fun submit(videoPath: String, localCallBackBean: VideoLocalCallBackBean?) {
        // The singleton manager receives the md5 of the path as its id, the path and OSS folder,
        // and the listener before the request is launched. A later submit overwrites all of these.
        mDialog?.show()
        CommonAliUploadNewManager.getInstance().setCurrentId(Utils.md5(videoPath))
        CommonAliUploadNewManager.getInstance().initUploadParams(videoPath, ossPath)
        CommonAliUploadNewManager.getInstance().setAliCallBackListener(SubmitAliCallbackListener(this, localCallBackBean, videoPath))
        // The request runs off the main thread in this fragment's MainScope, and onDestroyView
        // cancels it.
        launch(Dispatchers.IO) {
            CommonAliUploadNewManager.getInstance().requestAliUploadParams(bucketName)
        }

    }

    /**
     * 左边按钮的点击事件
     */
    open fun leftClick() {
        onBackPressed()
    }

    override fun onResume() {
        super.onResume()
        if (requireView().findViewById<PreVideoView>(R.id.previewVideo) != null && !requireView().findViewById<PreVideoView>(R.id.previewVideo)
                        .isPlaying) {
            // Resumes the video when returning to the screen, but only if it is not already
            // playing.
            requireView().findViewById<PreVideoView>(R.id.previewVideo).resume()
        }
    }

    override fun onPause() {
        super.onPause()
        if (requireView().findViewById<PreVideoView>(R.id.previewVideo) != null) {
            // canPause keeps pause from being called on a player that cannot pause yet.
            if (requireView().findViewById<PreVideoView>(R.id.previewVideo).canPause()) {
                requireView().findViewById<PreVideoView>(R.id.previewVideo).pause()
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        mDialog?.dismiss()
        stopPlaybackVideo()
        // Clearing the manager's listener means it no longer holds this fragment after the view is
        // gone.
        CommonAliUploadNewManager.getInstance().setAliCallBackListener(null)
        // Only the children are cancelled, so the scope stays usable if the view is created again.
        coroutineContext.cancelChildren()
    }

    private fun stopPlaybackVideo() {
        // Any exception is logged so that teardown and error handling carry on.
        try {
            requireView().findViewById<PreVideoView>(R.id.previewVideo).stopPlayback()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
