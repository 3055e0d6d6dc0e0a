/*
 * Holds recognized word entries for one image plus its width and height.
 */
package diyi.book.bean

data class PlatformImageOCRInfo(
    val words_result: List<ImageOCRInfo>,
    val width: Int,
    val height: Int
)
