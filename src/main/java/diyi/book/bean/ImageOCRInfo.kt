/*
 * One recognised text line with its location, optional rects and per-character entries; cloneItem
 * copies it with new character objects.
 */
package diyi.book.bean

import android.graphics.RectF

data class ImageOCRInfo(var words: String, var location: FloatArray,
                        var trackRect: RectF? = null,
                        var originLineRect: RectF? = null,
                        val chars: MutableList<ImageOCRWordInfo> = arrayListOf()){

    fun cloneItem(): ImageOCRInfo {
        val newList = arrayListOf<ImageOCRWordInfo>()
        chars.forEach {  word->
            newList.add(word.cloneItem())
        }
        // Location and both rects are passed by reference, so the copy shares them with the
        // source.
        return ImageOCRInfo(this.words, this.location, this.trackRect, this.originLineRect, newList)
    }

}
