/*
 * FileUtil gathers file helpers for the app: it resolves app directories (per-version, cache,
 * download and picture paths), copies bytes, streams and strings into files, extracts zip archives
 * from a file or a byte array, and reports sizes, free space and file age. Most helpers take plain
 * File objects and share no state. versionDir is the exception: it reads and updates
 * AppPreferences.lastAppVersion, so its first call after a version change deletes the previous
 * version's directory. The file-based unzip, bytesToFile and inputStreamToFile all copy through
 * inputStreamToOutputStream. Both unzip overloads check each target path with isInsideDir before
 * writing.
 */
package com.brirafen.tools.utils

import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import android.os.Environment
import android.os.StatFs
import android.util.Base64
import com.brirafen.tools.app.ActivityUtil
import com.brirafen.tools.app.AppUtil
import com.brirafen.tools.preferences.AppPreferences
import java.io.BufferedOutputStream
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.InputStream
import java.io.OutputStream
import java.text.DecimalFormat
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.regex.Pattern
import java.util.zip.ZipEntry
import java.util.zip.ZipFile
import java.util.zip.ZipInputStream

object FileUtil {
    private const val TAG = "FileUtil"
    //缓存目录
    private const val FILE_CACHE_DIR = "file_cache"
    //7天
    private const val SEVEN_DAYS_MILLIS = 7 * 24 * 60 * 60 * 1000L
    @JvmStatic
    fun getExtDataDir(context: Context): String {
        // The result is a path fragment such as "/Android/data/<package>/files", not an absolute
        // path, so callers must prepend a storage root.
        return "/Android/data/" + context.packageName + "/files"
    }
    /**
     * @return app 内部存储目录, 按app version分区存放数据
     */
    private fun versionDir(): File {
        // The stored version is compared with the current versionCode as strings. On a mismatch,
        // only filesDir/version/<lastVer> is deleted, so directories of even older versions are
        // not touched here.
        val lastVer = AppPreferences.lastAppVersion
        val ver = AppUtil.versionCode.toString()
        if (lastVer != ver) {   // 不同版本需要清空上一版本留下的数据目录
            val lastVerDir = File(ActivityUtil.getApplication().filesDir, "version/$lastVer")
            if (lastVerDir.exists()) {
                lastVerDir.deleteRecursively()
            }
            // The new version is recorded after the cleanup, so later calls in the same version
            // skip the deletion.
            AppPreferences.lastAppVersion = ver
        }
        val verDir =  File(ActivityUtil.getApplication().filesDir, "version/$ver")
        if (!verDir.exists()) {
            // mkdir creates one level only, so the "version" parent must exist before verDir is
            // made.
            val parentDir = verDir.parentFile
            if (parentDir != null && !parentDir.exists()) {
                parentDir.mkdir()
            }
            verDir.mkdir()
        }
        return verDir
    }

    fun cacheFile(path: String): File {
        val cacheDir = ActivityUtil.getApplication().cacheDir
        // The name comes from path through md5(), so the same path always yields the same File
        // under cacheDir.
        return File(cacheDir, path.md5())
    }

    fun getAppVersionConfigFile(fileName: String): File {
        return File(versionDir(), fileName)
    }

    fun formatLengthString(length: Long): String {
        // The thresholds are binary and checked on a Float. For example, 1536 is 1536/1024 = 1.5,
        // which the ".00" pattern prints as "1.50K". DecimalFormat uses the default locale, so the
        // decimal mark may be a comma.
        val safe = length.toFloat()
        when {
            // Below 1024 the original Long is printed unformatted, for example "500B".
            safe < 1024 -> return "${length}B"
            safe < 1024 * 1024 -> return DecimalFormat(".00").format(safe / 1024) + "K"
            safe < 1024 * 1024 * 1024 -> return DecimalFormat(".00").format(safe / (1024 * 1024)) + "M"
            else -> return DecimalFormat(".00").format(safe / (1024 * 1024 * 1024)) + "G"
        }

    }
    @JvmStatic
    fun getCachedFile(context: Context, url: String?): File {
        val dir = getFileCacheDir(context)
        // The nullable url is hashed by Md5Util.md5, and the file sits in file_cache or its
        // fallback.
        return File(dir, Md5Util.md5(url))
    }
    @JvmStatic
    fun getFileCacheDir(c: Context): File {
        val d = File(c.applicationContext.filesDir, FILE_CACHE_DIR)
        // If the directory cannot be created, the app cacheDir is returned instead, so callers
        // always get an existing directory, though not always file_cache.
        if (!d.exists() && !d.mkdirs()) {
            LOG.e(TAG, "can't create dir: " + d.absolutePath)
            return c.applicationContext.cacheDir
        }
        return d
    }
    @JvmStatic
    fun isLocalFileUri(uri: Uri): Boolean {
        val scheme = uri.scheme
        return scheme.isNullOrEmpty() || "file" == scheme
    }
    @JvmStatic
    fun bytesToFile(bytes: ByteArray?, file: File) {
        val input = ByteArrayInputStream(bytes)
        inputStreamToFile(input, file)
        input.close()
    }
    @JvmStatic
    fun renameFile(oldFile: File?, newFile: File?): Boolean {
        // Returns false when the source is missing, the target is null, both Files are equal by
        // path, or an existing target cannot be deleted. Otherwise the result is renameTo's.
        if (oldFile==null || !oldFile.exists()) {
            return false
        }
        if (newFile==null) {
            return false
        }
        if (oldFile==newFile) {
            return false
        }
        if (newFile.exists() && !newFile.delete()) {
            return false
        }
        return oldFile.renameTo(newFile)
    }
    @JvmStatic
    fun inputStreamToFile(input: InputStream, file: File) {
        // FileOutputStream truncates an existing file, so its old content is replaced, not
        // appended.
        if (!file.exists()) {
            file.createNewFile()
        }
        val os: OutputStream = FileOutputStream(file)
        inputStreamToOutputStream(input, os)
        os.close()
    }

    /**
     *
     * @param zipFile 压缩文件
     * @param unzipDir 输出根目录
     * @param md5Name 是否用md5重命名解压出的文件
     */
    @JvmStatic
    fun unzip(zipFile: File?, unzipDir: File?, md5Name: Boolean) {
        // The outer finally closes the ZipFile even if iterating the entries throws.
        val zp = ZipFile(zipFile)
        try {
        val zipEntries = zp.entries()
        while (zipEntries.hasMoreElements()) {
            val zipEntry: ZipEntry = zipEntries.nextElement()
            // The entry name is joined to unzipDir as given, so names containing ".." are caught
            // by the canonical-path check below.
            var f = File(unzipDir, zipEntry.name)
            if (!isInsideDir(unzipDir, f)) {
                LOG.e(TAG, "skip zip entry outside of target dir: " + zipEntry.name)
                continue
            }
            if (zipEntry.isDirectory) {
                f.mkdirs()
            } else {
                // Parent directories are made here because an archive may omit explicit directory
                // entries.
                if (!f.parentFile.exists()) f.parentFile.mkdirs()
                if (md5Name) {
                    // Only the last path component is hashed. For example, "a/b.png" becomes
                    // unzipDir/a/<md5 of "b.png">.
                    f = File(f.parentFile, Md5Util.md5(f.name))
                }
                var input: InputStream? = null
                var output: BufferedOutputStream? = null
                // Errors for one entry are printed and swallowed, so the remaining entries still
                // extract. Each stream is closed in its own try, so a failure closing one does not
                // skip the other.
                try {
                    input = zp.getInputStream(zipEntry)
                    output = BufferedOutputStream(FileOutputStream(f))
                    inputStreamToOutputStream(input, output)
                } catch (e: Exception) {
                    e.printStackTrace()
                } finally {
                    try {
                        input?.close()
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    try {
                        output?.close()
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
        }
        } finally {
            zp.close()
        }
    }

    private fun isInsideDir(dir: File?, file: File): Boolean {
        // canonicalPath resolves ".." and symbolic links, and a null dir resolves against
        // File(""). The trailing separator stops "/data/out" from accepting "/data/output/x".
        val base = (dir ?: File("")).canonicalPath
        val target = file.canonicalPath
        val prefix = if (base.endsWith(File.separator)) base else base + File.separator
        return target == base || target.startsWith(prefix)
    }

    fun inputStreamToOutputStream(input: InputStream, os: OutputStream) {
        // Copies in 8 KB chunks until read returns no bytes. Neither stream is flushed or closed
        // here, so the caller owns both.
        val buffer = ByteArray(8192)
        while (true) {
            val len = input.read(buffer)
            if (len > 0) {
                os.write(buffer, 0, len)
            } else {
                break
            }
        }
    }
    @JvmStatic
    fun unzip(byteArray: ByteArray, destDir: File, fileName: ((String) -> String)? = null) {
        // 创建 ZipInputStream 对象
        val zipStream = ByteArrayInputStream(byteArray)
        ZipInputStream(zipStream).use { zip ->
            var zipEntry: ZipEntry?
            // 遍历压缩包内的文件和目录
            while (zip.nextEntry.also { zipEntry = it } != null) {
                // 获取文件名
                val file = if (fileName == null) {
                    File(destDir, zipEntry!!.name)
                } else {
                    File(destDir, fileName(zipEntry!!.name))
                }
                if (!isInsideDir(destDir, file)) {
                    LOG.e(TAG, "skip zip entry outside of target dir: " + zipEntry!!.name)
                    continue
                }
                if (zipEntry!!.isDirectory) {
                    // 如果是目录，则创建目录
                    if (!file.isDirectory && !file.mkdirs()) {
                        LOG.e("Failed to create directory $file")
                        return
                    }
                } else {
                    // 如果是文件，则解压缩到对应的文件
                    val parent = file.parentFile
                    if (parent != null && !parent.isDirectory && !parent.mkdirs()) {
                        LOG.e("Failed to create directory $parent")
                        return
                    }
                    FileOutputStream(file).use { fos ->
                        val buffer = zip.readBytes()
                        fos.write(buffer)
                    }
                }
            }
            zip.closeEntry()
        }
    }

    fun getFileExtensionFromUrl(url: String): String {
        var realUrl = url
        var extension = ""
        if (realUrl.isNotEmpty()) {
            var index = realUrl.lastIndexOf('#')
            if (index > 0) {
                realUrl = realUrl.substring(0, index)
            }
            index = realUrl.lastIndexOf('?')
            if (index > 0) {
                realUrl = realUrl.substring(0, index)
            }
            index = realUrl.lastIndexOf('/')
            if (index >= 0) {
                realUrl = realUrl.substring(index + 1)
            }
            // Segments with characters outside letters, digits, underscore, dot, hyphen,
            // parentheses, percent or whitespace (for example '+') give "". So does a segment with
            // no dot.
            if (realUrl.isNotEmpty() && Pattern.matches("[a-zA-Z_\\d\\.\\-\\(\\)\\%\\s]+", realUrl)) {
                index = realUrl.lastIndexOf('.')
                if (index >= 0) {
                    extension = realUrl.substring(index + 1)
                }
            }
        }
        return extension
    }
    /**
     * 删除文件或文件夹
     */
    fun File.fileDelete(){
        // The results of delete and deleteRecursively are ignored, so callers cannot tell whether
        // anything was removed.
        if (this.exists()) {
            if (this.isFile) {
                this.delete()
            } else if (this.isDirectory) {
                this.deleteRecursively()
            }
        }
    }

    /**
     * 创建一个文件，如果父文件夹不存在，则创建父文件夹
     */
    fun File.createFile() {
        // Missing parent directories are created first. An existing file is left untouched.
        if (this.parentFile!=null && !this.parentFile.exists()) {
            this.parentFile?.mkdirs()
        }
        if (!this.exists()) {
            this.createNewFile()
        }
    }

    /**
     * 创建一个文件夹
     */
    fun File.createDir() {
        if (!this.exists()) {
            this.mkdirs()
        }
    }

    /**
     * 将一个文件移动到另一个文件位置
     * @receiver File 需要移动的文件
     * @param destFile File 目标文件，内容写入后，若路径与源文件不同则删除源文件
     */
    @Synchronized
    fun File.fileCopy(destFile: File) {
        // Despite the name, this moves the file. It reads the whole source into memory, overwrites
        // destFile, then deletes the source unless both have the same absolute path. @Synchronized
        // locks on the FileUtil object, so concurrent calls run one at a time.
        if (this.exists()) {
            destFile.createFile()
            destFile.writeBytes(this.readBytes())
            if (this.absolutePath!= destFile.absolutePath && this.exists()) {
                this.fileDelete()
            }
        }
    }

    fun writeByteArrayToFile(byteArray: ByteArray, file: File) {
        file.createFile()
        // writeBytes replaces any existing content.
        file.writeBytes(byteArray)
    }

    fun writeStringToFile(value:String,file: File) {
        file.createFile()
        // toByteArray encodes as UTF-8 by default.
        file.writeBytes(value.toByteArray())
    }

    fun readFileToString(file: File):String?{
        return if (file.exists()){
            // readText decodes as UTF-8. A missing file gives null rather than an exception.
            file.readText()
        }else{
            null
        }
    }

    fun getSDFreeSpace(): Long {
        // Free bytes on primary external storage are blockSize times availableBlocks, for example
        // 4096 × 1,000,000 = 4,096,000,000.
        val stat: StatFs? = StatFs(Environment.getExternalStorageDirectory().absolutePath)
        val blockSize: Long = stat!!.blockSizeLong
        val availableBlocks: Long = stat!!.availableBlocksLong
        return blockSize * availableBlocks
    }

    @JvmStatic
    fun isFileExpired(file: File): Boolean {
        // lastModified is 0 for a missing file, so a missing file always counts as expired.
        return System.currentTimeMillis() - file.lastModified() > SEVEN_DAYS_MILLIS
    }

    fun isFileExpired(file: File, duration: Long): Boolean {
        // duration is in milliseconds. The comparison is strict, so a file exactly duration old is
        // not expired.
        return System.currentTimeMillis() - file.lastModified() > duration
    }
    @JvmStatic
    fun  getFreeSize( path: File): Long {
        // Measures free space on the filesystem that holds path, the same way getSDFreeSpace does.
        val stat = StatFs(path.path)
        val blockSize = stat.blockSizeLong;
        val availableBlocks = stat.availableBlocksLong;
        return availableBlocks * blockSize;
    }
    @JvmStatic
    fun getDirSize(dir: File?): Long {
        // A null argument or a plain file gives 0, not the file's length. A null listFiles result
        // also counts as 0.
        if (dir == null) {
            return 0
        }
        if (!dir.isDirectory) {
            return 0
        }
        var dirSize: Long = 0
        val files = dir.listFiles()
        if (files != null) {
            for (file in files) {
                if (file.isFile) {
                    dirSize += file.length()
                } else if (file.isDirectory) {
                    dirSize += getDirSize(file) // 递归调用继续统计
                }
            }
        }
        return dirSize
    }
    @JvmStatic
    fun deleteDir(dir: File): Boolean {
        // Deletes depth-first and stops at the first child that fails, leaving the rest in place.
        // A plain file is simply deleted.
        if (dir.isDirectory) {
            val children = dir.listFiles()
            if (children != null) {
                for (child in children) {
                    val success = deleteDir(child)
                    if (!success) {
                        return false
                    }
                }
            }
        }
        return dir.delete()
    }

    fun getDownloadFile(url: String): File? {
        val topDir = ActivityUtil.getApplication().getExternalFilesDir(null)
        val downloadDir = File(topDir, "Download")
        if (!downloadDir.exists()) {
            downloadDir.mkdirs()
        }
        // The name is a fixed prefix plus the url hash plus ".apk", so the same url always maps to
        // the same file.
        val fileName = "jalrorix%s.apk".format(Md5Util.md5(url))
        return File(downloadDir, fileName)
    }

    fun createDefaultTimeStampImageFile():File?{
        // The millisecond timestamp keeps names distinct between calls. Only the path is returned,
        // and the file itself is not created.
        val timeStamp = SimpleDateFormat("yyyyMMdd_HHmmss_SSS", Locale.getDefault()).format(Date());
        val imageFileName = "JPEG_$timeStamp.jpg";
        val storageDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        if (!storageDir.exists()) {
            storageDir.mkdirs();
        }
        return  File(storageDir, imageFileName)
    }
    @JvmStatic
    fun copyFile(file: File, dstDir: File?, name: String?) {
        // This overload always overwrites an existing target.
        copyFile(file, dstDir,name, true)
    }

    fun copyFile(file: File, dstDir: File?, name: String?,overWrite: Boolean) {
        if (!file.exists()) {
            return
        }

        // A null name falls back to the source name. With a null dstDir, the target becomes a path
        // relative to the working directory.
        val dst = File(dstDir, name ?: file.name)
        // With overWrite false, an existing target is left as is. Otherwise FileOutputStream
        // truncates it.
        if (dst.exists() && !overWrite) {
            return
        }
        if (!dst.exists() && !dst.createNewFile()) {
            return
        }

        val inputStream = FileInputStream(file)
        val outputStream = FileOutputStream(dst)

        // Copies in 2 KB chunks until read returns -1.
        val buf = ByteArray(2048)
        var length = 0
        do {
            length = inputStream.read(buf)
            if (length == -1) {
                break
            }
            outputStream.write(buf, 0, length)
        } while (true)

        outputStream.flush()
        outputStream.close()
        inputStream.close()
    }

    fun Bitmap2StrByBase64(bit: Bitmap): String {
        val bos = ByteArrayOutputStream()
        // JPEG at quality 100 drops any alpha channel. Base64.DEFAULT inserts line breaks into the
        // encoded text.
        bit.compress(Bitmap.CompressFormat.JPEG, 100, bos)
        val bytes: ByteArray = bos.toByteArray()
        return  Base64.encodeToString(bytes, Base64.DEFAULT)
    }


}
