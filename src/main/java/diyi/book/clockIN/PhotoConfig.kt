/*
 * Central naming and storage settings for photo files: fixed sample image locations, suffixes that
 * are joined into full file-name endings, the app-specific external directories for cached and
 * zipped files, and the bitmap compression format chosen from the file extension constant.
 */
package diyi.book.clockIN

import android.content.Context
import android.graphics.Bitmap

import androidx.appcompat.app.AppCompatActivity

import java.io.File
import java.lang.ref.SoftReference

object PhotoConfig {

    const val GUIDE_DOME = "https://files.example/dynb/img/jw/photograph_img_demo_pic.jpg"
    const val GUIDE_DOME_FILE_NAME = "photograph_img_demo_pic"

    const val GUIDE_DOME_RESULT = "https://files.example/dynb/img/jw/photograph_img_demo_pic_orthotic.jpg"
    const val GUIDE_DOME_RESULT_WHITE = "https://files.example/dynb/img/jw/photograph_img_demo_pic_white.jpg"

    const val PHOTO_RESULT_RESULT = "_result"
    const val PHOTO_RESULT_WHITE = "_white"
    const val PHOTO_RESULT_CUR = "_cut"

    const val PHOTO_FORMAT = ".jpeg"
    const val PHOTO_RESULT_RESULT_FORMAT = PHOTO_RESULT_RESULT + PHOTO_FORMAT
    const val PHOTO_RESULT_CUT_FORMAT = PHOTO_RESULT_CUR + PHOTO_FORMAT
    /**
     * Concatenated at compile time, so this ending is "_result_white.jpeg", while the two above
     * give "_result.jpeg" and "_cut.jpeg".
     */
    const val PHOTO_RESULT_RESULT_WHITE_FORMAT = PHOTO_RESULT_RESULT + PHOTO_RESULT_WHITE + PHOTO_FORMAT

    /**
     * Soft references let the listed activities be reclaimed under memory pressure, so any entry's
     * get() may return null.
     */
    val mActivityList = mutableListOf<SoftReference<AppCompatActivity>>()
    fun getPhotoPath(context: Context): File? {
        // getExternalFilesDir returns null when shared storage is unavailable, which is why both
        // path getters are nullable.
        return context.getExternalFilesDir("file_cache")
    }

    fun getPhotoZipPath(context: Context): File? {
        return context.getExternalFilesDir("file_zip_cache")
    }

    fun getCompressFormat(): Bitmap.CompressFormat {
        // PHOTO_FORMAT is ".jpeg", so this always resolves to JPEG; the PNG and fallback branches
        // only take effect if that constant changes.
        return when (PHOTO_FORMAT) {
            ".jpeg" -> Bitmap.CompressFormat.JPEG
            ".png" -> Bitmap.CompressFormat.PNG
            else -> Bitmap.CompressFormat.JPEG
        }
    }
}
