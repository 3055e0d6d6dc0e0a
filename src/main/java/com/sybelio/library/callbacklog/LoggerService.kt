/*
 * Runs the system logcat tool in the background, capturing one app process's log to a file on
 * app-specific external storage. On each start command the service posts a foreground notification
 * on Android O and later, then calls startLogCapture. That method ends any earlier logcat process
 * and starts a thread which finds the main process PID and builds the logcat command. The command
 * targets a new timestamped file inside a per-day directory; the thread then blocks until logcat
 * exits. The logcatProcess field is shared between that thread and onDestroy, which kills logcat
 * and removes the notification. The companion exposes the log root and deletes day directories
 * older than a given number of days.
 */
package com.sybelio.library.callbacklog

import android.app.ActivityManager
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.IBinder
import android.util.Log

import androidx.core.app.NotificationCompat

import com.sybelio.download.update.manager.AppBaseUpdateManager
import com.sybelio.utils.FileUtils

import java.io.BufferedReader
import java.io.File
import java.io.InputStreamReader
import java.text.SimpleDateFormat
import java.util.Date

class LoggerService : Service() {

    companion object {
        private const val TAG = "LoggerService"
        private const val CHANNEL_ID = "logger_channel"
        private const val NOTIFICATION_ID = 1009

        /**
         * Subdirectory under the app's external "logs" directory; each day gets its own folder
         * inside it.
         */
        const val DEBUG_LOG_PATH = "logcat"

        // 定义日期格式化器
        var formatterYMD = SimpleDateFormat("yyyy-MM-dd")

        @JvmStatic
        fun logDir(context: Context): String {
            // The !! throws if getExternalFilesDir returns null, for example when external storage
            // is unavailable.
            return context.getExternalFilesDir("logs")!!.path + "/" + DEBUG_LOG_PATH
        }

        fun deleteExpiredLogs(context: Context, expireDays: Int) {
            try {
                val filePath = logDir(context)
                val file = File(filePath)
                val childs = file.listFiles()
                // The 24L forces Long arithmetic, so large day counts cannot overflow Int. For
                // example, expireDays = 7 subtracts 7 × 86,400,000 = 604,800,000 ms from now.
                val expirationTime = System.currentTimeMillis() - expireDays * 24L * 60 * 60 * 1000
                childs?.forEach { dayDir ->
                    val date = formatterYMD.parse(dayDir.name).time
                    // Each child name is parsed as yyyy-MM-dd, giving midnight of that day. A name
                    // that fails to parse throws, and the outer catch then ends the whole sweep,
                    // so later directories are not checked.
                    if (date < expirationTime) {
                        FileUtils.deleteDirectory(dayDir)
                    }
                }
            } catch (t: Throwable) {
                t.printStackTrace()
            }
        }
    }

    /**
     * Set to the package name in onCreate. Both PID lookups compare running process names against
     * it.
     */
    private var mainProcessName: String? = null
    /**
     * Assigned on the capture thread and read on the main thread by startLogCapture and onDestroy.
     * Destroying it is what releases the thread blocked in waitFor.
     */
    private var logcatProcess: Process? = null
    override fun onCreate() {
        super.onCreate()
        mainProcessName = packageName
    }

    override fun onBind(intent: Intent): IBinder? {
        return null
    }

    private fun createNotificationChannel() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channel = NotificationChannel(
                CHANNEL_ID,
                "日志捕获服务",
                NotificationManager.IMPORTANCE_LOW // 低重要性，减少干扰
            ).apply {
                description = "用于捕获应用日志"
                setShowBadge(false)
            }

            val manager = getSystemService(NotificationManager::class.java)
            manager?.createNotificationChannel(channel)
        }
    }

    private fun buildNotification(): Notification {
        // An appIcon of 0 is treated as unset and replaced with the system info icon, because a
        // notification needs a small icon.
        return AppBaseUpdateManager.getInstance().let {
            val icon = it.appIcon
            NotificationCompat.Builder(this, CHANNEL_ID)
                .setContentTitle("日志保存服务")
                .setContentText("正在保存当前App所有日志，请勿中断！")
                .setSmallIcon(if (icon == 0) android.R.drawable.ic_dialog_info else icon)
                .setPriority(NotificationCompat.PRIORITY_MIN)
                .setCategory(NotificationCompat.CATEGORY_SERVICE)
                .setOngoing(true) // 设为true防止用户关闭
                .setShowWhen(false) // 不显示时间戳
                .setAutoCancel(false) // 禁止自动取消
                .setVisibility(NotificationCompat.VISIBILITY_SECRET) // 锁屏不显示
                .build()
        }
    }

    override fun onStartCommand(intent: Intent, flags: Int, startId: Int): Int {
        Log.d(TAG, "onStartCommand called, intent: $intent")
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            createNotificationChannel()
            // If the service was started with startForegroundService, this call is required before
            // the system's deadline. It is skipped below O, where no channel is needed.
            startForeground(NOTIFICATION_ID, buildNotification())
        }
        startLogCapture()
        // 系统杀死后不要自动重启
        return Service.START_NOT_STICKY
    }

    /**
     * Returns a file path, not a directory, shaped like
     * logs/logcat/<yyyy-MM-dd>/<currentTimeMillis>_log.txt. It creates the day folder first, since
     * logcat -f will not create parent directories.
     */
    fun getLogPathDir(): String {
        val currentDateStr = formatterYMD.format(Date())
        // 确保目录存在
        val file = File("${getExternalFilesDir("logs")!!.path}/$DEBUG_LOG_PATH/$currentDateStr")
        if (!file.exists()) {
            file.mkdirs()
        }
        return file.path + "/" + System.currentTimeMillis() +"_log.txt"
    }

    private fun startLogCapture() {
        try {
            // Ends a logcat started by an earlier start command, so repeated commands do not leave
            // two writers running.
            logcatProcess?.destroy()
            Log.i(TAG, "关闭已有进程")
        } catch (t: Throwable) {
            Log.e(TAG, "进程关闭异常", t)
        }
        // 在后台线程中执行日志捕获
        Thread {
            try {
                val mainPid = getMainProcessPid()
                Log.i(TAG, "mainPid: $mainPid")
                // -1 is the lookup's failure value; the thread ends without starting logcat.
                if (mainPid == -1) return@Thread

                // 执行logcat命令捕获指定进程PID的日志
                val cmd = getCommand(mainPid)
                Log.i(TAG, "cmd: ${cmd.contentToString()}")
                logcatProcess = Runtime.getRuntime().exec(cmd)

                // 等待进程结束
                logcatProcess?.waitFor()
            } catch (t: Throwable) {
                Log.e(TAG, "日志捕获异常", t)
            }
        }.start()
    }

    /**
     * --pid limits output to that process, -v threadtime adds date, time and thread IDs, -f writes
     * to the file, and each -b adds the main, system or crash buffer.
     */
    private fun getCommand(mainPid: Int): Array<String> {
        val currentPath = getLogPathDir()
        return arrayOf(
            "logcat",
            "--pid=$mainPid",
            "-v",
            "threadtime",
            "-f",
            currentPath,
            "-b",
            "main",
            "-b",
            "system",
            "-b",
            "crash"
        )
    }

    // 获取主进程PID
    private fun getMainProcessPid(): Int {
        try {
            val activityManager = getSystemService(ACTIVITY_SERVICE) as ActivityManager
            // 获取所有运行中的进程
            for (processInfo in activityManager.runningAppProcesses) {
                if (processInfo.processName == mainProcessName) {
                    return processInfo.pid
                }
            }

            // 备选方案：通过命令行获取
            val process = Runtime.getRuntime().exec("ps -A")
            val bufferedReader = BufferedReader(InputStreamReader(process.inputStream))
            var line: String? = null
            while (bufferedReader.readLine().also { line = it } != null) {
                if (line!!.contains(mainProcessName!!) && !line!!.contains(":logger")) {
                    // 按空格分割
                    val parts = line!!.trim().split("\\s+".toRegex()).dropLastWhile { it.isEmpty() }
                        .toTypedArray()
                    // In ps output the second column is the PID. For example, "u0_a123 4567 890 …"
                    // yields 4567.
                    return parts[1].toInt()
                }
            }
        } catch (e: Exception) {
            Log.e(TAG, "获取PID失败", e)
        }
        // Reached when neither lookup matches or an exception is caught.
        return -1
    }

    /**
     * Killing logcat lets the capture thread's waitFor return. stopForeground(true) also removes
     * the ongoing notification.
     */
    override fun onDestroy() {
        if (logcatProcess != null) {
            logcatProcess!!.destroy()
            logcatProcess = null
        }
        //移除前台服务通知
        stopForeground(true)
        super.onDestroy()
    }
}
