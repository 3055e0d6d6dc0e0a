/*
 * One recognised character with its location and optional rects; cloneItem returns a new object
 * that shares the same location array and rect instances.
 */
package diyi.book.bean

import android.graphics.RectF

data class ImageOCRWordInfo(val char: String, val location: FloatArray,
                            var trackRect: RectF? = null,
                            var originWordRect: RectF? = null){

    fun cloneItem(): ImageOCRWordInfo {
        return  ImageOCRWordInfo(this.char, this.location, this.trackRect, this.originWordRect)
    }

}
