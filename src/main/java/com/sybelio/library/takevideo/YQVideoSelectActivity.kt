/*
 * Shows the device's MP4 videos in a grid, newest first, and lets the user pick one to preview.
 * Pages of 50 rows are read from MediaStore in an IO coroutine, and a cached thumbnail frame is
 * written for each row. The rows are then handed to the adapter on the main thread. mLastTimestamp
 * and mLastId hold the date and id of the last row read, and each query resumes strictly after
 * that pair. Scrolling to the bottom of the grid asks for the next page, and a confirmed preview
 * result is passed back to this screen's caller.
 */
package com.sybelio.library.takevideo

import android.Manifest
import android.app.Activity
import android.app.AlertDialog
import android.content.ContentResolver
import android.content.DialogInterface
import android.content.Intent
import android.graphics.PixelFormat
import android.media.MediaMetadataRetriever
import android.os.Build
import android.os.Bundle
import android.provider.MediaStore
import android.view.Window
import android.widget.AbsListView
import android.widget.GridView
import android.widget.TextView
import com.cloud.permission.library.MixPermission
import com.sybelio.download.CacheManager
import com.sybelio.library.takevideo.adapter.VideoSelectAdapter
import com.sybelio.library.takevideo.utils.FileNameUtils
import com.sybelio.library.takevideo.bean.VideoBean
import com.sybelio.library.takevideo.view.TakeVideoLoadingDialog
import com.sybelio.utils.FileUtils
import com.sybelio.view.toast.YQZYToast
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * 本地选择视频界面：展示本地视频缩略图列表
 */

class YQVideoSelectActivity : Activity(), CoroutineScope by MainScope() {

    /**
     * Rows are read by column index, so this order matters: 0 id, 1 duration, 2 file path, 3 size,
     * 4 date added.
     */
    private val projection = arrayOf(MediaStore.Video.Media._ID
            , MediaStore.Video.VideoColumns.DURATION
            , MediaStore.Video.VideoColumns.DATA
            , MediaStore.Video.VideoColumns.SIZE
            , MediaStore.Video.VideoColumns.DATE_ADDED)

    /**
     * One retriever is shared by every row and every page; it is used only inside the IO block of
     * loadData, to grab a frame when a thumbnail is not cached yet.
     */
    private val retriever = MediaMetadataRetriever()

    private val mAdapter by lazy {
        VideoSelectAdapter(this)
    }

    /**
     * Maximum duration in seconds: it is multiplied by 1000 to compare with the millisecond
     * duration and divided by 60 for the toast, so the default 300 gives a 300000 ms limit shown
     * as 5 minutes.
     */
    private val mDuration by lazy {
        intent.getLongExtra("record_video_maxduration", 300)
    }

    /**
     * Size limit passed unchanged to the preview screen; this class does not check it.
     */
    private val mMaxSize by lazy {
        intent.getLongExtra("record_video_maxsize", 150)
    }

    /**
     * Upper bound on DATE_ADDED for the next page, or -1 once the last page has been read.
     * MediaStore stores DATE_ADDED in seconds, so a start value in milliseconds lies above every
     * row.
     */
    private var mLastTimestamp = System.currentTimeMillis()

    /**
     * Tie-break bound: rows whose DATE_ADDED equals mLastTimestamp are returned only if their id
     * is below this, so Long.MAX_VALUE excludes none at first.
     */
    private var mLastId = Long.MAX_VALUE

    /**
     * Shown while a page loads and dismissed once the rows have been read.
     */
    private val mDialog by lazy {
        TakeVideoLoadingDialog(this, "数据加载中...")
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // requestWindowFeature has to run before setContentView, which initView calls next.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        window.setFormat(PixelFormat.TRANSLUCENT)
        initView()
        // firstLoad enables the empty-gallery toast for this first page only.
        loadData(mLastTimestamp, true)
    }

    /**
     * 检查权限
     */
    private fun checkPermission() {
        // Asks for storage access; a grant loads with firstLoad set from the current bound, and a
        // denial goes to deniedPermission.
        MixPermission.with(this)
            .runtime()
            .permission(
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            )
            .onDenied {
                deniedPermission(it)
            }.onGranted {
                loadData(mLastTimestamp, true)
            }.start()
    }

    protected fun deniedPermission(permissions: List<String>) {
        // Nothing is shown for an empty list. Either button closes this screen; the second one
        // first starts the permission settings flow with request code 11.
        if (permissions.isNotEmpty()) {
            AlertDialog.Builder(this)
                .setMessage(resources.getString(R.string.take_video_no_external_permission))
                .setPositiveButton(
                    R.string.take_video_cancel,
                    DialogInterface.OnClickListener { di, _ ->
                        di.dismiss()
                        finish()

                    })
                .setNegativeButton(
                    R.string.take_video_setting_permission,
                    DialogInterface.OnClickListener { di, _ ->
                        di.dismiss()
                        MixPermission.with(this).runtime().setting().start(11)
                        finish()

                    })
                .setCancelable(false)
                .show()
        }
    }

    protected fun initView() {
        setContentView(R.layout.select_video_layout)
        findViewById<TextView>(R.id.selectVideoClose).setOnClickListener {
            finish()
        }
        findViewById<GridView>(R.id.videoGridView).adapter = mAdapter
        findViewById<GridView>(R.id.videoGridView).setOnItemClickListener { parent, view, position, id ->
            val videoBean = mAdapter.getItem(position)
            videoBean?.let {
                // The bean's duration is in milliseconds; a video at or over the limit gets a
                // toast and is not previewed.
                if (it.duration >= mDuration * 1000L) {
                    YQZYToast.getCustomToast("不能添加超过${mDuration / 60}分钟的视频").show()
                    return@setOnItemClickListener
                }
                // When FileNameUtils.getFileName returns a string as long as the whole path,
                // ".mp4" is appended; otherwise the path is passed on as it is.
                val path = if (FileNameUtils.getFileName(videoBean.path).length == videoBean.path.length) {
                    "${videoBean.path}.mp4"
                } else {
                    videoBean.path
                }
                goPreView(path, it.duration, it.image, mMaxSize)
            }

        }

        findViewById<GridView>(R.id.videoGridView).setOnScrollListener(object : AbsListView.OnScrollListener {
            override fun onScroll(view: AbsListView?, firstVisibleItem: Int, visibleItemCount: Int, totalItemCount: Int) {
            }

            override fun onScrollStateChanged(view: AbsListView?, scrollState: Int) {
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                    // Fires only when scrolling stops with the last item in view; after the final
                    // page loadData returns at once because the bound is -1.
                    if (view!!.lastVisiblePosition == view.count - 1) {
                        loadData(mLastTimestamp)
                    }
                }
            }

        })
    }

    /**
     * Opens the preview with request code 3002, which onActivityResult matches; duration is in
     * milliseconds and conver is the cached thumbnail path.
     */
    protected fun goPreView(path: String, duration: Long, conver: String, maxSize: Long) {
        val intent = Intent(this, YQPreVideoActivity::class.java).apply {
            putExtra("record_video_path", path)
            putExtra("video_from_where", 1)
            putExtra("record_video_duration", duration)//这里传过来的是毫秒
            putExtra("record_video_conver", conver)
            putExtra("record_video_from", "select")
            putExtra("record_video_maxsize", maxSize)
        }
        startActivityForResult(intent, 3002)
    }

    /**
     * The lastTimestamp argument is only checked for -1; the query reads the mLastTimestamp and
     * mLastId fields and then updates them from the page it got.
     */
    protected fun loadData(lastTimestamp: Long, firstLoad: Boolean = false) {
        if (lastTimestamp == -1L) {//-1： 说明没数据了。不用再请求了
            return
        }
        // The dialog and adapter are touched on the main thread, while the query, frame extraction
        // and file writes run inside withContext(Dispatchers.IO).
        launch(Dispatchers.Main) {
            mDialog.show()
            val videoList = withContext(Dispatchers.IO) {

                //每次单机拉取50条
                val cursor = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    //API是30的时候
                    val cursorArgs =
                        Bundle().apply {
                            // From API 30 the limit, order and selection go in as a Bundle; both
                            // branches apply the same condition, order and page size of 50.
                            putInt(ContentResolver.QUERY_ARG_LIMIT, 50)

                            putString(
                                ContentResolver.QUERY_ARG_SQL_SORT_ORDER,
                                "${MediaStore.Video.VideoColumns.DATE_ADDED} " + " DESC, ${MediaStore.Video.Media._ID} DESC"
                            )
                            // A row qualifies if it was added before the bound, or in the same
                            // second with a smaller id. With bound (1000, 42), rows (999, 90) and
                            // (1000, 41) match but (1000, 42) does not, so no row repeats across
                            // pages.
                            putString(
                                ContentResolver.QUERY_ARG_SQL_SELECTION,
                                "${MediaStore.Video.Media.MIME_TYPE} = ? AND (${MediaStore.Video.VideoColumns.DATE_ADDED} < ? OR (${MediaStore.Video.VideoColumns.DATE_ADDED} = ? AND ${MediaStore.Video.Media._ID} < ?))"
                            )
                            putStringArray(
                                ContentResolver.QUERY_ARG_SQL_SELECTION_ARGS,
                                arrayOf("video/mp4", "$mLastTimestamp", "$mLastTimestamp", "$mLastId")
                            )
                        }
                    contentResolver.query(
                        MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                        projection,
                        cursorArgs,
                        null
                    )
                } else {
                    // Before API 30 the page size is appended to the sort order string as "limit
                    // 50".
                    contentResolver.query(
                        MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                        projection,
                        "${MediaStore.Video.Media.MIME_TYPE} = ? AND (${MediaStore.Video.VideoColumns.DATE_ADDED} < ? OR (${MediaStore.Video.VideoColumns.DATE_ADDED} = ? AND ${MediaStore.Video.Media._ID} < ?))",
                        arrayOf("video/mp4", "$mLastTimestamp", "$mLastTimestamp", "$mLastId"),
                        MediaStore.Video.VideoColumns.DATE_ADDED + " DESC, " + MediaStore.Video.Media._ID + " DESC limit 50"
                    )
                }
                //获取所有数据的id和路径
                val res = ArrayList<VideoBean>()

                cursor?.use { cursor ->
                    try {
                        while (cursor.moveToNext()) {//遍历所有的，
                            // A failure on one row only drops that row; the loop goes on with the
                            // next.
                            try {
                                val path = cursor.getString(2)

                                // Thumbnails are cached per video path; a frame is extracted and
                                // saved only when the cache file is missing or empty, so later
                                // loads reuse it.
                                val file = CacheManager.getInstance().getCacheFile(path)
                                if (!file.exists() || file.length() == 0L) {
                                    retriever.setDataSource(path)
                                    val img = retriever.frameAtTime
                                    FileUtils.saveFile(img, file.absolutePath)
                                }

                                val bean = VideoBean(
                                    cursor.getLong(0),
                                    cursor.getLong(1),
                                    cursor.getString(2),
                                    cursor.getLong(3),
                                    cursor.getLong(4),
                                    file.absolutePath
                                )
                                res.add(bean)

                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        }
                        // Rows come newest first in pages of 50. A full page means more may
                        // follow, so the last row's date and id become the bound for the next
                        // query. A short page sets -1, which stops further loading.
                        if (cursor.count == 50 && cursor.moveToLast()) {
                            mLastTimestamp = cursor.getLong(4)
                            mLastId = cursor.getLong(0)
                        } else {
                            // -1： 说明没数据了。
                            mLastTimestamp = -1L
                        }
                    } catch (e: Exception) {
                        // If reading fails part way, the rows gathered so far are still returned.
                        e.printStackTrace()

                    }

                }


                res
            }
            // The toast appears only for the first page; an empty later page leaves the grid as it
            // was.
            if (firstLoad && videoList.isEmpty()) {
                YQZYToast.getCustomToast("图库中没有找到视频数据!").show()
            }
            mDialog.dismiss()
            mAdapter.addVideoList(videoList)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a RESULT_OK from the 3002 preview is forwarded; its data goes to this screen's
        // caller and this screen closes.
        if (requestCode == 3002 && resultCode == Activity.RESULT_OK) {
            setResult(Activity.RESULT_OK, data)
            finish()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancels the MainScope so a page still loading is not handed to the dialog or adapter
        // after the activity is destroyed.
        cancel()
    }

}
