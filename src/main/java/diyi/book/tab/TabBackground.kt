/*
 * Gives implementers a way to expose the view used as a tab's background.
 */
package diyi.book.tab

import android.view.View

interface TabBackground {
    fun getTabBg(): View
}
