/*
 * Sets the contract a click-read controller exposes: the current page, its position and the book
 * id, a state field that can be changed, wrong-answer collection, scroll control and feedback view
 * access. The companion numbers the reading modes from 0 to 10, and each mode has its own value.
 */
package core.book.controller

import core.book.view.PracticeFeedbackView
import diyi.book.bean.PagesDTO

interface CoreBookDyBaseClickReadController {
    val baseCurrentPage: PagesDTO
    val baseCurrentPosition: Int
    val baseBookId: String
    /*
    兼容非学习和学习状态切换
     */
    var baseBookState: Int

    /**
     * These are plain vals, not const, so Java code reads them through Companion getters.
     */
    companion object {
        val MODE_NORMAL = 0  //流通阅读模式
        val MODE_CONTINUE = 1//连选模式
        val MODE_REPEAT = 2//区间复读模式
        val MODE_RECITE = 3//背诵免录模式
        val MODE_FOLLOW = 4//跟读模式
        val MODE_REPEAT_PREPARE = 5//区间复读功能准备界面
        val MODE_DIGITAL_READ = 6
        val MODE_DIGITAL_RECITE = 7
        val MODE_ANSWER = 8
        val MODE_NOTE = 9
        val MODE_DRAG = 10
    }

    val isBookResourceLocationComponent: Boolean
    fun collectionWrong(analysisInfoBean: PagesDTO.AnalysisInfoBean, customToast: Boolean)
    fun enableScroll(enable: Boolean)
    val baseCollectionAnalysisIds: List<Long>//加入错题本变红

    fun showRedoAnswerRecordComponent()

    val practiceFeedbackView: PracticeFeedbackView
}
