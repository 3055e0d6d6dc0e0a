/*
 * Records a video with the legacy Camera API and MediaRecorder inside a fragment, then passes the
 * recorded or given video to a preview fragment. Once camera and audio permissions are granted, a
 * SurfaceView is added to preViewGroup, and its holder callbacks open the camera, pick preview and
 * video sizes and start the preview. A tap on the record button unlocks the camera into a newly
 * prepared MediaRecorder and starts the chronometer. A second tap, a recorder error, reaching the
 * maximum duration or onPause all go through recordCameraStop, which releases the recorder and
 * opens the preview. The camera, the recorder, isRecording and localPath are shared by these
 * paths.
 */
package com.sybelio.library.takevideo

import android.Manifest
import android.app.AlertDialog
import android.graphics.PixelFormat
import android.hardware.Camera
import android.media.MediaMetadataRetriever
import android.media.MediaRecorder
import android.os.Bundle
import android.view.LayoutInflater
import android.view.SurfaceHolder
import android.view.SurfaceView
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.RelativeLayout
import android.widget.TextView
import com.cloud.permission.library.MixPermission
import com.sybelio.download.CacheManager
import com.sybelio.library.takevideo.bridge.TakeVideoScoreBridge
import com.sybelio.library.takevideo.constant.AspectRatio
import com.sybelio.library.takevideo.constant.PreviewSize
import com.sybelio.library.takevideo.constant.PreviewSizeMap
import com.sybelio.utils.Utils
import com.sybelio.view.toast.YQZYToast
import java.io.IOException
import java.util.SortedSet
import kotlin.math.ceil
import kotlinx.android.synthetic.main.take_video_new_layout.*
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

open class YQTakeVideoFrg : BaseFrg(), MediaRecorder.OnErrorListener, MediaRecorder.OnInfoListener,
    SurfaceHolder.Callback, View.OnClickListener, CoroutineScope by MainScope() {

    /**
     * Container id that goPreView adds the preview fragment into; arguments!! throws if the
     * fragment was created without arguments.
     */
    private val fragmentId by lazy { arguments!!.getInt("record_fr", 0) }
    /**
     * Nullable because arguments may be absent; goPreView uses it only when no non-empty value was
     * set through setBucketName.
     */
    private val bucketName by lazy { arguments?.getString("video_oss_bucket", "homework") }
    /**
     * Used by goPreView only when setUplaodPath left customUploadPath empty.
     */
    private val path by lazy { arguments?.getString("video_oss_path", "video_oss_path") }
    /**
     * Picks the default aspect ratio in initCamera and the preferred ratio in chooseAspectRatio:
     * false gives 4:3, true gives 1:1.
     */
    private val rateAdjust by lazy { arguments!!.getBoolean("rate_adjust", false) }
    /**
     * Maximum length in seconds: initRecorder multiplies it by 1000 for setMaxDuration. onCreate
     * replaces the 300 with the "record_video_maxduration" argument.
     */
    var totalTime: Long = 300
    var customTotalTime = 0
    var surfaceView: SurfaceView? = null
    private var mSurfaceHolder: SurfaceHolder? = null
    private var mCamera: Camera? = null // 声明一个Camera
    private var mediaRecorder: MediaRecorder? = null// 声明一个MediaRecorder类
    private val retriever = MediaMetadataRetriever()

    /**
     * Defaults that initCamera replaces with the chosen preview size and video size; the video
     * size is what initRecorder passes to setVideoSize.
     */
    private var previewWidth = 720
    private var previewHeight = 480
    private var videoWidth = 720
    private var videoHeight = 480
    private var defaultVideoFrameRate = -1
    /**
     * 0 means back camera and 1 means front. switchCamera toggles it, and it selects the recorder
     * orientation hint and the width/height swap in chooseOptimalSize.
     */
    var frontCamera = 0
    /**
     * Set by initRecorder to a new file for each recording and passed on by stopRecord to the
     * preview.
     */
    protected var localPath = ""
    /**
     * Set true at the end of startRecord and false in recordCameraStop; onPause and closePage
     * check it.
     */
    protected var isRecording = false
    /**
     * When true, the left button stays hidden in setTakeVideoPageState and goPreView.
     */
    var isFirst = false
    /**
     * "提交" for the last item, otherwise "下一题"; sent to the preview as "pre_right_text".
     */
    var preRightText = ""
    private var customBucketName = ""
    /**
     * Cleared and refilled with the open camera's supported preview sizes on each initCamera call.
     */
    private val mPreviewSizes = PreviewSizeMap()
    private var customUploadPath = ""
    /**
     * Once chosen it is kept across camera switches and reopenings; initCamera replaces it only
     * when null or when the camera has no sizes for it.
     */
    private var mAspectRatio: AspectRatio? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Keeps the screen on for the whole page so it does not dim or lock while recording.
        activity?.window?.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        //设置全屏
        activity?.window?.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        )
        activity?.window?.setFormat(PixelFormat.TRANSLUCENT)
        // Read here, before onViewCreated, so initView shows the right limit on the timer and
        // text.
        totalTime = arguments!!.getLong("record_video_maxduration", 300)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.take_video_new_layout, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        // The camera preview is built only after permission is granted, through initSurfaceHolder.
        checkPermission()
    }

    private fun initView() {
        takeVideoCameraSwitchImg.setOnClickListener(this)
        takeVideoBtn.setOnClickListener(this)
        takeVideoCloseBtn.setOnClickListener(this)
        setTotalTimeText(totalTime)
        maxTimeTV.visibility = View.VISIBLE
    }

    /**
     * Shows an existing video instead of the camera when one is given. A local path wins over a
     * URL when both are set, and both go to goPreView with checkTime false, so the short-duration
     * check is skipped. With both empty, the method only pops the back stack and leaves the camera
     * page showing.
     */
    fun setTakeVideoPageState(
        videoUrl: String? = "",
        videoLocalPath: String? = "",
        isFirst: Boolean = false,
        isLast: Boolean = true
    ) {
        this.isFirst = isFirst
        if (!isFirst) {
            takeVideoLeftBtn.visibility = View.VISIBLE
            takeVideoLeftBtn.setOnClickListener {
                TakeVideoScoreBridge.iTakeVideoClickListener?.onLast()
            }
        } else {
            takeVideoLeftBtn.visibility = View.GONE
        }
        preRightText = if (isLast) {
            "提交"
        } else {
            "下一题"
        }
        if (videoUrl.isNullOrEmpty() && videoLocalPath.isNullOrEmpty()) {
            // Pops only when more than one entry exists, so at least one entry always remains on
            // the stack.
            if (fragmentManager?.backStackEntryCount ?: 0 > 1) {
                fragmentManager?.popBackStackImmediate()
            }
            return
        }
        if (!videoLocalPath.isNullOrEmpty()) {
            if (fragmentManager?.backStackEntryCount ?: 0 > 1) {
                fragmentManager?.popBackStackImmediate()
            }
            goPreView(videoLocalPath, false, false)
        } else if (!videoUrl.isNullOrEmpty()) {
            if (fragmentManager?.backStackEntryCount ?: 0 > 1) {
                fragmentManager?.popBackStackImmediate()
            }
            goPreView(videoUrl, false, false)
        }
    }

    fun getLeftBtn(): TextView {
        return takeVideoLeftBtn
    }

    /**
     * Stopping an active recording here also opens the preview. The camera is then released, and
     * surfaceCreated reopens it because mCamera is null.
     */
    override fun onPause() {
        super.onPause()
        if (isRecording) {
            recordCameraStop()
        }
        mCamera?.let {
            it.release()
            mCamera = null
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        takeVideoChronometer.stop()
        releaseRecorder()
        // Cancels this fragment's MainScope, so the delayed button enable and the goPreView
        // coroutine do not run against destroyed views.
        cancel()
    }

    private fun checkPermission() {
        MixPermission.with(this)
            .runtime()
            .permission(
                Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO
            )
            .onDenied {
                deniedPermission(it)
            }
            .onGranted {
                initSurfaceHolder()
            }
            .start()
    }

    /**
     * An empty denied list shows nothing. Both buttons finish the activity, and the settings
     * button first opens the permission settings with request code 11.
     */
    private fun deniedPermission(permissions: List<String>) {
        if (permissions.isEmpty()) {
            return
        }
        AlertDialog.Builder(activity)
            .setMessage(resources.getString(R.string.take_video_no_permission))
            .setPositiveButton(R.string.take_video_cancel) { dialog, which ->
                dialog.dismiss()
                activity?.finish()
            }
            .setNegativeButton(R.string.take_video_setting_permission) { dialog, which ->
                dialog.dismiss()
                MixPermission.with(activity).runtime().setting().start(11)
                activity?.finish()
            }
            .setCancelable(false)
            .show()
    }

    private fun initSurfaceHolder() {
        surfaceView = SurfaceView(activity)
        mSurfaceHolder = surfaceView!!.holder
        mSurfaceHolder!!.addCallback(this)
        val density = activity!!.windowManager.defaultDisplay.width
        val height2 = activity!!.windowManager.defaultDisplay.height
        // The preview is sized to a 3:4 portrait shape from the screen width, for example 1080
        // wide gives 1440 tall.
        val height = density * 4 / 3f // 宽高比3：4，尽量占满整个屏幕
        surfaceView?.let { surfaceView ->
            preViewGroup?.let {
                preViewGroup.addView(
                    surfaceView,
                    RelativeLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, height.toInt()
                    )
                )
            }
        }
        // Runs after the surface view is added, so views a subclass adds here sit above the
        // preview.
        addViewInGroup(preViewGroup)
    }

    override fun onClick(v: View?) {
        // A null view returns without doing anything.
        when (v?.id ?: return) {
            R.id.takeVideoCameraSwitchImg -> {
                switchCamera()
            }
            R.id.takeVideoBtn -> {
                takeVideoStartOrStop()
            }
            R.id.takeVideoCloseBtn -> {
                closePage()
            }
        }
    }

    open fun takeVideoStartOrStop() {
        if (isRecording) {
            // The button stays disabled while the recorder is released and the preview opens.
            // goPreView enables it again, or it is enabled again on the short-recording path.
            takeVideoBtn.isEnabled = false
            recordCameraStop()
        } else {
            recordCameraBegin()
        }
    }

    /**
     * With checkTime true, a chronometer duration of 1 or less shows a "too short" toast,
     * re-enables the button and opens no preview. Otherwise a coroutine builds the preview
     * arguments, adds the preview over this fragment in the fragmentId container and puts it on
     * the back stack, so back returns here. A null localPath does nothing inside the coroutine.
     */
    open fun goPreView(localPath: String?, hasTakeVideo: Boolean, checkTime: Boolean = true) {
        if (!isFirst) {
            takeVideoLeftBtn.visibility = View.VISIBLE
        }
        val duration = takeVideoChronometer.duration
        if (duration <= 1 && checkTime) {
            takeVideoBtn.isEnabled = true
            YQZYToast.getCustomToast("拍摄时间过短!").show()
            return
        }
        launch(Dispatchers.Main) {
            localPath?.let {
                var preVideoFrg = getPreVideoFrg()
                var bundle = Bundle()
                bundle.putString("record_video_path", localPath)
                bundle.putString("record_video_conver", "")
                // The chronometer duration is multiplied by 1000 before it is passed, so 12
                // becomes 12000.
                bundle.putLong("record_video_duration", duration * 1000)
                bundle.putString(
                    "video_oss_bucket",
                    if (Utils.isStringEmpty(customBucketName)) bucketName else customBucketName
                )
                bundle.putString(
                    "video_oss_path",
                    if (Utils.isStringEmpty(customUploadPath)) path else customUploadPath
                )
                bundle.putString("pre_right_text", preRightText)
                bundle.putBoolean("pre_from_take_video", hasTakeVideo)
                preVideoFrg.arguments = bundle
                // commitAllowingStateLoss lets the commit go through even when state was already
                // saved, as when onPause stops a recording.
                fragmentManager?.beginTransaction()
                    ?.add(fragmentId, preVideoFrg)
                    ?.hide(this@YQTakeVideoFrg)
                    ?.show(preVideoFrg)
                    ?.addToBackStack("prevideo")
                    ?.commitAllowingStateLoss()
                takeVideoBtn.isEnabled = true
            }
        }
    }

    /**
     * Override point for subclasses that need their own preview fragment type.
     */
    open fun getPreVideoFrg(): YQPreVideoFrg {
        return YQPreVideoFrg()
    }

    /**
     * The recorder is released before the activity finishes, so no recording is left running.
     */
    open fun closePage() {
        releaseRecorder()
        if (isRecording) {
            takeVideoBtn.stop()
        }
        activity?.finish()
    }

    /**
     * 录像机开始录像
     */
    open fun recordCameraBegin() {
        // 初始化录像机，录像机进入就绪状态，成功返回true，失败返回false
        if (!startRecording()) {
            // On failure no UI state changes: isRecording stays false and the bridge callback
            // receives "end".
            YQZYToast.getCustomToast("录像启动失败", true).show()
            TakeVideoScoreBridge.audioRecordBridgeCallback?.onCallBackRecordStart("end")
            return
        }
        startRecord()
        // 延迟1秒后才允许点击停止
        launch {
            delay(1000)
            takeVideoBtn.isEnabled = true
        }
    }


    /**
     * Open so subclasses can change the recording UI. isRecording is set last, after the
     * chronometer starts.
     */
    open fun startRecord() {
        takeVideoLeftBtn.visibility = View.GONE
        maxTimeTV.text = "点击结束"
        YQZYToast.getCustomToast(R.string.take_video_to_start, true).show()
        takeVideoCameraSwitchImg.visibility = View.GONE
        takeVideoBtn.start()
        takeVideoChronometer.start()
        takeVideoBtn.isEnabled = false
        isRecording = true
    }

    /**
     * A recorder is built only when none exists. If start throws, the recorder is released and
     * nulled, so the next attempt builds a new one.
     */
    private fun startRecording(): Boolean {
        var startRecordSuccess = false
        if (mediaRecorder == null) {
            if (!initRecorder()) return false
        }
        try {
            mediaRecorder!!.start() //开始录像
            startRecordSuccess = true
        } catch (e: Throwable) {
            releaseRecorder()
            e.printStackTrace()
        }
        return startRecordSuccess
    }

    /**
     * 初始化录像机，进入就绪状态
     */
    private fun initRecorder(): Boolean {
        // The order of steps follows MediaRecorder's state rules. The camera is stopped and
        // unlocked before setCamera. The source is set before the output format, and the format
        // before encoder, size and output file. prepare comes last. Any exception returns false.
        try {
            //1、停止录像机预览，为录像机设置参数做准备
            mCamera!!.stopPreview()
            //2、解锁，这样可以把Camera权利交给MediaRecorder
            mCamera!!.unlock()
            //3、组装MediaRecorder
            mediaRecorder = MediaRecorder()
            //3.1 设置Camera
            mediaRecorder!!.setCamera(mCamera)
            //3.2 设置录像来源，摄像头
            mediaRecorder!!.setVideoSource(MediaRecorder.VideoSource.CAMERA)
            //3.4 设置视频输出格式
            mediaRecorder!!.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4)
            //3.6 设置视频编码方式
            val videoEncoder = MediaRecorder.VideoEncoder.H264
            mediaRecorder!!.setVideoEncoder(videoEncoder)
            // The front camera gets 270 and the back camera 90, which matches the 90-degree
            // display rotation used for the preview.
            if (frontCamera == 1) {
                mediaRecorder!!.setOrientationHint(270)
            } else {
                mediaRecorder!!.setOrientationHint(90)
            }
            //3.7 设置视频的比特率
            val bitRate = 1048576
            mediaRecorder!!.setVideoEncodingBitRate(bitRate)
            //3.10 设置录像的时间长度
            val maxDuration = totalTime.toInt() * 1000
            mediaRecorder!!.setMaxDuration(maxDuration)
            //3.11 设置用于显示的预览界面
            mediaRecorder!!.setPreviewDisplay(mSurfaceHolder!!.surface)
            mediaRecorder!!.setVideoSize(videoWidth, videoHeight)
            val externalCacheDir = CacheManager.getInstance().cacheDirectory
            // Named by the current time in milliseconds, so each recording gets its own file in
            // the cache directory.
            localPath = externalCacheDir.absolutePath + "/" + System.currentTimeMillis() + ".mp4"
            mediaRecorder!!.setOutputFile(localPath)
            //4、准备录像机，进入就绪状态
            mediaRecorder!!.prepare()
            mediaRecorder!!.setOnInfoListener(this)
            mediaRecorder!!.setOnErrorListener(this)
        } catch (e: IllegalStateException) {
            e.printStackTrace()
            return false
        } catch (e: IOException) {
            e.printStackTrace()
            return false
        } catch (e: Throwable) {
            e.printStackTrace()
            return false
        }
        return true
    }

    /**
     * Every recorder error is handled like a normal stop, so whatever was recorded goes through
     * goPreView's duration check.
     */
    override fun onError(mediaRecorder: MediaRecorder?, what: Int, extra: Int) {
        recordCameraStop()
    }

    /**
     * Only the max-duration event is acted on; all other info codes are ignored.
     */
    override fun onInfo(mediaRecorder: MediaRecorder?, what: Int, extra: Int) {
        when (what) {
            MediaRecorder.MEDIA_RECORDER_INFO_MAX_DURATION_REACHED -> recordCameraStop()
        }
    }

    /*surfaceHolder.Callback方法*/
    override fun surfaceChanged(surfaceHolder: SurfaceHolder, format: Int, width: Int, height: Int) {
        // Keeps the newest holder and restarts the preview on it. A null camera throws inside the
        // try and is only logged.
        mSurfaceHolder = surfaceHolder
        try {
            mCamera!!.setDisplayOrientation(90) //摄像头进行旋转90°
            mCamera!!.setPreviewDisplay(mSurfaceHolder)
            mCamera!!.startPreview() //开始预览
            autoFoucus()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Opens the camera when it is first created and again after onPause released it. If opening
     * fails, the method returns before any preview starts.
     */
    override fun surfaceCreated(surfaceHolder: SurfaceHolder) {
        if (mCamera == null) {
            if (!initCamera()) return
        }
        try {
            mCamera!!.setPreviewDisplay(mSurfaceHolder)
            mCamera!!.startPreview() //开始预览
            autoFoucus()
            handleSurfaceChanged()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun surfaceDestroyed(surfaceHolder: SurfaceHolder) {}

    /**
     * Triggers a one-shot focus only in AUTO mode; continuous-video focus, when initCamera chose
     * it, needs no call.
     */
    private fun autoFoucus() {
        mCamera?.let {
            val parameters = it.parameters
            if (Camera.Parameters.FOCUS_MODE_AUTO == parameters.focusMode) {
                mCamera?.autoFocus(null)
            }
        }
    }

    /**
     * Does nothing when no camera is open or the device has fewer than two cameras. The switch
     * icon is disabled while the old camera is released and the other one is opened through
     * initCamera, which keeps the current aspect ratio.
     */
    private fun switchCamera() {
        if (mCamera == null) {
            return
        }
        val cameraCount = Camera.getNumberOfCameras() // 得到摄像头的个数
        if (cameraCount < 2) {
            return
        }
        takeVideoCameraSwitchImg.isEnabled = false
        mCamera?.let {
            it.stopPreview()
            //停掉原来摄像头的预览
            it.release()
            //释放资源
            mCamera = null
            //取消原来摄像头
        }
        when (frontCamera) {
            0 -> frontCamera = 1
            1 -> frontCamera = 0
        }
        initCamera()
        mCamera?.let {
            try {
                it.setDisplayOrientation(90) //摄像头进行旋转90°
                it.setPreviewDisplay(mSurfaceHolder)
                it.startPreview() //开始预览
                autoFoucus()
            } catch (e: IOException) {
                // If the new camera cannot show a preview, it is released, leaving mCamera null.
                mCamera!!.release()
                mCamera = null
            }

        }
        takeVideoCameraSwitchImg.isEnabled = true
    }

    /**
     * Finishes the activity when no camera could be obtained.
     */
    private fun handleSurfaceChanged() {
        if (mCamera == null) {
            activity?.finish()
        }
    }

    private fun getResolutionList(camera: Camera): List<Camera.Size> {
        val parameters = camera.parameters
        return parameters.supportedPreviewSizes
    }

    /**
     * The facing constant is passed to Camera.open, and the back camera is 0. Continuous-video
     * focus is used when any supported mode contains it. The back camera otherwise falls back to
     * AUTO. A RuntimeException, which also covers a NullPointerException from the size lookups,
     * returns false without logging.
     */
    private fun initCamera(): Boolean {
        try {
            // 打开摄像头
            val cameraFacing = when (frontCamera) {
                0 -> Camera.CameraInfo.CAMERA_FACING_BACK
                else -> Camera.CameraInfo.CAMERA_FACING_FRONT
            }
            mCamera = Camera.open(cameraFacing)
            // 1、获取到Camera的参数配置对象，并设置参数
            val parameters = mCamera!!.parameters
            //设置聚焦
            val focusModes = parameters.supportedFocusModes
            //循环所有聚焦模式 判断是否含有连续视频聚焦
            for (af in focusModes) {
                if (af.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO)) {
                    parameters.focusMode = Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO
                }
            }
            //相机不是前摄像头时 且如果没有设置聚焦 则设置自动聚焦
            if (cameraFacing == 0 && Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO != parameters.focusMode) {
                parameters.focusMode = Camera.Parameters.FOCUS_MODE_AUTO
            }

            // 设置预览最优分辨率
            mPreviewSizes.clear()
            getResolutionList(mCamera!!).forEach {
                mPreviewSizes.add(PreviewSize(it.width, it.height))
            }
            if (mAspectRatio == null) {
                if (!rateAdjust) {
                    mAspectRatio = AspectRatio.of(4, 3)
                } else {
                    mAspectRatio = AspectRatio.of(1, 1)
                }
            }
            // Sizes are grouped by aspect ratio. When the preferred ratio has none,
            // chooseAspectRatio picks another one from the available ratios.
            var sizes = mPreviewSizes.getSizes(mAspectRatio)
            if (sizes == null) { // Not supported
                mAspectRatio = chooseAspectRatio()
                sizes = mPreviewSizes.getSizes(mAspectRatio)
            }
            val previewSize = chooseOptimalSize(sizes)
            previewWidth = previewSize!!.width
            previewHeight = previewSize.height

            // Chosen from the same ratio group as the preview, so preview and recording share an
            // aspect ratio.
            val videoSize = chooseVideoSize(sizes)
            videoHeight = videoSize!!.height
            videoWidth = videoSize.width

            parameters.setPreviewSize(
                previewWidth,
                previewHeight
            ) // 设置预览图片大小

            // 2、设置Camera参数
            mCamera!!.parameters = parameters
            // 3、锁定Camera
            mCamera!!.lock()
            // The same 90-degree rotation that surfaceChanged and switchCamera apply.
            mCamera!!.setDisplayOrientation(90)
        } catch (e: RuntimeException) {
            return false
        } catch (e: Throwable) {
            e.printStackTrace()
            return false
        }
        return true
    }

    /**
     * 选择预览宽高比
     */
    private fun chooseAspectRatio(): AspectRatio? {
        var r: AspectRatio? = null
        for (ratio: AspectRatio? in mPreviewSizes.ratios) {
            r = ratio
            if (!rateAdjust && ratio == AspectRatio.of(4, 3)) {
                return ratio
            }
            if (rateAdjust && ratio == AspectRatio.of(1, 1)) {
                return ratio
            }
        }
        return r
    }

    /**
     * Returns the first size, in the set's order, that covers both the surface width and height,
     * otherwise the last size. For a front camera the two values are swapped. For example, with a
     * 1080x1440 surface on the back camera, 1920x1440 qualifies and 1920x1080 does not. An
     * unlaid-out view gives 0x0, so the first size qualifies.
     */
    private fun chooseOptimalSize(choices: SortedSet<PreviewSize?>): PreviewSize? {
        var w = surfaceView!!.width
        var h = surfaceView!!.height
        if (frontCamera == 1) {
            val temp = h
            h = w
            w = temp
        }
        var result: PreviewSize? = null
        for (size in choices) {
            result = size
            if (w <= size!!.width && h <= size.height) {
                return size
            }
        }
        return result
    }

    /**
     * 选择录制视频的宽高
     */
    private fun chooseVideoSize(choices: SortedSet<PreviewSize?>): PreviewSize? {
        var r: PreviewSize? = null
        for (size in choices) {
            if (720 <= size!!.width || 480 <= size.height) {
                return size
            }
            if (choices.size / 2 == 0) {
                r = size
            }
        }
        return r
    }

    /**
     * Restores the controls that startRecord hid, except the left button, which goPreView shows.
     */
    private fun showStartView() {
        takeVideoCloseBtn.visibility = View.VISIBLE
        takeVideoCameraSwitchImg.visibility = View.VISIBLE
        takeVideoBtn.stop()
    }

    private fun recordCameraStop() {
        // The button's recording flag acts as the guard, so repeated calls from onError, onInfo,
        // onPause or a tap after the first stop do nothing.
        if (takeVideoBtn.isRecording) {
            // The recorder is stopped before stopRecord, so the MP4 file is finished before the
            // preview gets localPath.
            releaseRecorder()
            showStartView()
            takeVideoChronometer.stop()
            takeVideoBtn.stop()
            setTotalTimeText(totalTime)
            isRecording = false
            stopRecord()
        }
    }

    /**
     * Minutes are rounded up for the text: 300 seconds shows 5 and 90 seconds shows ceil(1.5) = 2.
     */
    private fun setTotalTimeText(totalTime: Long) {
        takeVideoBtn.setTotalTime(totalTime)
        takeVideoChronometer.initTime(totalTime)
        maxTimeTV.text =
            resources.getString(R.string.take_video_max_times, (ceil(totalTime / 60f)).toInt())
    }

    /**
     * Open hook. checkTime keeps its default true here, so very short recordings are rejected.
     */
    open fun stopRecord() {
        goPreView(localPath, true)
    }

    /**
     * The listeners are cleared first, so stopping does not call onError or onInfo again. stop
     * throws when nothing was recorded, which is only logged. The finally block always nulls the
     * field, so the next recording builds a new recorder.
     */
    private fun releaseRecorder() {
        try {
            mediaRecorder?.setOnErrorListener(null)
            mediaRecorder?.setOnInfoListener(null)
            mediaRecorder?.stop()
            mediaRecorder?.reset()
            mediaRecorder?.release()
        } catch (e: Throwable) {
            e.printStackTrace()
        } finally {
            mediaRecorder = null
        }
    }

    /**
     * Takes effect only for previews opened after this call, and only when non-empty.
     */
    fun setBucketName(bucketName: String) {
        this.customBucketName = bucketName
    }

    fun setUplaodPath(uploadPath: String) {
        this.customUploadPath = uploadPath
    }

    // 子类可向预览区域添加视图
    open fun addViewInGroup(parent: ViewGroup) {}
}
