/*
 * Downloads a URL to a file path asynchronously with OkHttp, and deletes directory trees. download
 * gets a client builder through okHttpBuilder, builds a client, and enqueues the request. The
 * response callback creates the parent directory with isExistDir, then streams the body to disk in
 * 8 KB chunks. Every outcome reaches OnDownloadListener together with the original url and the
 * caller's token, so one listener can tell several downloads apart.
 */
package com.sybelio.library.liveroom.http

import com.sybelio.network.HttpManager
import com.sybelio.utils.IOUtils
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import okhttp3.Call
import okhttp3.Callback
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response

/**
 * 文件下载工具类
 */
object DownloadTools {
     var limitSpeed: Long = 0


    /**
     * Returns HttpManager's builder, asking HttpManager to initialise one when none exists yet; a
     * null result makes download report failure at once.
     */
    val okHttpBuilder: OkHttpClient.Builder?
        get() {
            var httpBuilder = HttpManager.getHttpClient()
            if (httpBuilder == null) {
                httpBuilder = HttpManager.initClient()
            }
            return httpBuilder
        }


    fun download(url: String, _savePath: String, token: String?, listener: OnDownloadListener?) {
        val request = Request.Builder()
            .url(url)
            .build()
        val call = okHttpBuilder?.build()?.newCall(request)
        if (call == null) {
            // 无法创建请求，直接回调失败
            listener?.onDownloadFailed(Throwable(""), url, token)
            return
        }
        // These callbacks run on OkHttp's dispatcher thread, not the caller's, so listeners must
        // switch threads themselves before touching UI.
        call.enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException?) {
                //下载失败
                if (listener != null) {
                    listener.onDownloadFailed(e ?: Throwable(""), url, token)
                }
            }

            override fun onResponse(call: Call, response: Response) {
                var inputStream: InputStream? = null
                val buf = ByteArray(8192)
                var len: Int
                var fos: FileOutputStream? = null
                // 储存下载文件的目录
                val savePath: String = isExistDir(_savePath)
                try {
                    // A non-2xx status such as 404 becomes IOException("HTTP 404"), which the
                    // catch below hands to onDownloadFailed instead of writing the error body to
                    // disk.
                    if (!response.isSuccessful) {
                        throw IOException("HTTP " + response.code())
                    }
                    inputStream = response.body()!!.byteStream()
                    val file = File(savePath)
                    fos = FileOutputStream(file)
                    len = inputStream.read(buf)
                    while (len != -1) {
                        fos.write(buf, 0, len)
                        len = inputStream.read(buf)
                    }
                    fos.flush()
                    IOUtils.closeStream(inputStream)
                    IOUtils.closeStream(fos)
                    // Nulling both streams after closing keeps the finally block from closing them
                    // again; success is reported only after the file is flushed and closed.
                    inputStream = null
                    fos = null
                    if (listener != null) {
                        listener!!.onDownloadSuccess(file.path, url, token)
                    }
                } catch (e: Throwable) {
                    //下载失败
                    if (listener != null) {
                        listener!!.onDownloadFailed(e, url, token)
                    }
                } finally {
                    IOUtils.closeStream(inputStream)
                    IOUtils.closeStream(fos)
                }
            }
        })


    }


    /**
     * 删除缓存文件目录
     *
     * @param folderPath
     * 文件夹的路径
     */
    fun delFolder(folderPath: String) {
        try {
            delAllFile(folderPath)
            // 删除空文件夹
            val myFilePath = File(folderPath)
            myFilePath.delete()
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * 删除缓存文件夹里所有文件
     *
     * @param path
     * 文件夹的路径
     */
    fun delAllFile(path: String): Boolean {
        // Returns true only when at least one subdirectory was removed; a missing path, a plain
        // file, or a folder holding only files yields false, even though those files were deleted.
        var flag = false
        val file = File(path)
        if (!file.exists()) {
            return flag
        }
        if (!file.isDirectory) {
            return flag
        }
        val tempList = file.list()
        var temp: File? = null
        for (i in tempList!!.indices) {
            // Adds a separator only when path lacks one: "cache/" with "a.tmp" and "cache" with
            // "a.tmp" both give "cache/a.tmp".
            temp = if (path.endsWith(File.separator)) {
                File(path + tempList[i])
            } else {
                File(path + File.separator + tempList[i])
            }
            if (temp.isFile) {
                temp.delete()
            }
            if (temp.isDirectory) {
                // Empties the subfolder first, then delFolder removes the now-empty folder, so the
                // tree is walked depth-first.
                delAllFile(path + "/" + tempList[i])// 删除此文件夹所有内容
                delFolder(path + "/" + tempList[i])// 删除文件夹本身
                flag = true
            }
        }
        return flag
    }

    @Throws(IOException::class)
    internal fun isExistDir(savePath: String): String { //传入文件保存路径，父目录不存在则创建，返回绝对路径
        val downloadFile = File(savePath)
        if (!downloadFile.parentFile.exists()) {
            //如果目标文件所在的目录不存在，则创建父目录
            downloadFile.parentFile.mkdirs()
        }
        return downloadFile.absolutePath

    }


    private fun getNameFromUrl(url: String): String {
        val size = url.length
        val begin = url.lastIndexOf("/") + 1
        return url.substring(begin, size)
    }

    /**
     * 下载结果
     */
    interface OnDownloadListener {
        /**
         * 下载成功
         */
        fun onDownloadSuccess(savePath: String, originUrl: String, token: String?)

        /**
         * 下载失败
         */
        fun onDownloadFailed(throwable: Throwable, originUrl: String, token: String?)
    }
}
