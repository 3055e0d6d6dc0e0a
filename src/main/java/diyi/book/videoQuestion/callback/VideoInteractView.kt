/*
 * Callbacks the video interaction flow uses to report answers to the server, check and save energy
 * against a maximum, count correct answers and start or stop evaluation.
 */
package diyi.book.videoQuestion.callback

import android.graphics.RectF
import diyi.book.bean.InteractChild
import diyi.book.videoQuestion.helper.DyFragmentVideoInteractHelper

interface VideoInteractView {

    /**
     * 交互答题后请求服务器
     */
    fun postRequestVideoInteractReport(
        interactChild: InteractChild?,
        block: ((Boolean) -> Unit)?
    )

    /**
     * 检查是否已获得最大能量
     * @param addEnergy 每次加的能量数
     * @return true：已达到最大能量
     */
    fun checkEnergyReachedMax(addEnergy: Int): Boolean

    /**
     * 保存能量
     * @param videoId 视频ID
     * @param addEnergy 每次加的能量数
     */
    fun interactEnergyReport(videoId: Int?, addEnergy: Int)

    /**
     * 答对题目的数量
     * @param videoId 视频ID
     */
    fun selectCorrectQuestionsNum(videoId: Int?): Int

    fun hasEnergyVideoIdEnergySupport(): Boolean
    fun energyAnimCompleted(addEnergy: Int)

    fun stopEvaluation()
    fun startEvaluation(callback: DyFragmentVideoInteractHelper.EvaluationCallback?)
    fun energyEnergyViewRectF(): RectF


}
