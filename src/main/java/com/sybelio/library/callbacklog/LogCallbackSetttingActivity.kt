/*
 * Runs a screen that switches app error log collection on and off and exports the collected logs,
 * either by uploading them through LogCallBackManager or by zipping them for the system share
 * flow. Upload and share follow the same path: the click handler sets a busy flag, a coroutine
 * lists the available log sources and sums their size, and totals above 100 MB open
 * LogSourceSelectorDialog before performUpload or performShare runs. Progress arrives through
 * ILogCallBackUploacInfoInterface and is posted to the UI thread. The isUploading and isSharing
 * flags, with setButtonsEnabled, keep a second request from starting while one is running.
 */
package com.sybelio.library.callbacklog

import android.Manifest
import android.content.pm.PackageManager
import android.widget.Toast
import androidx.core.app.ActivityCompat
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class LogCallbackSetttingActivity : android.app.Activity() {
    /**
     * Set by the upload click handler and again by performUpload. It is cleared when there are no
     * sources, on a failure, when the size check ends, on an "error" callback, or when upload
     * progress reaches 100. While it is true, taps only show a toast.
     */
    var isUploading = false
    /**
     * All view references are nullable and are filled in onCreate. Later code reaches them with
     * safe calls, so a view missing from the layout turns an update into a no-op.
     */
    private var logCallBackCloseStart: android.widget.TextView? = null
    private var logCallBackUpload: android.view.View? = null
    private var logCallBackShare: android.view.View? = null
    private var textView2: android.widget.TextView? = null
    private var logStatusIndicator: android.widget.TextView? = null
    private var progressBar: android.widget.ProgressBar? = null
    private var progressText: android.widget.TextView? = null
    private var progressHintLayout: android.view.View? = null
    private var progressHintText: android.widget.TextView? = null
    
    // 分享状态标志，防止重复分享
    var isSharing = false

    override fun onCreate(savedInstanceState: android.os.Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.log_call_back_activity_layout)
        
        logCallBackShare = findViewById(R.id.logCallBackShare)
        val logCallBackCloseBtn = findViewById<android.view.View>(R.id.logCallBackCloseBtn)
        logCallBackCloseStart = findViewById(R.id.logCallBackCloseStart)
        logCallBackUpload = findViewById(R.id.logCallBackUpload)
        textView2 = findViewById(R.id.textView2)
        logStatusIndicator = findViewById(R.id.logStatusIndicator)
        progressBar = findViewById(R.id.progressBar)
        progressText = findViewById(R.id.progressText)
        progressHintLayout = findViewById(R.id.progressHintLayout)
        progressHintText = findViewById(R.id.progressHintText)
        
        // 初始化日志状态显示
        updateLogStatus()

        logCallBackCloseBtn.setOnClickListener {
            finish()
        }
        
        logCallBackCloseStart?.setOnClickListener {
            // The state is read again on every click, so the button acts as a toggle. It stops or
            // starts collection, stores the new switch state, and then updateLogStatus re-reads
            // that state to repaint the button and the indicator.
            val isRunning = LogCallBackInit.isStartLogCollect()
            if (isRunning) {
                // 当前正在分析，点击后停止分析
                LogCallBackManager.stopLogCollect()
                LogCallBackInit.switchLogCollect(false)
                updateLogStatus()
                showStatus("应用异常分析已停止")
            } else {
                // 当前已关闭，点击后开启分析
                LogCallBackManager.startLogCollect()
                LogCallBackInit.switchLogCollect(true)
                updateLogStatus()
                showStatus("应用异常分析已开启")
            }
        }
        
        logCallBackUpload?.setOnClickListener {
            // The flag is set before uploadToServer, so a second tap during the asynchronous size
            // check only gets the toast.
            if (isUploading) {
                android.widget.Toast.makeText(this, "正在上传中，请稍候...", android.widget.Toast.LENGTH_SHORT).show()
            } else {
                isUploading = true
                uploadToServer()
            }
        }
        
        logCallBackShare?.setOnClickListener {
            if (isSharing) {
                android.widget.Toast.makeText(this, "正在准备分享文件，请稍候...", android.widget.Toast.LENGTH_SHORT).show()
            } else {
                isSharing = true
                shareToSystem()
            }
        }
    }
    
    /**
     * 更新日志状态显示
     */
    private fun updateLogStatus() {
        // The button and the indicator are derived from the same isStartLogCollect value, so they
        // agree after each call.
        val isRunning = LogCallBackInit.isStartLogCollect()
        if (isRunning) {
            logCallBackCloseStart?.text = "停止分析"
            logCallBackCloseStart?.setBackgroundResource(R.drawable.button_rounded_red)
            // 更新状态指示器
            logStatusIndicator?.text = "分析中"
            // The colour literal is a Long because it exceeds Int.MAX_VALUE. toInt keeps its
            // 32-bit ARGB pattern, which is the form setTextColor takes.
            logStatusIndicator?.setTextColor(0xFF34C759.toInt())
        } else {
            logCallBackCloseStart?.text = "开始分析"
            logCallBackCloseStart?.setBackgroundResource(R.drawable.button_rounded_blue)
            // 更新状态指示器
            logStatusIndicator?.text = "已关闭"
            logStatusIndicator?.setTextColor(0xFF8E8E93.toInt())
        }
    }
    
    /**
     * 显示状态信息
     */
    fun showStatus(message: String) {
        textView2?.text = message
    }
    
    /**
     * 显示进度信息
     */
    fun showProgress(progress: Int, message: String = "") {
        // Each call makes the bar, the percentage and the hint visible. Nothing in this class
        // hides them again.
        progressBar?.visibility = android.view.View.VISIBLE
        progressText?.visibility = android.view.View.VISIBLE
        progressHintLayout?.visibility = android.view.View.VISIBLE
        progressBar?.progress = progress
        // The percentage text only changes when a non-empty message is passed, but the message
        // itself is not shown here. For progress 40 with message "x", the text reads 40%. With the
        // default empty message, only the bar moves.
        if (message.isNotEmpty()) {
            progressText?.text = "$progress%"
        }
    }
    
    /**
     * 设置按钮启用状态
     */
    fun setButtonsEnabled(enabled: Boolean) {
        logCallBackUpload?.isEnabled = enabled
        logCallBackShare?.isEnabled = enabled
        // Only upload and share are disabled, and they are dimmed to half opacity. The toggle and
        // close buttons stay active.
        val alpha = if (enabled) 1.0f else 0.5f
        logCallBackUpload?.alpha = alpha
        logCallBackShare?.alpha = alpha
    }
    
    /**
     * 执行上传操作
     */
    fun performUpload(selectedSources: List<LogSourceItem>) {
        // performUpload sets the flag itself because it is also reached from the selector dialog,
        // after uploadToServer has already cleared it.
        isUploading = true
        setButtonsEnabled(false)
        showStatus("准备上传日志...")
        var uploadFileSizeInMB: Long = 0
        LogCallBackManager.uploadLog2OSS(
            selectedSources,
            object : ILogCallBackUploacInfoInterface {
                // Each callback is posted with runOnUiThread before it touches any view. The type
                // string picks the branch: "error" releases the buttons, "compress" drives the
                // bar, and "upload" drives the bar and finishes at 100. Any other type only
                // updates the status text.
                override fun onProgress(type: String, progress: Int, message: String, filePath: String) {
                    runOnUiThread {
                        showStatus(message)
                        
                        when (type) {
                            "error" -> {
                                isUploading = false
                                setButtonsEnabled(true)
                            }
                            "compress" -> {
                                showProgress(progress, message)
                                progressHintText?.text="处理数据处理中，请保持页面开启勿退出应用"
                            }
                            "upload" -> {
                                // The size hint is built only when the upload step reports exactly
                                // 40 together with a path. Other progress values leave the
                                // previous hint in place.
                                if(progress==40&&filePath.isNotEmpty()){
                                    val file = File(filePath)
                                    if (file.exists()) {
                                        val fileSize = file.length()
                                        // Picks the largest unit the size reaches: 5,242,880 bytes
                                        // gives 5.00MB, 1,536 bytes gives 1.50KB, and 900 bytes
                                        // gives 900B. String.format uses the default locale, so
                                        // the decimal separator follows the device.
                                        val sizeText = when {
                                            fileSize >= 1024 * 1024 -> "${String.format("%.2f", fileSize / (1024.0 * 1024.0))}MB"
                                            fileSize >= 1024 -> "${String.format("%.2f", fileSize / 1024.0)}KB"
                                            else -> "${fileSize}B"
                                        }
                                        uploadFileSizeInMB=fileSize/(1024*1024)
                                        progressHintText?.text="处理数据上传中，数据文件大小："+sizeText+"，请保持页面开启勿退出应用"
                                    }
                                }
                                showProgress(progress, message)
                                // Only progress 100 counts as completion. It releases the flag and
                                // the buttons and shows a long toast.
                                if (progress == 100) {
                                    // 上传完成
                                    isUploading = false
                                    setButtonsEnabled(true)
                                    android.widget.Toast.makeText(
                                        this@LogCallbackSetttingActivity,
                                        "问题数据上报完成，请通知客服或技术人员！",
                                        android.widget.Toast.LENGTH_LONG
                                    ).show()
                                }
                            }
                        }
                    }
                }

            }
        )
    }
    
    private fun uploadToServer() {
        // MainScope runs on the main dispatcher, so everything outside the withContext blocks,
        // including getAvailableLogSources, runs on the main thread. Only the size sum is moved to
        // IO.
        MainScope().launch {
            try {
                val allSources = LogCallBackManager.getAvailableLogSources()
                
                // With no sources, the flag is cleared and nothing else runs, so the button
                // accepts the next tap.
                if (allSources.isEmpty()) {
                    withContext(Dispatchers.Main) {
                        isUploading = false
                        Toast.makeText(
                            this@LogCallbackSetttingActivity,
                            "没有可用的日志数据",
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                    return@launch
                }
                
                // 计算文件总大小并在同一个流程中进行判断
                withContext(Dispatchers.Main) {
                    showStatus("正在计算日志文件大小...")
                }
                
                // 异步计算文件大小（IO操作）
                val fileSize = withContext(Dispatchers.IO) {
                    LogCallBackManager.calculateFilteredTotalSize(allSources)
                }
                // Bytes become binary megabytes. For example, 157,286,400 bytes is 150.0 and opens
                // the selector, while 104,857,600 bytes is exactly 100.0, is not above the limit,
                // and uploads directly.
                val fileSizeMB = fileSize / (1024.0 * 1024.0)
                
                withContext(Dispatchers.Main) {
                    showStatus("")  // 清除状态信息
                    
                    // 根据文件大小决定是否显示选择器
                    isUploading = false
                    // The flag was cleared just before this branch. performUpload sets it again,
                    // and if the dialog opens instead, the flag stays false while the dialog is
                    // shown.
                    if (fileSizeMB >  100) {
                        // 文件过大，显示来源选择器
                        showLogSourceSelectorDialog(true)
                    } else {
                        // 文件大小合适，直接上传
                        performUpload(allSources)
                    }
                }
            } catch (e: Exception) {
                // Failures here happen before performUpload, so isUploading is cleared along with
                // the status text.
                withContext(Dispatchers.Main) {
                    isUploading = false
                    e.printStackTrace()
                    showStatus("")
                    Toast.makeText(
                        this@LogCallbackSetttingActivity,
                        "获取日志源失败: ${e.message}",
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }
        }
    }
    
    private fun shareToSystem() {
        // Mirrors uploadToServer step by step, but uses isSharing and performShare, and opens the
        // selector with upload set to false.
        MainScope().launch {
            try {
                val allSources = LogCallBackManager.getAvailableLogSources()
                
                if (allSources.isEmpty()) {
                    withContext(Dispatchers.Main) {
                        isSharing = false
                        Toast.makeText(
                            this@LogCallbackSetttingActivity,
                            "没有可用的日志数据",
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                    return@launch
                }
                
                // 计算文件总大小并在同一个流程中进行判断
                withContext(Dispatchers.Main) {
                    showStatus("正在计算日志文件大小...")
                }
                
                // 异步计算文件大小（IO操作）
                val fileSize = withContext(Dispatchers.IO) {
                    LogCallBackManager.calculateFilteredTotalSize(allSources)
                }
                val fileSizeMB = fileSize / (1024.0 * 1024.0)
                
                withContext(Dispatchers.Main) {
                    showStatus("")  // 清除状态信息
                    
                    // 根据文件大小决定是否显示选择器
                    isSharing = false
                    if (fileSizeMB > 100) {
                        // 文件过大，显示来源选择器
                        showLogSourceSelectorDialog(false)
                    } else {
                        // 文件大小合适，直接分享
                        performShare(allSources)
                    }
                }
            } catch (e: Exception) {
                // Failures here happen before performShare, so isSharing is cleared along with
                // the status text.
                withContext(Dispatchers.Main) {
                    isSharing = false
                    e.printStackTrace()
                    showStatus("")
                    Toast.makeText(
                        this@LogCallbackSetttingActivity,
                        "获取日志源失败: ${e.message}",
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }
        }
    }

    /**
     * Skips the size check and the selector, and passes whatever getImmediatelyShareLogSources
     * returns straight to performShare, without the empty check the other paths use.
     */
    private fun immediatelyShareToSystem() {

            val allSources = LogCallBackManager.getImmediatelyShareLogSources()


                performShare(allSources)

    }
    
    /**
     * 显示日志来源选择器
     * @param upload 是否用于上传操作，true为上传，false为分享
     */
    fun showLogSourceSelectorDialog(upload: Boolean) {
        try {
            // The sources are fetched again rather than taken from the caller, so the dialog lists
            // what is available when it opens. An empty list ends with a toast and no dialog.
            val allSources = LogCallBackManager.getAvailableLogSources()
            
            if (allSources.isEmpty()) {
                android.widget.Toast.makeText(this, "没有可用的日志数据", android.widget.Toast.LENGTH_SHORT).show()
                return
            }
            
            // The callback chooses the action from upload, so one dialog serves both flows and
            // hands the chosen sources on unchanged.
            val dialog = LogSourceSelectorDialog(this, allSources) { selectedSources ->
                if (upload) {
                    // 使用选中的日志来源进行上传
                    performUpload(selectedSources)
                } else {
                    // 使用选中的日志来源进行分享
                    performShare(selectedSources)
                }
            }
            dialog.show()
        } catch (e: Exception) {
            e.printStackTrace()
            android.widget.Toast.makeText(this, "获取日志源失败: ${e.message}", android.widget.Toast.LENGTH_SHORT).show()
        }
    }
    
    /**
     * 执行分享操作
     */
    fun performShare(selectedSources: List<LogSourceItem>) {
        // The flag and the disabled buttons are set before the coroutine starts. They are released
        // on each exit from it: a zip path, an empty path, or an exception.
        isSharing = true
        setButtonsEnabled(false)
        MainScope().launch {
            try {
                // genZip reports compress progress through this callback and returns the zip path.
                // An empty path is treated as nothing to share.
                val zipFilePath = LogCallBackManager.genZip(object : ILogCallBackUploacInfoInterface {
                    override fun onProgress(type: String, progress: Int, message: String, filePath: String) {
                        runOnUiThread {
                            showStatus(message)
                            if (type == "compress") {
                                showProgress(progress, message)
                                progressHintText?.text="处理数据处理中，请保持页面开启勿退出应用"
                                // When compression reports 100 with a path, the hint switches to
                                // the file size and asks the user to confirm sharing. The size
                                // uses the same unit rules as the upload hint.
                                if(progress==100&&filePath.isNotEmpty()){
                                    val file = File(filePath)
                                    if (file.exists()) {
                                        val fileSize = file.length()
                                        val sizeText = when {
                                            fileSize >= 1024 * 1024 -> "${String.format("%.2f", fileSize / (1024.0 * 1024.0))}MB"
                                            fileSize >= 1024 -> "${String.format("%.2f", fileSize / 1024.0)}KB"
                                            else -> "${fileSize}B"
                                        }
                                        showStatus("压缩完成")
                                        progressHintText?.text="数据文件大小："+sizeText+"，请确认分享"
                                    }
                                }
                            }
                        }
                    }

                }, selectedSources)
                
                withContext(Dispatchers.Main) {
                    if (zipFilePath.isNotEmpty()) {
                        // The path is stored before the permission check, so
                        // onRequestPermissionsResult can still reach it after the permission
                        // prompt returns.
                        shareFile=zipFilePath
                        
                        // 检查权限并分享zip文件
                        if (ActivityCompat.checkSelfPermission(
                                this@LogCallbackSetttingActivity,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE
                            )
                            == PackageManager.PERMISSION_GRANTED
                        ) {
                            val zipFile = File(zipFilePath)
                            // 分享zip文件
                            ZipFileShareHelper.shareZipFile(
                                this@LogCallbackSetttingActivity, zipFile)
                        } else {
                            // 请求存储权限
                            ActivityCompat.requestPermissions(
                                this@LogCallbackSetttingActivity,
                                arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE),
                                100
                            )
                        }
                    } else {
                        showStatus("没有可分享的文件")
                    }
                    
                    // This runs for both the path and the empty-path cases, right after sharing
                    // starts or the permission request is made.
                    isSharing = false
                    setButtonsEnabled(true)
                }
            } catch (e: Exception) {
                withContext(Dispatchers.Main) {
                    showStatus("分享失败: ${e.message}")
                    isSharing = false
                    setButtonsEnabled(true)
                }
            }
        }
    }

    /**
     * Holds the last zip path produced by performShare. It stays empty until a share has produced
     * a file.
     */
    var shareFile = ""
    override fun onRequestPermissionsResult(
        requestCode: Int, permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Only request code 100, the one performShare uses, is handled. It shares the file in
        // shareFile, and any Throwable from that call is printed and swallowed.
        when (requestCode) {
            100 -> try {
                    ZipFileShareHelper.shareZipFile(
                        this@LogCallbackSetttingActivity, File(shareFile)
                    )

            } catch (e: Throwable) {
                e.printStackTrace()
            }
        }
    }
}
