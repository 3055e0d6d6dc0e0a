package core.silicompressor.videocompression

import java.io.File

/**
 * State of the last video compression: the file it produced, and whether compression was ended
 * early (its screen went away), in which case its result is not used.
 */
object MediaController {
    @Volatile
    @JvmStatic
    var isCompressFinished: Boolean = false

    @Volatile
    @JvmStatic
    var compressedFile: File = File("")
}
