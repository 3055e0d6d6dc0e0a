package core.silicompressor

import android.content.Context
import core.silicompressor.videocompression.MediaController
import java.io.File
import java.lang.ref.WeakReference

/**
 * Stand-in for the video compressor (a transcoding engine, not rebuilt here): it has no encoder,
 * so compress() reports that nothing was compressed and callers send the original video.
 */
object VideoCompressor {
    private var owner: WeakReference<Context>? = null

    /** Binds the compressor to the screen that uses it; a new screen starts a fresh run. */
    @JvmStatic
    fun attach(context: Context) {
        owner = WeakReference(context)
        MediaController.isCompressFinished = false
    }

    /**
     * Compresses source into destDir; true only when a compressed file was written to
     * MediaController.compressedFile. Without an encoder nothing is written and false comes back.
     */
    @JvmStatic
    fun compress(source: String, destDir: String): Boolean {
        MediaController.compressedFile = File("")
        return false
    }

    /** The screen is gone: a running compression is abandoned. */
    @JvmStatic
    fun release() {
        MediaController.isCompressFinished = true
        owner = null
    }
}
