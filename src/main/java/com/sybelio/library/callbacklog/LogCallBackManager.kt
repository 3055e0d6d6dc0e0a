/*
 * Collects the app's log files into a zip archive and controls the background log-collection
 * service. Two lists hold log sources: built-in ones registered once in the init block, and custom
 * ones added by callers or by startLogCollect for the logcat folder. Callers pick sources from
 * getAvailableLogSources or getImmediatelyShareLogSources, and filterFilesBySelection applies each
 * source's selection type. genZip gathers the resulting files, reports progress through the
 * callback on the main thread and hands the list to compressLogs on the IO dispatcher.
 * preInitLoggerCallback sets the service flag and compliance callback that startLogCollect reads,
 * so it must be called first for them to apply.
 */
package com.sybelio.library.callbacklog

import android.content.Intent
import android.os.Build
import android.os.Environment
import android.util.Log
import com.sybelio.config.YrConfig
import com.sybelio.download.CacheManager
import com.sybelio.logger.FileLogger
import com.sybelio.logger.YrLogger
import com.sybelio.manager.DeviceInfoManager
import com.sybelio.utils.ContextProvider
import com.sybelio.utils.SharedPreferencesManager
import java.io.File
import java.io.IOException
import java.util.Date
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * 日志收集管理器
 * 负责应用日志的收集、压缩以及上传等功能
 */
object LogCallBackManager {

    private const val BUCKETNAME = "mobile-log"// 存储桶名称
    private const val TIMEFORMATE = "yyyyMMdd"
    private const val OSS_FILE_PATH = "log"

    // 存储日志源信息 - 应用崩溃日志、应用运行日志
    private val logSources = mutableListOf<LogSourceItem>()

    // 自定义添加的日志源
    private val customLogSources = mutableListOf<LogSourceItem>()

    // 阿里云上传管理
    internal var commonAliUploadNewManager: AliyunOssUploader? = null

    // 日志分享回调
    private var wechatShareCallback : LogFileCallback ?= null

    // 初始化LoggerService相关变量
    private var _enableLoggerService = false
    /**
     * Set to true once complianceCallback.isEnabled() succeeds in startLogCollect; nothing in this
     * object resets it, so later starts skip that check.
     */
    private var _loggerServiceNotified = false
    
    /**
     * 合规回调
     * 用于判断是否可以进行日志采集（如隐私同意）
     * 通过预初始化方法传入
     */
    var complianceCallback: LogStateCallback? = null

    /**
     * Rebuilt as "yq" + key + "yq" each time key is recomputed in init, startLogCollect and
     * genZip.
     */
    internal var PASSWORD = ""
    /**
     * Replaced in init by the stored login user id or, when that is empty, by the device id; the
     * initial value remains only if that lookup throws.
     */
    internal var key = "1234"
    /**
     * Assigned in init to log_zip_cache inside the CacheManager cache directory; if init throws
     * before that assignment it stays uninitialized, and clearZipCache and isZipCacheDir catch the
     * resulting Throwable and log it.
     */
    internal lateinit var zipCacheDir: File
    /**
     * Registered with YrLogger in init but kept disabled until startLogCollect enables it;
     * stopLogCollect disables it again.
     */
    private var fileLogger: FileLogger? = null
    
    /**
     * 预先初始化LoggerService
     * - 预先注册回调，但不启动服务
     * - 服务实际启动由 startLogCollect 控制
     * @param enable 是否启用LoggerService功能
     * @param callback 合规回调，用于检查是否可以采集日志
     */
    fun preInitLoggerCallback(enable: Boolean, callback: LogStateCallback?) {
        // Only stores the values and starts nothing; touching the object here also runs its init
        // block if it has not run yet.
        _enableLoggerService = enable
        complianceCallback = callback
    }
    /**
     * @deprecated 废弃掉了～～～
     * */
    @Deprecated(message = "废弃掉了～～～")
    fun enableLoggerService(){
        // Turns on the service flag without a compliance callback, so startLogCollect's isEnabled
        // check yields false and the notified flag is never set.
        _enableLoggerService = true
    }
    /**
     * Runs once, on first access to the object. Storage and preferences work sits inside the try,
     * so a failure can leave the base source list partly filled while the file logger below is
     * still registered.
     */
    init {
        // 获取登录的id
        try {
            key = SharedPreferencesManager.getString("shared_preferences_set", "login_user_id", "")
            if (key.isEmpty()) {
                val deviceInfo = DeviceInfoManager.getDeviceInfo()
                key = deviceInfo.deviceId
            }
            zipCacheDir = File(CacheManager.getInstance().cacheDirectory, "log_zip_cache")
            if (!zipCacheDir.exists()) {
                zipCacheDir.mkdirs()
            }
            // Removes archive files left from an earlier run before any new archive is built;
            // subdirectories are kept.
            clearZipCache()
            // Crash source: uploadable and immediately shareable, but supportsTodaySelection is
            // false, so getImmediatelyShareLogSources gives it LATEST. Its path is the external
            // storage root plus the configured crash path.
            innerAddLogSource("应用崩溃日志","crash", mutableListOf(File(Environment.getExternalStorageDirectory().absolutePath+YrConfig.getCrashLogPath())),true,true, LogSelectionType.ALL, false)
            // 获取当前使用中的日志文件
            val currentLogFile = LogFileLocator.getCurrentLogFile()
            // 确保当前日志文件存在的时候，才添加该文件
            if( currentLogFile != null && currentLogFile.exists()) {
                // The runtime-log source includes the file currently being written only when it
                // exists; in both branches immediate share is off, so this source never appears in
                // getImmediatelyShareLogSources.
                innerAddLogSource("应用运行日志","logger", mutableListOf(currentLogFile,File(Environment.getExternalStorageDirectory().absolutePath+YrConfig.getBehaviourLogPath()),File(Environment.getExternalStorageDirectory().absolutePath+YrConfig.getFileLoggerPath())),true,false, LogSelectionType.ALL, false)
            }else {
                innerAddLogSource("应用运行日志","logger", mutableListOf(File(Environment.getExternalStorageDirectory().absolutePath+YrConfig.getBehaviourLogPath()), File(Environment.getExternalStorageDirectory().absolutePath+YrConfig.getFileLoggerPath())),true,false, LogSelectionType.ALL, false)
            }
        }catch (e :Throwable){
            e.printStackTrace()
        }
        // Computed after the try, so it uses whatever key was reached, including the initial value
        // if the lookup threw.
        PASSWORD = "yq" + key + "yq"
        // 注册文件日志记录器，默认不启用
        fileLogger = FileLogger(YrConfig.getFileLoggerPath())
        YrLogger.registerLogger(fileLogger)
        fileLogger?.setEnable(false)
    }

    /**
     * 开始日志收集
     * 1. complianceCallback.isReady(): 是否可以采集，不可以则取消
     * 2. complianceCallback.isEnabled(): LoggerService 启动通知是否成功
     * 通知成功后不再重复通知，失败则下次重试
     */
    fun startLogCollect() {
        // With no compliance callback set, the gate is skipped and collection proceeds; a callback
        // that throws counts as not ready.
        complianceCallback?.let { callback ->
            val ready = try {
                callback.isReady()
            } catch (e: Exception) {
                Log.e("LogCallBackManager","检查隐私协议出错: ${e.message}")
                false
            }
            if (!ready) {
                Log.w("LogCallBackManager","用户未同意隐私协议，日志收集已取消")
                return
            }
        }
        // The key is re-read here so a login id stored after init is picked up; an empty id falls
        // back to the device id.
        key = SharedPreferencesManager.getString("shared_preferences_set", "login_user_id", "")
        if (key.isEmpty()) {
            val deviceInfo = DeviceInfoManager.getDeviceInfo()
            key = deviceInfo.deviceId
        }
        PASSWORD = "yq" + key + "yq"
        // 启动logger
        fileLogger?.setEnable(true)
        // Called with true whether or not the service flag is set.
        LogCallBackInit.switchLogCollect(true)
        // Everything below needs the flag from preInitLoggerCallback; without it only the file
        // logger and the collection switch are turned on.
        if (_enableLoggerService){
            try {
                // 检查日志源中是否已存在logcat日志源
                val hasLogcatSource = customLogSources.find { it.type == "logcat" } != null
                if (!hasLogcatSource){
                    // 获取logcat日志目录
                    val applicationContext = ContextProvider.getApplicationContext()
                    // The folder is created if missing so it exists before the service writes to
                    // it. It is added as an uploadable, immediately shareable source that defaults
                    // to TODAY and supports today selection.
                    val logcatDir = LoggerService.logDir(applicationContext)
                    val logcatDirFile = File(logcatDir)

                    // 确保目录存在
                    if (!logcatDirFile.exists()) {
                        logcatDirFile.mkdirs()
                    }

                    // 添加logcat文件夹到日志源
                    customLogSources.add(
                        LogSourceItem(
                            "应用问题分析日志",
                            "logcat",
                            mutableListOf(logcatDirFile),
                            "",
                            true,
                            true,
                            LogSelectionType.TODAY,
                            true
                        )
                    )
                    Log.d("LogCallBackManager","已添加 logcat 日志源")
                } else {
                    Log.d("LogCallBackManager","logcat 日志源已存在，跳过添加")
                }
            } catch (e: Exception) {
                Log.e("LogCallBackManager","添加LoggerService日志源出错: ${e.message}")
            }

            // 尚未通知成功时通知LoggerService（静默处理失败）
            if (!_loggerServiceNotified) {
                // Tried on each start until one call succeeds; a false result or an exception
                // leaves the flag unset so the next startLogCollect tries again.
                try {
                    // 通过外部传入的合规回调来判断通知结果
                    val isAllowed = complianceCallback?.isEnabled() ?: false

                    if (isAllowed) {
                        _loggerServiceNotified = true
                        Log.d("LogCallBackManager","LoggerService 启动通知成功，已标记")
                    } else {
                        Log.w("LogCallBackManager","LoggerService 启动通知失败，下次将重试")
                    }
                } catch (e: Exception) {
                    Log.e("LogCallBackManager","通知LoggerService启动出错: ${e.message}")
                }
            } else {
                // 已经通知过，跳过
                Log.d("LogCallBackManager","LoggerService 已通知过，跳过")
            }
            // 启动自动日志收集服务
            val context = ContextProvider.getApplicationContext()
            // The service is started on every call while the flag is on, whatever the notification
            // result above.
            val intent = Intent(context, LoggerService::class.java)

            // From API 26, an app must use startForegroundService to start a service from the
            // background, and Android then expects that service to call startForeground soon after
            // it starts.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                context.startForegroundService(intent)
            } else {
                context.startService(intent)
            }
        }
    }

    /**
     * 计算目录大小（包括所有子目录）
     * @param directory 目录文件
     * @return 目录总大小（字节）
     */
    private fun calculateDirectorySize(directory: File): Long {
        // Recurses into subdirectories, and a plain file returns its own length. A missing path
        // gives 0, and an exception returns the total gathered so far.
        var totalSize = 0L
        try {
            if (directory.exists() && directory.isDirectory) {
                directory.listFiles()?.forEach { file ->
                    totalSize += if (file.isDirectory) {
                        calculateDirectorySize(file)
                    } else {
                        file.length()
                    }
                }
            } else if (directory.exists() && directory.isFile) {
                totalSize = directory.length()
            }
        } catch (e: Exception) {
            Log.e("LogCallBackManager","计算目录大小出错: ${e.message}")
        }
        return totalSize
    }

    /**
     * 获取目录中最后修改的文件
     * @param directory 目录文件
     * @return 最后修改的文件，如果目录为空则返回null
     */
    private fun getLastModifiedFile(directory: File): File? {
        try {
            if (directory.exists() && directory.isDirectory) {
                // Only direct children are considered, so a directory that holds only folders
                // returns null.
                val files = directory.listFiles()?.filter { it.isFile }
                if (files.isNullOrEmpty()) {
                    return null
                }
                // 返回修改时间最新的文件
                return files.maxByOrNull { it.lastModified() }
            }
        } catch (e: Exception) {
            Log.e("LogCallBackManager","获取最后文件出错: ${e.message}")
        }
        return null
    }
    /**
     * 获取日志源列表
     * - 自定义日志源插入到第一个基础日志源之后
     */
    fun getAvailableLogSources(): List<LogSourceItem> {
        // Every returned item is a copy with selectionType forced to ALL, whatever the stored item
        // holds.
        val allSources = mutableListOf<LogSourceItem>()
        // 创建基础属性的副本
        logSources.forEach { source ->
            allSources.add(source.copy(
                selectionType = LogSelectionType.ALL
            ))

            // 添加自定义日志源，插入到位置1
            if (allSources.size == 1) {
                // Runs only right after the first base source is added. Each custom source is
                // inserted at index 1, so they come out in reverse order: with custom A then B,
                // the result is base1, B, A, base2.
                customLogSources.forEach { customSource ->
                    allSources.add(1, customSource.copy(
                        selectionType = LogSelectionType.ALL
                    ))
                }
            }
        }

        // 没有基础日志源时，只添加自定义日志源
        if (allSources.isEmpty()) {
            // Reached only when logSources is empty, for example when init failed before
            // registering any base source; here custom sources keep their order.
            customLogSources.forEach { source ->
                allSources.add(source.copy(
                    selectionType = LogSelectionType.ALL
                ))
            }
        }

        return allSources
    }

    /**
     * 计算过滤后的总日志大小
     * 根据每个日志源的类型和选项计算过滤后的总大小
     * @param logSources 日志源列表
     * @return 过滤后的总大小（字节）
     */
    fun calculateFilteredTotalSize(logSources: List<LogSourceItem>): Long {
        // Each source's files go through the same filter genZip uses for selected sources, and
        // each kept file or folder is measured recursively; a file listed under two sources is
        // counted twice.
        var totalSize = 0L
        logSources.forEach { logSource ->
            logSource.file.forEach { file ->
                filterFilesBySelection(file, logSource.selectionType).forEach { filteredFile ->
                    totalSize += calculateFileSize(filteredFile)
                }
            }
        }
        return totalSize
    }

    /**
     * 计算文件或目录的大小
     * 对于目录及其子目录会递归计算
     * @param file 文件或目录
     * @return 大小（字节）
     */
    internal fun calculateFileSize(file: File): Long {
        // A missing path counts as 0, and so does a directory whose listFiles returns null because
        // it cannot be read.
        if (!file.exists()) {
            return 0L
        }
        
        if (file.isFile) {
            return file.length()
        }
        
        var size = 0L
        file.listFiles()?.forEach { subFile ->
            size += calculateFileSize(subFile)
        }
        return size
    }
    
    /**
     * 获取支持立即分享的日志源列表
     */
    fun getImmediatelyShareLogSources(): List<LogSourceItem> {
        // The stored selection type is ignored: sources that support today selection get TODAY,
        // others get LATEST. Of the built-in sources only the crash source qualifies, with LATEST,
        // plus the logcat source with TODAY once startLogCollect has added it.
        val immediatelyShareSources = mutableListOf<LogSourceItem>()

        // 从默认日志源中找出支持立即分享的项目
        logSources.forEach { source ->
            if (source.immediatelyShare) {
                // 如果支持今日选项，使用今日；否则使用最新
                val adjustedSelectionType = if (source.supportsTodaySelection) {
                    LogSelectionType.TODAY
                } else {
                    LogSelectionType.LATEST
                }
                val updatedSource = source.copy(selectionType = adjustedSelectionType)
                immediatelyShareSources.add(updatedSource)
            }
        }

        // 从自定义日志源中找出支持立即分享的项目
        customLogSources.forEach { source ->
            if (source.immediatelyShare) {
                // 如果支持今日选项，使用今日；否则使用最新
                val adjustedSelectionType = if (source.supportsTodaySelection) {
                    LogSelectionType.TODAY
                } else {
                    LogSelectionType.LATEST
                }
                val updatedSource = source.copy(selectionType = adjustedSelectionType)
                immediatelyShareSources.add(updatedSource)
            }
        }

        return immediatelyShareSources
    }

    /**
     * 检查文件最后修改时间是否在今天
     * @param file 要检查的文件
     * @return 如果文件最后修改时间是今天返回true，否则返回false
     */
    private fun isModifiedToday(file: File): Boolean {
        try {
            // Both dates come from Calendar in the default time zone, so "today" follows the
            // device's local day; a missing file has lastModified 0 and is never today.
            val calendar = java.util.Calendar.getInstance()
            calendar.timeInMillis = file.lastModified()

            val fileYear = calendar.get(java.util.Calendar.YEAR)
            val fileMonth = calendar.get(java.util.Calendar.MONTH)
            val fileDay = calendar.get(java.util.Calendar.DAY_OF_MONTH)

            val todayCalendar = java.util.Calendar.getInstance()
            val todayYear = todayCalendar.get(java.util.Calendar.YEAR)
            val todayMonth = todayCalendar.get(java.util.Calendar.MONTH)
            val todayDay = todayCalendar.get(java.util.Calendar.DAY_OF_MONTH)

            return fileYear == todayYear && fileMonth == todayMonth && fileDay == todayDay
        } catch (e: Exception) {
            Log.e("LogCallBackManager","判断文件修改时间出错: ${e.message}")
            return false
        }
    }

    /**
     * 根据选项类型过滤文件
     * @param file 日志文件或目录
     * @param selectionType 选项类型（ALL, LATEST, TODAY, NONE）
     * @return 过滤后的文件列表，如果过滤条件不满足则返回空列表
     */
    private fun filterFilesBySelection(file: File, selectionType: LogSelectionType): List<File> {
        // 检查文件是否存在
        if (!file.exists()) {
            // A missing path yields nothing for every selection type.
            return emptyList()
        }

        // 根据过滤条件处理
        return when (selectionType) {
            LogSelectionType.NONE -> {
                emptyList()
            }
            LogSelectionType.ALL -> {
                listOf(file)
            }
            LogSelectionType.TODAY -> {
                if (file.isDirectory) {
                    val dateFormat = java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault())
                    val todayFolderName = dateFormat.format(Date())
                    // 今天日期命名的子目录，或今天修改过的子项
                    val todayFiles = mutableListOf<File>()
                    // Only direct children are checked. Example: a folder named with today's date,
                    // another folder modified today and a file last changed yesterday give the
                    // first two; the dated folder counts even if nothing in it changed today.
                    file.listFiles()?.forEach { child ->
                        val isTodayFolder = child.isDirectory && child.name == todayFolderName
                        val modifiedToday = isModifiedToday(child)
                        if (isTodayFolder || modifiedToday) {
                            todayFiles.add(child)
                        }
                    }
                    todayFiles
                } else {
                    val dateFormat = java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault())
                    val todayFolderName = dateFormat.format(Date())
                    val parentFolderName = file.parentFile?.name
                    // A single file is kept if it sits in a folder named with today's date or was
                    // modified today.
                    if(parentFolderName == todayFolderName || isModifiedToday(file)) {
                        listOf(file)
                    } else {
                        emptyList()
                    }
                }
            }
            LogSelectionType.LATEST -> {
                if (file.isDirectory) {
                    // A directory yields its newest direct child file; a plain file is returned as
                    // it is, with no date check.
                    val lastModifiedFile = getLastModifiedFile(file)
                    if (lastModifiedFile != null) {
                        listOf(lastModifiedFile)
                    } else {
                        emptyList()
                    }
                } else {
                    listOf(file)
                }
            }
        }
    }

    /**
     * 生成日志文件的zip包
     * @param callback 回调，用于通知压缩状态
     * @param selectedSources 用户选择的日志源，如果为null或空则使用所有日志源
     * @return zip包路径，没有找到文件时返回空字符串
     */
    @Throws(IOException::class)
    suspend fun genZip(callback: ILogCallBackUploacInfoInterface?, selectedSources: List<LogSourceItem>? = null): String {
        // If both the login id and the device id are empty, the current time in milliseconds is
        // used, so PASSWORD is never built around an empty key here.
        key = SharedPreferencesManager.getString("shared_preferences_set", "login_user_id", "")
        if(key.isEmpty()) {
            val deviceInfo = DeviceInfoManager.getDeviceInfo()
            key = deviceInfo.deviceId
        }
        if(key.isEmpty()) {
            key = System.currentTimeMillis().toString()
        }
        PASSWORD = "yq" + key + "yq"

        // 清理旧的zip缓存文件，避免重复累积
        clearZipCache()
        
        // 切换到主线程：通知开始压缩
        withContext(Dispatchers.Main) {
            // Each callback call is wrapped so an exception thrown by the caller's code is logged
            // and does not abort the zip.
            try {
                callback?.reportCollecting()
            } catch (e: Exception) {
                Log.e("LogCallBackManager", "调用开始压缩回调时出错: ${e.message}")
            }
        }

        // With selected sources, each source's files are filtered by its own selectionType;
        // otherwise every base source file is used once.
        val waitFile = mutableListOf<File>()
        // 增加传入参数的处理逻辑
        if (selectedSources != null && selectedSources.isNotEmpty()) {
            // This branch neither removes duplicates nor excludes the zip cache, and checks
            // existence only through the filter.
            selectedSources.forEach { source ->
                source.file.forEach { file ->
                    val filteredFiles = filterFilesBySelection(file, source.selectionType)
                    waitFile.addAll(filteredFiles)
                }
            }
        }else {
            // 没有传入日志源时，使用所有基础日志源
            // 去重：使用规范路径作为唯一标识
            val uniqueFiles = logSources.flatMap { source ->
                source.file
            }.distinctBy { it.canonicalPath }
            // Files are kept only if they exist, listFiles does not throw SecurityException and
            // they are not inside zipCacheDir. Custom sources are not read in this branch; only
            // the logcat folder below is added.
            val files = uniqueFiles.filter { file ->
                file.exists() &&
                isFolderAccessible(file) &&
                !isZipCacheDir(file) // 排除zip缓存目录，避免重复处理
            }
            waitFile.addAll(files)
            // The whole logcat folder is added when the service flag is set and the folder exists;
            // a failure getting its path skips it.
            if (_enableLoggerService){
                // 获取 LoggerService 的日志目录
                var logcatDirFile: File? = null
                try {
                    val context = ContextProvider.getApplicationContext()
                    val logcatDir = LoggerService.logDir(context)
                    logcatDirFile = File(logcatDir)
                } catch (e: Exception) {
                    // 获取失败时忽略该目录
                }
                if (logcatDirFile != null && logcatDirFile.exists()) {
                    waitFile.add(logcatDirFile)
                }
            }
        }
        // 待压缩的文件个数
        val size = waitFile.size

        // 没有文件，通知后直接返回
        if (size == 0) {
            // 切换到主线程
            withContext(Dispatchers.Main) {
                try {
                    callback?.reportNothingToCompress()
                } catch (e: Exception) {
                    Log.e("LogCallBackManager", "调用Zip异常回调时发生错误: ${e.message}")
                }
            }
            return ""
        }

        // 计算待压缩文件的总大小
        val totalSize = withContext(Dispatchers.IO) {
            var size = 0L
            waitFile.forEach { file ->
                size += calculateFileSize(file)
            }
            size
        }
        // Example: 1572864 bytes is 1.5 MiB, printed as 1.50 with the default locale's decimal
        // separator.
        val sizeInMB = (totalSize.toDouble() / (1024 * 1024))
        val formattedSize = String.format("%.2f", sizeInMB) // 最多两位小数并补零到两位
        Log.d("LogCallBackManager","压缩文件总数: $size, 总大小: ${formattedSize}MB")

        // 切换到主线程：通知压缩中
        withContext(Dispatchers.Main) {
            try {
                callback?.reportCompressStart()
            } catch (e: Exception) {
                Log.e("LogCallBackManager", "调用压缩统计回调时出错: ${e.message}")
            }
        }

        // 压缩文件
        val path = withContext(Dispatchers.IO) {
            // compressLogs gets the selected sources, the flattened file list and its count; the
            // path it returns goes unchanged to reportCompressDone and to the caller.
            compressLogs(selectedSources, waitFile, size, callback)
        }

        // 切换到主线程：通知压缩完成
        withContext(Dispatchers.Main) {
            try {
                callback?.reportCompressDone(path)
            } catch (e: Exception) {
                Log.e("LogCallBackManager","调用压缩完成回调时出错: ${e.message}")
            }
        }
        
        return path
    }

    fun stopLogCollect() {
        // Undoes startLogCollect: flush, disable the file logger, switch collection off, and stop
        // the service only when the flag is set. The logcat source and the notified flag stay as
        // they are.
        YrLogger.flush(null)
        fileLogger?.setEnable(false)
        LogCallBackInit.switchLogCollect(false)
        if (_enableLoggerService) {
            val application = ContextProvider.getApplicationContext()
            val intent = Intent(application, LoggerService::class.java)
            application.stopService(intent)
        }
    }

    /**
     * 检查文件夹是否可访问
     */
     fun isFolderAccessible(folder: File?): Boolean {
        // Returns true unless listFiles throws SecurityException; a null folder, a missing path or
        // a plain file also give true, because listFiles then returns null instead of throwing.
        return try {
            // 尝试读取文件夹内容
            val files = folder?.listFiles()
            // 如果能读取到，说明有权限
            Log.d("FolderAccess", "文件夹可访问，文件数量: ${files?.size ?: 0}")
            true
        } catch (e: SecurityException) {
            // 捕获权限异常
            Log.e("FolderAccess", "无权限访问文件夹: ${e.message}")
            false
        }
    }

    /**
     * 上传日志文件到OSS
     * @param selectedSources 使用者选择的日志源
     * @param callback 回调
     */
    fun uploadLog2OSS(selectedSources: List<LogSourceItem>,callback: ILogCallBackUploacInfoInterface){
        // GlobalScope ties the job to no lifecycle, so it keeps running after the caller is gone.
        // The fully qualified name reaches the package-level uploadLog2OSS; an unqualified call
        // would resolve to this member and recurse.
        GlobalScope.launch(Dispatchers.Main) {
            com.sybelio.library.callbacklog.uploadLog2OSS(selectedSources,callback)
        }
    }

    /**
     * 添加自定义日志源
     */
    fun addLogSource(
        name: String,
        type: String,
        file: List<File>,
        upload: Boolean = false,
        immediatelyShare: Boolean = false,
        selectionType: LogSelectionType = LogSelectionType.ALL,
        supportsTodaySelection: Boolean = true
    ) {
        // Custom sources appear in getAvailableLogSources and getImmediatelyShareLogSources, and
        // in genZip only when passed in as selected sources. Duplicates are not checked, so adding
        // the same source twice lists it twice.
        customLogSources.add(
            LogSourceItem(
                name,
                type,
                file,
                "",
                upload,
                immediatelyShare,
                selectionType,
                supportsTodaySelection
            )
        )
    }
    // 添加内置日志源
    private fun innerAddLogSource(
        name: String,
        type: String,
        file: List<File>,
        upload: Boolean = false,
        immediatelyShare: Boolean = false,
        selectionType: LogSelectionType = LogSelectionType.ALL,
        supportsTodaySelection: Boolean = true
    ){
        // Base sources are what genZip reads when no sources are selected; this is called only
        // from init.
        logSources.add(
            LogSourceItem(
                name,
                type,
                file,
                "",
                upload,
                immediatelyShare,
                selectionType,
                supportsTodaySelection
            )
        )
    }

    /**
     * 检查路径是否是zip缓存目录
     * @param file 文件或目录
     * @return 如果是zip缓存目录返回true，否则返回false
     */
    internal fun isZipCacheDir(file: File): Boolean {
        return try {
            // Canonical paths resolve relative parts and symbolic links before the prefix test, so
            // zipCacheDir itself and any path under it match.
            val filePath = file.canonicalPath
            val cachePath = zipCacheDir.canonicalPath
            filePath.startsWith(cachePath)
        } catch (e: Throwable) {
            Log.e("LogCallBackManager", "检查zip缓存目录出错: ${e.message}")
            false
        }
    }

    /**
     * 清理旧的zip缓存文件
     * 删除zip缓存目录中的所有文件，避免重复累积
     */
    private fun clearZipCache() {
        try {
            // 如果zip缓存目录不存在，直接返回
            if (!zipCacheDir.exists()) {
                return
            }

            // 遍历zip缓存目录中的所有文件并删除
            val files = zipCacheDir.listFiles() ?: return
            for (file in files) {
                // Only plain files are deleted; subdirectories and their contents remain.
                if (file.isFile) {
                    try {
                        file.delete()
                        Log.d("LogCallBackManager", "已清理旧zip文件: ${file.name}")
                    } catch (e: Throwable) {
                        Log.e("LogCallBackManager", "删除文件失败: ${file.name}, ${e.message}")
                    }
                }
            }

            Log.d("LogCallBackManager", "zip缓存目录清理完成")
        } catch (e: Throwable) {
            Log.e("LogCallBackManager", "清理zip缓存出错: ${e.message}")
        }
    }
}
