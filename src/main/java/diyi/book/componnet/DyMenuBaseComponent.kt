package diyi.book.componnet

import android.content.Context

import jalrorix.booksdk.view.ClickReadTabView

/**
 * 菜单切换tab
 */
abstract class DyMenuBaseComponent(context: Context) : DyBaseComponent(context) {


    /**
     * 加载打印tab状态
     */
    abstract fun getTabDayin(): ClickReadTabView?

    /**
     * 加载答案tab状态
     */
    abstract fun getTabAnswer(): ClickReadTabView?

    /**
     * 跳转到答案界面
     */
    abstract fun enterAnswerPage()
    
    /**
     * 菜单区域隐藏
     */
    abstract fun hideMenu()
}
