/*
 * Drives the video slot of a clock-in screen: it keeps local and uploaded paths for one video and
 * its cover image, copies them into the activity's model videoModel, and switches the views
 * between empty, progress, success and error states. A picked video comes in through preview,
 * which extracts and uploads a first-frame cover, and uploadFile, which uploads the video itself.
 * saveModelLoadUI restores a saved model and resumes whichever step is unfinished. Upload
 * callbacks from ResumableUploadHelper write the network paths back and refresh the UI, while the
 * delete branch of onClick clears all of this state and release cancels pending upload work.
 */
package diyi.book.clockIN

import android.content.Intent
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.brirafen.tools.extension.getDrawableRes
import com.brirafen.tools.extension.dpToPx
import com.brirafen.tools.extension.getFirstFrameInfo
import com.brirafen.tools.extension.getStringRes
import com.brirafen.tools.extension.letGone
import com.brirafen.tools.extension.letInvisible
import com.brirafen.tools.extension.letVisible
import com.brirafen.tools.extension.showDebugToast
import com.brirafen.tools.image.loadUrl
import com.brirafen.tools.utils.CommonLogger
import com.brirafen.tools.utils.Logger
import com.brirafen.tools.utils.StringUtil
import com.jalrorix.commonlib.model.ClockInRequestModel
import diyi.book.R
import diyi.book.databinding.ActivityClockInactivityBinding
import java.io.File

/**
 * initListener registers the activity itself as the click listener for the three views that
 * onClick branches on.
 */
class ClockINVideoHelper(
    var binding: ActivityClockInactivityBinding,
    var activity: ClockINActivity,
    var interactionNodeId: String,
) {
    /**
     * Becomes true once the cover has a network URL, either from the upload callback or from a
     * restored model; it is reset on delete and before each cover upload.
     */
    private var coverUploadStatus: Boolean = false
    /**
     * Holds the last state passed to fileUpdateStatusUI; onClick and requestVideoTypeRestrictions
     * branch on it.
     */
    private var currentVideoUploadStatus: OssUploadTypeUI

    var localVideoPath: String
    var localCoverPath: String
    var localVideoOrigin: String
    var netVideoPath: String
    var netCoverPath: String
    /**
     * Cover width-to-height ratio, 1 by default; a value below 1 makes
     * calculateItemWithImageHeight draw the cover taller than it is wide.
     */
    var whRatio: Float

    /**
     * fileUpdateStatusUI(EMPTY) runs before the path fields are set, which works because it only
     * reads the binding; creating videoModel here lets later methods write its fields without null
     * checks.
     */
    init {
        currentVideoUploadStatus = OssUploadTypeUI.EMPTY
        fileUpdateStatusUI(OssUploadTypeUI.EMPTY)
        if (activity.model.videoModel == null) {
            activity.model.videoModel = ClockInRequestModel.VideoModel()
        }
        currentVideoUploadStatus = OssUploadTypeUI.EMPTY
        localVideoPath = ""
        localCoverPath = ""
        localVideoOrigin = ""
        netVideoPath = ""
        netCoverPath = ""
        whRatio = 1F
    }

    fun initListener() {
        binding.clEmpty.setOnClickListener(activity)
        binding.ivDel.setOnClickListener(activity)
        binding.ivStatus.setOnClickListener(activity)
    }

    /**
     * Takes the original picked path and starts only the cover upload, whose first frame is read
     * from this origin file; the video upload is started separately through uploadFile.
     */
    fun preview(localPath: String) {
        CommonLogger.functionEnter("preview", localPath)
        localVideoOrigin = localPath
        activity.model.videoModel.video_url_local_origin = localVideoOrigin
        fileUpdateStatusUI(OssUploadTypeUI.PROGRESS)
        uploadCoverRequest()
    }

    /**
     * Tapping the status icon retries the upload on ERROR or opens a preview of localVideoPath on
     * SUCCESS; in PROGRESS, PREVIEW or EMPTY it does nothing.
     */
    fun onClick(v: View?) {
        val id = v?.id
        when (id) {
            R.id.cl_empty -> {
                activity.openAlbumOnlyVideo()
            }
            R.id.iv_status -> {
                // 失败时重新上传，成功时预览
                if (currentVideoUploadStatus === OssUploadTypeUI.ERROR) {
                    uploadFile(localVideoPath, activity.model.videoModel.duration)
                } else if (currentVideoUploadStatus === OssUploadTypeUI.SUCCESS) {
                    val intent = Intent(activity, PunchVideoPreviewActivity::class.java)
                    intent.putExtra("punch_video_preview_path", localVideoPath)
                    activity.startActivity(intent)
                    activity.trackEvent("预览视频")
                }
            }
            // If the video already has a network path, the remote file is deleted; otherwise the
            // upload of the local file is stopped. The remote cover is deleted as well, then every
            // path and the ratio are reset and the model gets a fresh empty VideoModel.
            R.id.iv_del -> {
                if (StringUtil.stringIsNotEmpty(netVideoPath)) {
                    ResumableUploadHelper.deleteFile(netVideoPath, true)
                } else {
                    ResumableUploadHelper.stopUploadFile(localVideoPath, interactionNodeId)

                }
                if (StringUtil.stringIsNotEmpty(netCoverPath)) {
                    ResumableUploadHelper.deleteFile(netCoverPath, false)
                }
                fileUpdateStatusUI(OssUploadTypeUI.EMPTY)
                coverUploadStatus = false
                localVideoPath = ""
                localVideoOrigin = ""
                localCoverPath = ""
                netVideoPath = ""
                netCoverPath = ""
                localVideoOrigin = ""
                whRatio = 1F
                // Puts back the default send-button background, undoing the one set by the upload
                // success callback.
                binding.sendTv.setBackgroundResource(R.drawable.bg_clickin_send)
                if (activity.model.videoModel != null) {
                    activity.model.videoModel = ClockInRequestModel.VideoModel()
                }
                // Releases the video compressor and clears the activity's cached compressed files,
                // so a later pick starts from scratch.
                core.silicompressor.VideoCompressor.attach(activity)
                core.silicompressor.VideoCompressor.release()
                activity.compressCachedFileClean()
                activity.trackEvent("删除视频")
            }
        }
    }

    /**
     * An empty path or a missing file shows a debug toast and returns, leaving the UI state and
     * model unchanged; otherwise it shows progress, starts the upload and records the duration and
     * path in the model.
     */
    fun uploadFile(localPath: String, duration: Long) {
        CommonLogger.functionEnter("localPath", localPath, duration.toString())
        localVideoPath = localPath
        if (!StringUtil.stringIsNotEmpty(localVideoPath)) {
            showDebugToast("文件路径为空")
            CommonLogger.ifExecute("!StringUtil.stringIsNotEmpty(localPath")
            return
        }
        val file = File(localVideoPath)
        if (!file.exists()) {
            CommonLogger.ifExecute("!file.exists()")
            showDebugToast("文件不存在，请重新上传")
            return
        }
        fileUpdateStatusUI(OssUploadTypeUI.PROGRESS)
        uploadVideoRequest()
        activity.model.videoModel.duration = duration
        activity.model.videoModel.video_url_local = localVideoPath
    }

    /**
     * Only this method toggles the slot's views and it always updates currentVideoUploadStatus
     * first. PREVIEW looks the same as SUCCESS, and EMPTY or any other value shows the
     * placeholder. PROGRESS makes the status icon invisible rather than gone, so it keeps its
     * layout space.
     */
    private fun fileUpdateStatusUI(ossEventType: OssUploadTypeUI) {
        CommonLogger.functionEnter("fileUpdateStatusUI", ossEventType.toString(), currentVideoUploadStatus.toString())
        currentVideoUploadStatus = ossEventType
        if (ossEventType === OssUploadTypeUI.ERROR) {
            binding.clEmpty.letGone()
            binding.clVideoContent.letVisible()

            binding.ivStatus.letVisible()
            binding.progressBar2.letGone()
            binding.tvDes.text = binding.tvDes.getStringRes(R.string.clock_status_error)
            binding.ivStatus.setImageDrawable(binding.ivStatus.getDrawableRes(R.mipmap.clock_video_content_status_error))
        } else if ((ossEventType === OssUploadTypeUI.SUCCESS)) {
            binding.clEmpty.letGone()
            binding.clVideoContent.letVisible()
            binding.ivStatus.letVisible()
            binding.progressBar2.letGone()
            binding.ivStatus.setImageDrawable(binding.ivStatus.getDrawableRes(R.mipmap.clock_video_content_status_ok))
            binding.tvDes.text = binding.tvDes.getStringRes(R.string.clock_status_ok)
        } else if ((ossEventType === OssUploadTypeUI.PREVIEW)) {
            binding.clEmpty.letGone()
            binding.clVideoContent.letVisible()
            binding.ivStatus.letVisible()
            binding.progressBar2.letGone()
            binding.ivStatus.setImageDrawable(binding.ivStatus.getDrawableRes(R.mipmap.clock_video_content_status_ok))
            binding.tvDes.text = binding.tvDes.getStringRes(R.string.clock_status_ok)
        } else if ((ossEventType === OssUploadTypeUI.PROGRESS)) {
            binding.clEmpty.letGone()
            binding.clVideoContent.letVisible()
            binding.ivStatus.letInvisible()
            binding.progressBar2.letVisible()
            binding.tvDes.text = binding.tvDes.getStringRes(R.string.clock_status_progress)
        } else if ((ossEventType === OssUploadTypeUI.EMPTY)) {
            binding.clEmpty.letVisible()
            binding.clVideoContent.letGone()
        } else {
            binding.clEmpty.letVisible()
            binding.clVideoContent.letGone()
        }
    }

    /**
     * Writes the value straight to the progress bar; uploadVideoRequest's progress callback
     * computes it.
     */
    fun progress(percentage: Int) {
        Logger.d("percentage $percentage")
        binding.progressBar2.progress = percentage
    }

    /**
     * 描述：视频上传的限制条件判断 true 满足上传条件
     */
    fun requestVideoTypeRestrictions(): Boolean {
        // True only after the video upload has succeeded; the cover's upload state is not checked.
        return currentVideoUploadStatus === OssUploadTypeUI.SUCCESS

    }

    /**
     * Restores in priority order: a network video URL means SUCCESS; otherwise an existing
     * compressed local file is uploaded again; otherwise an existing original file is passed back
     * to activity.upload; otherwise the slot shows EMPTY. A null argument also shows EMPTY.
     */
    fun saveModelLoadUI(videoModel: ClockInRequestModel.VideoModel?) {
        CommonLogger.functionEnter("saveModelLoadUI", videoModel.toString())
        if (activity.model.videoModel == null) {
            activity.model.videoModel = ClockInRequestModel.VideoModel()
        }
        if (videoModel != null) {
            localVideoOrigin = videoModel.video_url_local_origin ?: ""

            localVideoPath = videoModel.video_url_local ?: ""
            netVideoPath = videoModel.video_url ?: ""
            localCoverPath = videoModel.img_url_local ?: ""
            netCoverPath = videoModel.img_url ?: ""
            whRatio = videoModel.wh_ratio
            if (StringUtil.stringIsNotEmpty(netVideoPath)) {
                fileUpdateStatusUI(OssUploadTypeUI.SUCCESS)
            } else if (StringUtil.fileExists(localVideoPath)) {
                fileUpdateStatusUI(OssUploadTypeUI.PROGRESS)
                uploadVideoRequest()
            } else if (StringUtil.fileExists(localVideoOrigin)) {
                fileUpdateStatusUI(OssUploadTypeUI.PROGRESS)
                activity.upload(localVideoOrigin)
            } else {
                fileUpdateStatusUI(OssUploadTypeUI.EMPTY)
            }

            // A stored cover URL is shown at once, but a missing one is re-extracted and uploaded
            // only when the model still has a local video path.
            if (StringUtil.stringIsNotEmpty(videoModel.img_url)) {
                coverUploadStatus = true
                calculateItemWithImageHeight(whRatio, netCoverPath)
            } else {
                coverUploadStatus = false
                if (StringUtil.stringIsNotEmpty(videoModel.video_url_local)) {
                    uploadCoverRequest()
                }
            }
        } else {
            fileUpdateStatusUI(OssUploadTypeUI.EMPTY)
        }
    }

    /**
     * With no cover path yet, it extracts the first frame of localVideoOrigin and returns if that
     * yields no path or no file. The local cover is shown at once, and the network URL replaces it
     * when the upload callback fires.
     */
    private fun uploadCoverRequest() {
        if (!StringUtil.stringIsNotEmpty(localCoverPath)) {
            videoFirstFrameFile()
            if (!StringUtil.stringIsNotEmpty(localCoverPath)) {
                return
            }
        }
        val file = File(localCoverPath)
        if (!file.exists()) {
            if (!videoFirstFrameFile().exists()) {
                return
            }
        }
        coverUploadStatus = false
        ResumableUploadHelper.ossSendImage(localCoverPath, interactionNodeId) {
            coverUploadStatus = true
            netCoverPath = it
            activity.model.videoModel.img_url = netCoverPath

            calculateItemWithImageHeight(whRatio, netCoverPath)
        }

        calculateItemWithImageHeight(whRatio, localCoverPath)
    }

    /**
     * On failure the slot shows ERROR. On success it stores the URL in the model, and because the
     * status is then SUCCESS, the check passes and the send button switches to its active
     * background.
     */
    private fun uploadVideoRequest() {
        ResumableUploadHelper.ossSendVideo(localVideoPath, interactionNodeId, activity, failCallback = {
            fileUpdateStatusUI(OssUploadTypeUI.ERROR)
        }, progressCallback = { total, current ->
            //视频压缩占比50%，上传占比50%
            progress((total * 100F / current / 2).toInt() + COMPRESS_PERCENTAGE)
        }, successCallback = {
            fileUpdateStatusUI(OssUploadTypeUI.SUCCESS)
            netVideoPath = it
            activity.model.videoModel?.video_url = netVideoPath
            if (requestVideoTypeRestrictions()) {
                binding.sendTv.setBackgroundResource(R.drawable.bg_good_order_item_3)
            }
        })

    }

    /**
     * The cover is 150dp wide. At a density of 2 that is 300px: a ratio of 1 or more gives a 300px
     * height, and a ratio like 0.56 gives 300 × 1.35 = 405px.
     */
    private fun calculateItemWithImageHeight(imgWhRatio: Float = 1F, imageUrl: String) {
        val viewWidth = dpToPx(activity, 150F).toInt() // 定义视频的宽度
        val params = binding.ivCover.layoutParams as ConstraintLayout.LayoutParams
        params.width = viewWidth
        if (imgWhRatio >= 1F) {
            //正常情况
            params.height = viewWidth
        } else {
            //竖屏视频
            params.height = (viewWidth * 1.0f * 1.35).toInt()
        }
        binding.ivCover.layoutParams = params
        binding.ivCover.loadUrl(imageUrl)
    }

    /**
     * Reads the first-frame info for localVideoOrigin. The img_url and wh_ratio keys update
     * localCoverPath and whRatio only when present, and both values are then copied into the
     * model. The returned File may not exist, so callers check it.
     */
    private fun videoFirstFrameFile(): File {
        val pathJson = File(localVideoOrigin).getFirstFrameInfo()
        if (pathJson.has("img_url")) {
            localCoverPath = pathJson["img_url"].asString
        }
        if (pathJson.has("wh_ratio")) {
            whRatio = pathJson["wh_ratio"].asFloat
        }
        activity.model.videoModel.wh_ratio = whRatio
        activity.model.videoModel.img_url_local = localCoverPath
        return File(localCoverPath)
    }

    /**
     * Cancels work held by ResumableUploadHelper; the cover and video state fields are left as
     * they are.
     */
    fun release() {
        ResumableUploadHelper.cancelDisposable()
    }


    /**
     * COMPRESS_PERCENTAGE is added to every upload progress value, so the upload fills the upper
     * half of the bar.
     */
    companion object {
        private val COMPRESS_PERCENTAGE = 50
    }
}
