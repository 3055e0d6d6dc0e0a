/*
 * Reports that a dialog closed; click is true for a user tap.
 */
package diyi.book.recite.dialog

interface OnDismissListener {
    fun onDismiss(click: Boolean)
}
