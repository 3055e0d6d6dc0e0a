/*
 * Upload states that ClockINVideoHelper maps onto its placeholder, progress and status views.
 */
package diyi.book.clockIN

enum class OssUploadTypeUI {
    EMPTY,
    PROGRESS,
    SUCCESS,
    ERROR,
    PREVIEW;

}
