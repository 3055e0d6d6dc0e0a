/*
 * Records a portrait MP4 video with the device camera, then hands the file and a cover frame to a
 * preview screen. Startup runs in a fixed order: the window is set up, the buttons are bound and
 * camera and audio permission is requested. Only when permission is granted is the SurfaceView
 * added, and its surfaceCreated callback opens the camera through initCamera and starts the
 * preview. The record button toggles between startRecording, where initRecorder unlocks the camera
 * for MediaRecorder and writes to the cache directory, and recordCameraStop followed by goPreView.
 * The lifecycle methods share mCamera, mediaRecorder, isRecording and isFirst: onPause releases
 * the camera, and onResume reopens it only after the first surfaceCreated.
 */
package com.sybelio.library.takevideo

import android.Manifest.permission
import android.app.Activity
import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.graphics.PixelFormat
import android.hardware.Camera
import android.media.MediaMetadataRetriever
import android.media.MediaRecorder
import android.os.Bundle
import android.view.KeyEvent
import android.view.SurfaceHolder
import android.view.SurfaceView
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.RelativeLayout

import com.cloud.permission.library.MixPermission
import com.sybelio.download.CacheManager
import com.sybelio.library.takevideo.constant.AspectRatio
import com.sybelio.library.takevideo.constant.Size
import com.sybelio.library.takevideo.constant.SizeMap
import com.sybelio.utils.FileUtils
import com.sybelio.view.toast.YQZYToast

import java.io.IOException
import java.util.Comparator
import java.util.SortedSet

import kotlin.coroutines.CoroutineContext

import kotlinx.android.synthetic.main.take_video_layout.*
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The activity is its own recorder listener, surface callback and click handler, and it is a
 * CoroutineScope backed by mainScope, so each launch in this class runs on the main thread until
 * onDestroy cancels it.
 */
class YQTakeVideoActivity : Activity(), MediaRecorder.OnErrorListener, MediaRecorder.OnInfoListener,
    SurfaceHolder.Callback, View.OnClickListener, CoroutineScope {


    /**
     * Stays null until permission is granted; chooseOptimalSize reads its width and height with
     * !!.
     */
    var surfaceView: SurfaceView? = null

    /**
     * One retriever is shared by every goPreView call and is used on the IO dispatcher to grab the
     * cover frame.
     */
    val retriever = MediaMetadataRetriever()

    private val mainScope = MainScope()

    /**
     * Delegating to mainScope lets the bare launch and cancel() calls in this class act on the
     * main-thread scope.
     */
    override val coroutineContext: CoroutineContext
        get() = mainScope.coroutineContext

    //宽高比
    private var mAspectRatio: AspectRatio? = null

    /**
     * Holds the last preview size chosen by initCamera; 720×480 applies until the first camera
     * opens.
     */
    private var previewWidth = 720

    private var previewHeight = 480

    /**
     * Passed to setVideoSize in initRecorder; 720×480 is used if initCamera never picked a size.
     */
    private var videoWidth = 720

    private var videoHeight = 480

    /**
     * Set by initRecorder to the new MP4 path and read by goPreView and onInfo; it is empty before
     * the first recording.
     */
    private var localPath: String = ""

    /* 定义系统所用的照相机 */
    private var mCamera: Camera? = null

    /* 当前是否在录像 */
    private var isRecording = false

    private var mSurfaceHolder: SurfaceHolder? = null

    /* 是否尚未执行 surfaceCreated */
    private var isFirst = true

    /* 视频最长录制时间 */
    private val totalTime: Long by lazy {
        // The value is in seconds, because initRecorder multiplies it by 1000 for setMaxDuration;
        // the default of 300 becomes 300000 ms.
        intent.getLongExtra("record_video_maxduration", 60 * 5L)
    }

    /* 前后置摄像头 */
    private var frontCamera = 0

    /* 录像机 */
    private var mediaRecorder: MediaRecorder? = null

    /**
     * Groups the supported preview sizes by aspect ratio; it is refilled on every camera open.
     */
    private val mPreviewSizes = SizeMap()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        //隐藏标题
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        //设置屏幕常亮
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        //设置全屏
        window.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        )
        window.setFormat(PixelFormat.TRANSLUCENT)

        // initView must run after requestWindowFeature, because initView calls setContentView and
        // window features have to be requested before any content is set.
        initView()
        // No camera is opened here; the camera opens only on the grant path, through
        // surfaceCreated.
        checkPermission()
    }

    /**
     * The button and chronometer get the maximum duration here, and recordCameraStop sets them
     * back to that value after each take.
     */
    protected fun initView() {
        setContentView(R.layout.take_video_layout)
        takeVideoCameraSwitchBtn.setOnClickListener(this)
        takeVideoBtn.setOnClickListener(this)
        takeVideoCloseBtn.setOnClickListener(this)
        takeVideoBtn.setTotalTime(totalTime)
        takeVideoChronometer.initTime(totalTime)
    }

    /**
     * 检查相机与录音权限
     */
    private fun checkPermission() {
        // onDenied receives the denied permissions, and onGranted is the only route that builds
        // the preview surface.
        MixPermission.with(this)
            .runtime()
            .permission(permission.CAMERA, permission.RECORD_AUDIO)
            .onDenied {
                deniedPermission(it)
            }
            .onGranted {
                initSurfaceHolder()
            }
            .start()
    }

    private fun initSurfaceHolder() {
        surfaceView = SurfaceView(this)
        /* 取得 SurfaceHolder 并设置回调 */
        mSurfaceHolder = surfaceView!!.holder
        mSurfaceHolder!!.addCallback(this)
        // PUSH_BUFFERS is the surface type older Android versions require for camera preview;
        // newer versions set it automatically.
        mSurfaceHolder!!.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS)
        // Adding the view to preViewGroup is what makes the system create the surface and call
        // surfaceCreated.
        findViewById<RelativeLayout?>(R.id.preViewGroup)?.addView(surfaceView)
    }

    /**
     * 没有获取到权限
     */
    protected fun deniedPermission(permissions: MutableList<String>) {
        // An empty list shows no dialog, and the activity stays open.
        if (permissions.isNotEmpty()) {
            AlertDialog.Builder(this).setMessage(resources.getString(R.string.take_video_no_permission))
                .setPositiveButton(
                    R.string.take_video_cancel,
                    object : DialogInterface.OnClickListener {
                        override fun onClick(dialog: DialogInterface, which: Int) {
                            dialog.dismiss()
                            finish()
                        }
                    }
                ).setNegativeButton(R.string.take_video_setting_permission,
                    object : DialogInterface.OnClickListener {
                        override fun onClick(dialog: DialogInterface, which: Int) {
                            dialog.dismiss()
                            // Opens the app's permission settings with request code 11, and the
                            // activity finishes right afterwards.
                            MixPermission.with(this@YQTakeVideoActivity)
                                .runtime()
                                .setting()
                                .start(11)
                            finish()
                        }
                    }
                ).setCancelable(false).show()
        }
    }

    /**
     * 自动对焦
     */
    private fun autoFoucus() {
        // autoFocus is called only when the mode is FOCUS_MODE_AUTO; in continuous-video mode the
        // camera focuses by itself and the call is skipped.
        if (null != mCamera) {
            val para = mCamera!!.parameters //获取相机配置信息
            if (Camera.Parameters.FOCUS_MODE_AUTO == para.focusMode) { //当前如果是自动调焦的模式执行自动调焦操作
                mCamera?.autoFocus(null) //这里自动调焦。需要相机进行自动调焦
            }
        }
    }

    /**
     * 重新连接相机预览
     */
    private fun handleSurfaceChanged() {
        // Without an open camera there is nothing to preview, so the screen closes.
        if (mCamera == null) {
            finish()
            return
        }
        try {
            mCamera!!.setDisplayOrientation(90)
            mCamera!!.setPreviewDisplay(mSurfaceHolder)
            mCamera!!.startPreview()
            autoFoucus()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 返回相机支持的所有预览尺寸
     */
    private fun getResolutionList(camera: Camera): List<Camera.Size> {
        val parameters = camera.parameters
        return parameters.supportedPreviewSizes
    }

    /**
     * 获取录像| 初始化参数
     */
    private fun initCamera(): Boolean {
        try {
            // frontCamera holds a CameraInfo facing constant; its initial 0 equals
            // CAMERA_FACING_BACK, so recording starts on the back camera.
            mCamera =
                if (frontCamera == Camera.CameraInfo.CAMERA_FACING_BACK) Camera.open(Camera.CameraInfo.CAMERA_FACING_BACK) else Camera.open(
                    Camera.CameraInfo.CAMERA_FACING_FRONT
                )

            /* 取得相机参数 */
            val params = mCamera!!.parameters
            // The loop sets continuous-video focus when any supported mode string contains it.
            val flashModes = params.supportedFocusModes
            for (mode in flashModes) { //设置实时聚焦
                if (mode.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO)) {
                    params.focusMode = Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO
                }
            }
            // 自动聚焦模式
            if (Camera.CameraInfo.CAMERA_FACING_BACK == frontCamera) {
                //非实时聚焦，就用自动聚焦
                if (Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO != params.focusMode) {
                    // Only the back camera falls back to auto focus; the front camera keeps its
                    // current mode when continuous video is unsupported.
                    params.focusMode = Camera.Parameters.FOCUS_MODE_AUTO
                }
            }

            // The map is cleared because initCamera runs again on a camera switch and on resume,
            // and the previous camera's sizes must not mix in.
            mPreviewSizes.clear()
            getResolutionList(mCamera!!).forEach {
                mPreviewSizes.add(Size(it.width, it.height))
            }

            var size: Size?
            var sizes: SortedSet<Size>?
            if (mAspectRatio == null) {
                // Defaults to 4:3 only on the first open; a ratio chosen later by
                // chooseAspectRatio is kept for later opens.
                mAspectRatio = AspectRatio.of(4, 3)
            }

            // sizes is null when no preview size has the current ratio; chooseAspectRatio then
            // picks a ratio the camera does have.
            sizes = mPreviewSizes.sizes(mAspectRatio)
            if (sizes == null) { // Not supported
                mAspectRatio = chooseAspectRatio()
                sizes = mPreviewSizes.sizes(mAspectRatio)
            }

            // The same sorted set supplies both the preview size and the video size; a null set or
            // size throws here, and the catch makes initCamera return false.
            size = chooseOptimalSize(sizes!!)
            //设置大小和方向等参数
            previewWidth = size!!.width
            previewHeight = size.height

            size = chooseVideoSize(sizes)
            videoHeight = size!!.height
            videoWidth = size.width

            // 设置已经调整好的相机参数
            mCamera!!.parameters = params
            mCamera!!.lock()
            //改成竖屏录制
            mCamera!!.setDisplayOrientation(90)
            return true
        } catch (e: RuntimeException) {
        } catch (e: Throwable) {
            e.printStackTrace()
        }
        // Any exception ends here with false, and callers then skip the preview (surfaceCreated,
        // onResume) or re-enable the switch button (switchCamera).
        return false
    }

    /* 选择最匹配的宽高比 */
    private fun chooseAspectRatio(): AspectRatio? {
        // Walks the ratios in SizeMap's order and stops at 4:3 if present; otherwise it returns
        // the last ratio, or null when the map is empty.
        var r: AspectRatio? = null
        for (ratio: AspectRatio in mPreviewSizes.ratios()) {
            r = ratio
            if (ratio == AspectRatio.of(4, 3)) {
                break
            }
        }
        return r
    }

    /**
     * 选择预览的SIZE，若有尺寸比预览控件尺寸大则选取，没有则选取最后一个尺寸
     */
    private fun chooseOptimalSize(sizes: SortedSet<Size>): Size? {
        // Returns the first size, in the set's order, that covers the view in both dimensions, and
        // the last size if none does. For the front camera the view's dimensions are swapped: a
        // 1080×1920 view becomes 1920×1080, which a 1920×1080 size satisfies. A view not yet laid
        // out reports 0×0, so the first size matches.
        var size: Size? = null
        var width = surfaceView!!.width
        var height = surfaceView!!.height
        if (frontCamera == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            val temp = height
            height = width
            width = temp
        }
        for (s: Size in sizes) {
            size = s
            if (width <= s.width && height <= s.height) {
                break
            }
        }
        return size
    }

    override fun onClick(v: View?) {
        if (v == null) return
        when (v.id) {
            R.id.takeVideoCameraSwitchBtn -> switchCamera()
            R.id.takeVideoBtn -> takeVideoStartOrStop()
            R.id.takeVideoCloseBtn -> closePage()
        }
    }

    /**
     * The button disabled in takeVideoStartOrStop is re-enabled on any return. Only an OK result
     * from the preview (3002) is passed back to the caller, and then this screen closes.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        takeVideoBtn.setEnabled(true)

        if (requestCode == 3002 && resultCode == Activity.RESULT_OK) {
            setResult(Activity.RESULT_OK, data)
            finish()
        }
    }

    /**
     * 开始 或者 停止 录像
     */
    private fun takeVideoStartOrStop() {
        if (isRecording) {
            // Disabling the button blocks a second tap while the preview is being prepared;
            // goPreView re-enables it when the clip is too short.
            takeVideoBtn.setEnabled(false)
            recordCameraStop()
            goPreView(localPath)
        } else {
            recordCameraBegin()
        }
    }

    /**
     * 关闭当前页面
     */
    private fun closePage() {
        // The recorder is released before finishing, so the output file is closed even while
        // recording.
        releaseRecorder()
        if (isRecording) {
            takeVideoBtn.stop()
        }
        finish()
    }

    /**
     * 开始录像
     */
    private fun recordCameraBegin() {
        if (!startRecording()) {
            YQZYToast.getCustomToast("录像启动失败", true).show()
            return
        }

        YQZYToast.getCustomToast(R.string.take_video_to_start, true).show()
        takeVideoCameraSwitchBtn.visibility = View.GONE
        takeVideoCloseBtn.visibility = View.GONE
        takeVideoBtn.start()
        takeVideoChronometer.start()
        takeVideoBtn.isEnabled = false
        // isRecording also makes onKeyDown swallow the back key until recording stops.
        isRecording = true
        // 开始录像一秒后才允许停止
        launch {
            delay(1000)
            takeVideoBtn.isEnabled = true
        }
    }

    /**
     * 选择录像尺寸：返回第一个宽不小于720或高不小于480的尺寸
     */
    private fun chooseVideoSize(choices: SortedSet<Size>): Size? {
        // Returns the first option, in set order, that is not smaller than 720×480 in both
        // dimensions. For example, 640×480 qualifies because its height is not below 480, while
        // 352×288 is skipped. If no option qualifies, the result may be null.
        var size: Size? = null
        for (option in choices) {
            if (720 > option.width && 480 > option.height) {
                if (choices.size / 2 == 0) {
                    size = option
                }
                continue
            }
            return option
        }
        return size
    }

    /**
     * 立即停止录像
     */
    private fun recordCameraStop() {
        // Gated on the button's own recording state rather than isRecording, so isRecording is
        // cleared only inside this branch.
        if (takeVideoBtn.isRecording()) {
            releaseRecorder()
            showStartView()
            takeVideoChronometer.stop()
            takeVideoBtn.stop()
            takeVideoBtn.setTotalTime(totalTime)
            takeVideoChronometer.initTime(totalTime)
            isRecording = false
        }
    }

    /**
     * 跳转录制的视频预览页面
     */
    protected fun goPreView(localPath: String?) {
        // A duration of 1 or less counts as too short: the button is re-enabled and the recorded
        // file stays in the cache.
        val duration = takeVideoChronometer.getDuration()
        if (duration <= 1) {
            takeVideoBtn.isEnabled = true
            YQZYToast.getCustomToast("拍摄时间过短!").show()
            return
        }
        launch(Dispatchers.Main) {
            // The cover path comes from the cache manager, keyed by the video path. A frame is
            // extracted only when that file is missing or empty, and any failure is swallowed, so
            // the path is returned whether or not a frame was saved.
            val convertPath = withContext(Dispatchers.IO) {
                val bitmapPath = CacheManager.getInstance().getCacheFile(localPath)
                if (!bitmapPath.exists() || bitmapPath.length() == 0L) {
                    try {
                        retriever.setDataSource(localPath)
                        val bitmap = retriever.frameAtTime
                        FileUtils.saveFile(bitmap, bitmapPath.absolutePath)
                    } catch (ignore: Throwable) {
                    }
                }
                bitmapPath.absolutePath
            }
            if (localPath != null) {
                val intent = Intent(this@YQTakeVideoActivity, YQPreVideoActivity::class.java)
                intent.putExtra("record_video_path", localPath)
                intent.putExtra("record_video_conver", convertPath)
                // The duration is passed to the preview multiplied by 1000.
                intent.putExtra("record_video_duration", duration * 1000)
                startActivityForResult(intent, 3002)
            }
        }
    }

    /**
     * 释放录像
     */
    private fun releaseRecorder() {
        // Listeners are detached first so that no onInfo or onError callback reaches the activity
        // during teardown. stop() throws when the recorder never started or recorded no data, and
        // the catch absorbs that. The field is nulled in every case, so the next startRecording
        // builds a fresh recorder.
        try {
            mediaRecorder?.setOnErrorListener(null)
            mediaRecorder?.setOnInfoListener(null)
            mediaRecorder?.stop()
            mediaRecorder?.reset()
            mediaRecorder?.release()
        } catch (e: Throwable) {
            e.printStackTrace()
        }
        mediaRecorder = null
    }

    /**
     * 初始化 录像器
     */
    private fun initRecorder(): Boolean {
        // The preview must be stopped and the camera unlocked before MediaRecorder.setCamera can
        // take it over. The setter order follows MediaRecorder's state machine: sources, then
        // output format, then encoders, then size, bitrate, output file and prepare. A null camera
        // or any setter failure is caught and the method returns false.
        try {
            // 录像前停止预览并解锁相机
            mCamera!!.stopPreview()
            mCamera!!.unlock()
            mediaRecorder = MediaRecorder()
            mediaRecorder!!.setCamera(mCamera)
            // 这两项需要放在setOutputFormat之前
            mediaRecorder!!.setAudioSource(MediaRecorder.AudioSource.DEFAULT)
            mediaRecorder!!.setVideoSource(MediaRecorder.VideoSource.CAMERA)
            // Set output file format
            mediaRecorder!!.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4)
            // 这两项需要放在setOutputFormat之后
            mediaRecorder!!.setVideoEncoder(MediaRecorder.VideoEncoder.H264)
            mediaRecorder!!.setAudioEncoder(MediaRecorder.AudioEncoder.AAC)
            // The hint is stored in the file so players rotate the video upright: 270 for the
            // mirrored front sensor and 90 for the back sensor.
            if (frontCamera == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                mediaRecorder!!.setOrientationHint(270)
            } else {
                mediaRecorder!!.setOrientationHint(90)
            }
            mediaRecorder!!.setVideoSize(videoWidth, videoHeight)
            // 1 * 1024 * 1024 gives 1048576 bits per second.
            mediaRecorder!!.setVideoEncodingBitRate(1 * 1024 * 1024)
            mediaRecorder!!.setMaxDuration(totalTime.toInt() * 1000)
            mediaRecorder!!.setPreviewDisplay(mSurfaceHolder!!.getSurface())
            val cacheStorage = CacheManager.getInstance().getCacheDirectory()
            // Each recording gets a new file named by the current time in milliseconds. localPath
            // is updated before prepare, so it names the new file even if prepare fails.
            val filePath = cacheStorage.absolutePath + "/" + System.currentTimeMillis() + ".mp4"
            localPath = filePath
            mediaRecorder!!.setOutputFile(filePath)
            mediaRecorder!!.prepare()
            // After prepare, MEDIA_RECORDER_INFO_MAX_DURATION_REACHED arrives in onInfo.
            mediaRecorder!!.setOnInfoListener(this)
            mediaRecorder!!.setOnErrorListener(this)
            return true
        } catch (e: IllegalStateException) {
            e.printStackTrace()
        } catch (e: IOException) {
            e.printStackTrace()
        } catch (e: Throwable) {
            e.printStackTrace()
        }
        return false
    }

    /**
     * 恢复录像前的界面
     */
    private fun showStartView() {
        // Restores the buttons that recordCameraBegin hid.
        takeVideoCloseBtn.visibility = View.VISIBLE
        takeVideoCameraSwitchBtn.visibility = View.VISIBLE
        takeVideoBtn.stop()
    }

    /**
     * 开启录像
     */
    private fun startRecording(): Boolean {
        // An existing recorder is reused. If start fails, the recorder is released so the next
        // attempt rebuilds it.
        if (mediaRecorder == null) {
            if (!initRecorder()) {
                return false
            }
        }
        try {
            mediaRecorder!!.start()
            return true
        } catch (e: Throwable) {
            releaseRecorder()
            e.printStackTrace()
            return false
        }
    }

    /**
     * 切换摄像头
     */
    private fun switchCamera() {
        if (mCamera == null) {
            return
        }

        //Camera.getNumberOfCameras() 判断设备是否有2个或以上摄像头
        if (Camera.getNumberOfCameras() >= 2) {
            takeVideoCameraSwitchBtn.isEnabled = false

            if (mCamera != null) {
                mCamera!!.stopPreview()
                mCamera!!.release()
                mCamera = null
            }

            when (frontCamera) {
                Camera.CameraInfo.CAMERA_FACING_FRONT -> {
                    frontCamera = Camera.CameraInfo.CAMERA_FACING_BACK
                }

                Camera.CameraInfo.CAMERA_FACING_BACK -> {
                    frontCamera = Camera.CameraInfo.CAMERA_FACING_FRONT
                }
            }
            // initCamera opens the camera for the new facing and sets its focus, preview and video sizes.
            if (!initCamera() || mCamera == null) {
                takeVideoCameraSwitchBtn.isEnabled = true
                return
            }

            try {
                mCamera!!.lock()
                //改成竖屏录制
                mCamera!!.setDisplayOrientation(90)
                mCamera!!.setPreviewDisplay(mSurfaceHolder)
                mCamera!!.startPreview()
                autoFoucus()
            } catch (e: IOException) {
                mCamera!!.release()
                mCamera = null
            }
            takeVideoCameraSwitchBtn.isEnabled = true
        }
    }

    /**
     * On a recorder error, recording stops without opening the preview.
     */
    override fun onError(mr: MediaRecorder?, what: Int, extra: Int) {
        //出错
        recordCameraStop()
    }

    /**
     * Reaching the maximum duration follows the same stop-then-preview path as a manual stop.
     */
    override fun onInfo(mr: MediaRecorder?, what: Int, extra: Int) {
        if (what == MediaRecorder.MEDIA_RECORDER_INFO_MAX_DURATION_REACHED) {
            //到时间
            recordCameraStop()
            goPreView(localPath)
        }
    }

    /**
     * Re-attaches the preview to the new holder; if no camera is open, the NullPointerException is
     * caught and logged.
     */
    override fun surfaceChanged(holder: SurfaceHolder, format: Int, width: Int, height: Int) {
        mSurfaceHolder = holder
        try {
            //改成竖屏录制
            mCamera!!.setDisplayOrientation(90)
            mCamera!!.setPreviewDisplay(mSurfaceHolder)
            mCamera!!.startPreview()
            autoFoucus()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * If initCamera fails, the method returns before isFirst is cleared, so onResume keeps
     * skipping camera setup.
     */
    override fun surfaceCreated(holder: SurfaceHolder) {
        if (mCamera == null) {
            if (!initCamera()) {
                return
            }
        }
        try {
            handleSurfaceChanged()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        isFirst = false
    }

    /**
     * The camera is released in onPause instead.
     */
    override fun surfaceDestroyed(holder: SurfaceHolder) {
    }

    /**
     * An ongoing recording is stopped without a preview. The camera is then released while the
     * activity is in the background.
     */
    override fun onPause() {
        super.onPause()
        if (isRecording) {
            recordCameraStop()
        }
        /* 若相机未被释放，则进行释放 */
        if (mCamera != null) {
            mCamera!!.release()
            mCamera = null
        }
    }

    /**
     * The first onResume comes before surfaceCreated, so isFirst leaves camera setup to that
     * callback; later resumes reopen the camera on the existing holder.
     */
    override fun onResume() {
        super.onResume()
        if (isFirst) {
            //surfaceCreated 尚未执行时由其负责初始化相机
            return
        }
        if (mCamera == null) {
            try {
                if (initCamera()) {
                    mCamera!!.setPreviewDisplay(mSurfaceHolder)
                    mCamera!!.startPreview()
                    //改成竖屏录制
                    mCamera!!.setDisplayOrientation(90)
                    autoFoucus()
                }
            } catch (e: Exception) {
                if (mCamera != null) {
                    mCamera!!.release()
                    mCamera = null
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        takeVideoChronometer.stop()
        releaseRecorder()
        // Cancels mainScope, which also stops a pending button re-enable or cover extraction.
        cancel()
    }

    /**
     * While recording, back is consumed, so only the record or stop button can end the take.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (isRecording && keyCode == KeyEvent.KEYCODE_BACK) {
            return true
        }
        return super.onKeyDown(keyCode, event)
    }


    /**
     * 尺寸大小比较类
     */
    public class SizeComparator : Comparator<Camera.Size> {

        override fun compare(lhs: Camera.Size, rhs: Camera.Size): Int {
            return compareSizes(lhs, rhs)
        }

        fun compareSizes(lhs: Camera.Size, rhs: Camera.Size): Int {
            // Orders sizes by height, then by width: 640×480 against 720×480 has equal heights, so
            // the result is -80 and 640×480 comes first.
            return if (lhs.height != rhs.height) lhs.height - rhs.height else lhs.width - rhs.width
        }
    }
}
