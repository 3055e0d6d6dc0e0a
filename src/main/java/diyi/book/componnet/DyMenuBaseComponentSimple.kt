/*
 * Gives a default for each abstract menu hook: new tab views for print and answer, and no-op
 * answer-page and hide actions.
 */
package diyi.book.componnet

import android.content.Context

import jalrorix.booksdk.view.ClickReadTabView

abstract class DyMenuBaseComponentSimple(val context: Context) : DyMenuBaseComponent(context) {
    override fun getTabDayin(): ClickReadTabView? = ClickReadTabView(context)

    override fun getTabAnswer(): ClickReadTabView? = ClickReadTabView(context)

    override fun enterAnswerPage() = Unit

    override fun hideMenu() = Unit
}
