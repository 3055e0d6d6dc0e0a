package core.book.makepaper

import android.view.View

import core.book.view.PracticeFeedbackView

import diyi.book.bean.ResultPages

interface BaseMakePaperReadController {



    val currentPageId : Int
    val currentPageDto : ResultPages?
    val currentPosition :Int
    val paperKey :String
    val view :View
    val practiceFeedbackView : PracticeFeedbackView
    /**
     * paperState is expected to be one of the PAGE_STATE_ constants below.
     */
    var paperState : Int
    fun enableScroll(enabled : Boolean)

    /**
     * Each state needs a distinct value, since a page holds only one at a time.
     */
    companion object{
        const val PAGE_STATE_NORMAL = 0
        const val PAGE_STATE_ANSWER_RESULT = 1 //显示答题结果
        const val PAGE_STATE_DRAG = 2 //拖拽页面
    }
}
