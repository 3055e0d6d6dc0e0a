package core.oss.tools

import android.content.Context
import io.reactivex.Flowable
import jalrorix.commonlib.model.OssModuleUploadBaseModel
import top.zibin.luban.Luban
import java.io.File

/**
 * Uploads an image to OSS after shrinking it with Luban (the original is sent when it cannot be
 * compressed).
 */
object OssLubanImageUploadUtil {

    /**
     * Compresses filePath into the cache folder, then uploads it to objKey/fileName; the model
     * comes back with the file's net URL.
     */
    fun <T : OssModuleUploadBaseModel> uploadFileToOss(
        context: Context,
        filePath: String,
        inputModule: T,
        objKey: String,
        fileName: String
    ): Flowable<T> {
        return Flowable.fromCallable { compress(context, filePath) }
            .flatMap { path ->
                OssResumeUploadHelper.uploadFileToResumeOss(context, path, inputModule, objKey, fileName)
            }
    }

    private fun compress(context: Context, filePath: String): String {
        return try {
            val targetDir = File(context.cacheDir, "luban_upload")
            if (!targetDir.exists()) {
                targetDir.mkdirs()
            }
            val files = Luban.with(context).load(filePath).setTargetDir(targetDir.absolutePath).get()
            if (files.isNullOrEmpty()) filePath else files[0].absolutePath
        } catch (e: Exception) {
            filePath
        }
    }
}
