/*
 * Reads the video's path, duration, cover, source and size limit lazily from the starting intent
 * and plays the file. Playback starts once the player is prepared, and a tap toggles pause. Only
 * the confirm button sets a result, so close and retake/reselect finish with the activity's
 * default canceled result.
 */
package com.sybelio.library.takevideo

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.Window
import android.widget.ImageView
import android.widget.TextView
import android.widget.VideoView
import com.sybelio.view.toast.YQZYToast
import java.io.File

/**
 * 视频预览界面：播放录制或选择的视频。确定后把视频路径、时长（毫秒）和封面作为 OK 结果交回上一页，
 * 重拍/重选或关闭则直接返回。
 */
class YQPreVideoActivity : Activity() {

    // 视频路径
    private val localPath by lazy { intent.getStringExtra("record_video_path") }

    // 视频时长，毫秒
    private val duration by lazy { intent.getLongExtra("record_video_duration", 0) }

    // 视频封面
    private val conver by lazy { intent.getStringExtra("record_video_conver") }

    // 1：从手机选择的视频
    private val fromWhere by lazy { intent.getIntExtra("video_from_where", 0) }

    // 视频最大大小，M
    private val maxSize by lazy { intent.getLongExtra("record_video_maxsize", 150) }

    private val videoView by lazy { findViewById<VideoView>(R.id.previewVideo) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.preview_video_layout)
        // An empty path only shows a warning and does not close the page.
        if (localPath.isNullOrEmpty()) {
            YQZYToast.getCustomToast("视频地址为空!").show()
        }
        videoView.setOnPreparedListener { videoView.start() }
        // Returning true marks the error as handled, so the VideoView shows no error dialog of its
        // own.
        videoView.setOnErrorListener { _, _, _ ->
            YQZYToast.getCustomToast("视频播放失败").show()
            true
        }
        // A tap on the video pauses it while playing and resumes it otherwise.
        videoView.setOnClickListener {
            if (videoView.isPlaying) videoView.pause() else videoView.start()
        }
        try {
            videoView.setVideoPath(localPath)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        findViewById<ImageView>(R.id.preViewClose).setOnClickListener { finish() }
        val left = findViewById<TextView>(R.id.previewControlLeft)
        // Source 1 means the video was picked from the phone, so the button reads reselect instead
        // of retake; either way it only finishes.
        left.text = if (fromWhere == 1) "重选" else "重拍"
        left.setOnClickListener { finish() }
        val right = findViewById<TextView>(R.id.previewControlRight)
        right.text = "确定"
        right.setOnClickListener { submit() }
    }

    /**
     * 视频超过最大大小时提示，否则交回结果
     */
    private fun submit() {
        val path = localPath ?: return
        // maxSize is in megabytes: the default 150 allows up to 150 * 1024 * 1024 = 157,286,400
        // bytes. A missing file has length 0 and passes.
        if (File(path).length() > maxSize * 1024 * 1024) {
            YQZYToast.getCustomToast("视频不能超过${maxSize}M").show()
            return
        }
        // The result uses the same extra keys as the starting intent, so the caller reads it back
        // the same way.
        val data = Intent()
        data.putExtra("record_video_path", path)
        data.putExtra("record_video_duration", duration)
        data.putExtra("record_video_conver", conver)
        setResult(Activity.RESULT_OK, data)
        finish()
    }

    override fun onPause() {
        super.onPause()
        // The video is paused only when the view can pause.
        if (videoView.canPause()) {
            videoView.pause()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // stopPlayback releases the player when the page is destroyed.
        videoView.stopPlayback()
    }
}
