/*
 * Parses lyrics off the calling thread and reports to an Android Handler. On success it sends a
 * message with what 6704 carrying an LrcBean under the key AUDIO_ANALYSIS_LRC_DATA; on failure it
 * sends an empty 6703 message. analysisLrc picks a source by prefix: a URL fetched through
 * CacheResource, a file resolved by CacheManager, or the string itself as LRC text. Every path
 * then reads lines through readBufferReader, which turns time tags and ti/ar/al tags into sorted
 * LrcRow entries. analysisText instead turns HTML paragraphs into untimed rows.
 */
package com.sybelio.audioplayerview.lrc

import android.os.Bundle
import android.os.Handler
import android.os.Message
import com.sybelio.audioplayerview.utils.TimeUtils
import com.sybelio.download.CacheManager
import com.sybelio.download.CacheResource
import com.sybelio.download.CompletedResource
import com.sybelio.download.GetResourcesObserver
import com.sybelio.logger.YrLogger
import com.sybelio.statuscode.StatusMessage
import com.sybelio.utils.Utils
import java.io.BufferedReader
import java.io.File
import java.io.FileInputStream
import java.io.InputStreamReader
import java.io.StringReader
import java.util.concurrent.Executors

object LrcAnalysisUtils {

    /**
     * Runs on a freshly created cached thread pool, so it returns at once and the result reaches
     * the caller only through handler.
     */
    fun analysisLrc(source: String?, handler: Handler) {

        Executors.newCachedThreadPool().execute {

            // A null or empty source fails straight away with 6703.
            if (Utils.isStringEmpty(source)) {
                handler.sendEmptyMessage(6703)
            } else {

                //从网络获取
                if (source!!.startsWith("http")) {

                    CacheResource.getInstance().getCacheResource(object : GetResourcesObserver {
                        override fun onResourcesError(url: String?, page: StatusMessage?) {
                            handler.sendEmptyMessage(6703)
                        }

                        override fun onResourcesCompleted(url: String?, page: CompletedResource?) {

                            if (page?.completeFile != null && page.completeFile!!.exists()) {
                                val newLrcBean = analysisLrcFromFile(page.completeFile!!)
                                analysisLrcComplete(newLrcBean,handler)
                            } else {
                                handler.sendEmptyMessage(6703)
                            }
                        }

                        // Progress is ignored; only completion or error produce a message.
                        override fun onProgress(percent: Int, url: String?) {

                        }

                    }, source)

                } else if (source.startsWith("file://")) {

                    val completeFile = CacheManager.getInstance().getCacheFile(source)
                    if (completeFile != null && completeFile.exists()) {
                        val newLrcBean = analysisLrcFromFile(completeFile)
                        analysisLrcComplete(newLrcBean,handler)
                    } else {
                        handler.sendEmptyMessage(6703)
                    }

                } else {
                    // Any other non-empty string is treated as raw LRC content, such as
                    // "[00:01.00]Hi".
                    val lrcBeanStr = analysisLrcStr(source)
                    analysisLrcComplete(lrcBeanStr,handler)
                }

            }
        }

    }

    /**
     * 从文件解析LRC歌词数据
     */
    fun analysisLrcFromFile(lrcFile: File): LrcBean? {
        // Returns null when the file is missing or anything throws. The text is decoded with the
        // platform default charset because InputStreamReader is built without one.
        try {
            if (lrcFile.exists()) {
                val fileInputStream = FileInputStream(lrcFile)
                val inputStreamReader = InputStreamReader(fileInputStream)
                val bufferReader = BufferedReader(inputStreamReader)
                val lrcBean = readBufferReader(bufferReader)
                bufferReader.close()
                fileInputStream.close()
                inputStreamReader.close()
                return lrcBean
            } else {
                return null
            }
        } catch (e: Exception) {
            YrLogger.d("LrcAnalysisUtils", "$e")
            println(e.message)
            return null
        }
    }

    /**
     * 从字符串解析LRC歌词数据
     */
    private fun analysisLrcStr(lrdStr: String): LrcBean? {
        // Same parsing as the file path but over an in-memory string; an exception yields null,
        // which analysisLrcComplete reports as 6703.
        try {
            val stringReader = StringReader(lrdStr)
            val bufferReader = BufferedReader(stringReader)
            val lrcBean = readBufferReader(bufferReader)
            bufferReader.close()
            stringReader.close()
            return lrcBean
        } catch (e: Exception) {
            YrLogger.d("LrcAnalysisUtils", "$e")
            println(e.message)
        }
        return null
    }

    /**
     * 从字符串解析text歌词数据
     */
    fun analysisText(textStr: String?, handler:Handler){

        // This check runs before the worker starts, so this 6703 is sent from the caller's thread.
        if(Utils.isStringEmpty(textStr)){
            handler.sendEmptyMessage(6703)
            return
        }

        Executors.newCachedThreadPool().execute {
            try {
                val stringReader = StringReader(textStr)
                val bufferReader = BufferedReader(stringReader)

                val lrcList = ArrayList<LrcRow>()
                val lrcBean = LrcBean()
                lrcBean.lrcRow = lrcList
                lrcBean.lrcType = "text"

                val readLines = bufferReader.readLines()
                for (line in readLines) {

                    // Only paragraphs opened and closed on the same line are found. For "<p
                    // class=a>Hi <b>x</b></p>" all tags are stripped and the row content becomes
                    // four spaces plus "Hi x". These rows keep default time 0 and style 0.
                    val itemList = Regex("<p.*?>.*?</p>").findAll(line).toList();
                    for (item in itemList) {
                        lrcBean.lrcRow?.add(LrcRow(content = "    " + item.value.replace(Regex("<.*?>|</.*?>|<.*?/>"), "")))
                    }

                }

                bufferReader.close()
                stringReader.close()

                // Same message shape as analysisLrcComplete, but lrcType is text here rather than
                // lrc.
                val msg = Message()
                msg.what = 6704
                val args = Bundle()
                args.putParcelable("AUDIO_ANALYSIS_LRC_DATA", lrcBean)
                msg.data = args

                handler.sendMessage(msg)
            } catch (e: Exception) {
                YrLogger.d("LrcAnalysisUtils", "$e")
                handler.sendEmptyMessage(6703)
            }
        }
    }


    /**
     * Builds an lrc-typed bean from all lines. Lines with time tags yield one row per tag. Other
     * lines are checked for ti, ar and al tags in that order, and anything else is dropped.
     */
    private fun readBufferReader(bufferReader: BufferedReader): LrcBean? {
        val lrcList = ArrayList<LrcRow>()
        val lrcBean = LrcBean()
        lrcBean.lrcType = "lrc"
        lrcBean.lrcRow = ArrayList()

        try {

            val readLines = bufferReader.readLines()
            for (line in readLines) {
                val lrcLineList = analysisLrcLine(line)
                if (lrcLineList.isNotEmpty()) {
                    lrcList.addAll(lrcLineList)
                } else {
                    // "[ti:My Song]" sets title to "My Song" and adds a row with time -3 and style
                    // 1. ar and al rows use -2 and -1, so after sorting the title, author and
                    // album rows come ahead of rows whose time is zero or more.
                    val startLrc = Regex("\\[ti:.*?\\]").find(line)?.value?.replace(Regex("\\[ti:|\\]"), "")
                    if (startLrc != null) {
                        lrcBean.title = startLrc
                        lrcList.add(LrcRow("00:00.00", -3, startLrc, "00:00", 1))
                    } else {
                        val startLrcSinger = Regex("\\[ar:.*?\\]").find(line)?.value?.replace(Regex("\\[ar:|\\]"), "")
                        if (startLrcSinger != null) {
                            lrcBean.author = startLrcSinger
                            lrcList.add(LrcRow("00:00.00", -2, startLrcSinger, "00:00", 1))
                        } else {
                            val startLrcAlbum = Regex("\\[al:.*?\\]").find(line)?.value?.replace(Regex("\\[al:|\\]"), "")
                            if (startLrcAlbum != null) {
                                lrcBean.album = startLrcAlbum
                                lrcList.add(LrcRow("00:00.00", -1, startLrcAlbum, "00:00", 1))
                            }
                        }
                    }
                }
            }

            //排序输出
            if (lrcList.size > 0) {
                // Sorting uses LrcRow.compareTo, ordering by time, so a line carrying several tags
                // is spread to each of its times.
                lrcList.sort()
            }
            for (item in lrcList) {
                YrLogger.d("LrcAnalysisUtils", "$item")
            }

            lrcBean.lrcRow = lrcList
            return lrcBean
        } catch (e: Exception) {
            println(e.message)

            YrLogger.d("LrcAnalysisUtils", "$e")
            // Any read failure discards the partial list and returns null.
            return null
        }
    }

    /**
     * For "[00:12.34][01:02.50]Hello" both tags are removed to leave "Hello", and two rows result.
     * Their startTime values are "00:12.34" and "01:02.50", and their timeMin values are "00:12"
     * and "01:02", cut at the first dot.
     */
    private fun analysisLrcLine(line: String?): List<LrcRow> {
        //内部包装分段歌词
        val lrcRowList = ArrayList<LrcRow>()

        // Null, empty or untagged lines give an empty list, which sends readBufferReader on to its
        // metadata checks.
        if (line != null && line.isNotEmpty()) {
            // A tag is 8 characters inside brackets, starting with a digit, which fits mm:ss.xx such
            // as [01:23.45].
            // [01:23.456] does not match. The content is the line with every such tag removed.
            val lrc = line.replace(Regex("(\\[)\\d.{7}(\\])"), "")
            val timeList = Regex("(\\[)\\d.{7}(\\])").findAll(line).toList()
            for (item in timeList) {
                val startlrc = item.value.replace(Regex("\\[|\\]"), "")
                val time = TimeUtils.string2TimeLong(startlrc)

                lrcRowList.add(LrcRow(startlrc, time, lrc, startlrc.replace(Regex("\\..*"), "")))
            }
            return lrcRowList
        }

        return emptyList()
    }

    /**
     * A stricter variant: the line must start with '[' and its first ']' must sit at index 9,
     * giving an 8-character first tag. Everything after the last ']' is the content.
     */
    private fun analysisLrcLineNew(line: String?): List<LrcRow> {
        //内部包装分段歌词
        val lrcRowList = ArrayList<LrcRow>()

        if (line != null && line.isNotEmpty()) {

            try {
                //内层正确校验 [][][]lrc数据
                if (line.indexOf("[") == 0 && line.indexOf("]") == 9) {
                    val startIndex = line.lastIndexOf("]") + 1
                    val lrcStr = line.substring(startIndex, line.length)
                    val timeStr = line.substring(0, startIndex)
                    // Brackets become dashes before splitting, so "[00:12.34][00:20.00]" splits
                    // into "", "00:12.34", "", "00:20.00", "", and the blanks are skipped.
                    val timeOffsetList = timeStr.replace("[", "-").replace("]", "-").split("-")
                    for (item in timeOffsetList) {
                        //时间格式 00:00.00
                        if (item.trim().isEmpty()) {
                            continue;
                        }
                        val time = TimeUtils.string2TimeLong(item)
                        lrcRowList.add(LrcRow(item, time, lrcStr, item.replace(Regex("\\..*"), "")))

                    }
                    return lrcRowList
                }
                return emptyList()

            } catch (e: Exception) {
                // A failure part-way returns the rows built before it rather than an empty list.
                return lrcRowList
            }

        }

        return lrcRowList
    }

    /**
     * 当前缓存/下载处理完成后，将bean发送给前页面
     */
    private fun analysisLrcComplete(lrcBean: LrcBean?, handler:Handler){

        // A null bean, from a missing file or a parse error, becomes 6703; otherwise the bean goes
        // into the Bundle for the receiver.
        if (lrcBean == null) {
            handler.sendEmptyMessage(6703)
        } else {
            val msg = Message()
            msg.what = 6704
            val args = Bundle()
            args.putParcelable("AUDIO_ANALYSIS_LRC_DATA", lrcBean)
            msg.data = args

            handler.sendMessage(msg)
        }

    }

}
