/*
 * Builds payload maps from a click-read controller's current page and passes them to the SDK
 * controller's action handler under a Chinese action name. The follow-read payload also carries
 * evaluation scores; the point-read payload carries only page data.
 */
package jalrorix.sdk

import com.brirafen.core_evaluation.bean.EvalResult
import diyi.book.bean.PagesDTO
import diyi.book.controller.DyBaseClickReadController
import diyi.book.controller.DyMagicClickReadController

object ActionHandlerHelper {


    fun actionCallbackFollow(
        mController: DyBaseClickReadController?,
        evalResult: EvalResult?, currentEvaluationContent: String?
    ) {
        val params: MutableMap<String, Any?> = HashMap()
        // page_index stays null when mController is null, while unit and title still fall back to
        // empty strings.
        params["page_index"] = mController?.currentPosition

        //当前单元信息
        val unit = mController?.currentPage?.unit ?: ""
        params["unit"] = unit
        params["title"] = mController?.currentPage?.unitSecond ?: ""
        //评测信息
        val evalInfo: MutableMap<String, Any?> = HashMap()
        // When evalResult is null each score entry is null, but eval_info is still sent as a map.
        evalInfo["score"] = evalResult?.score
        evalInfo["pron"] = evalResult?.pron
        evalInfo["fluency"] = evalResult?.fluency
        evalInfo["integrity"] = evalResult?.integrity
        evalInfo["score"] = evalResult?.score
        params["eval_info"] = evalInfo
        SDKController.getInstance().acceptActionHandler("跟读", params)
    }

    fun actionCallbackTrack(
        mController: DyMagicClickReadController,
        trackInfoBean: PagesDTO.TrackInfoBean?
    ) {
        val params: MutableMap<String, Any?> = HashMap()
        params["page_index"] = mController.currentPosition
        //当前单元信息
        val unit = mController.currentPage?.unit ?: ""
        params["unit"] = unit
        params["title"] = mController.currentPage?.unitSecond ?: ""
        // No eval_info key is added here.
        SDKController.getInstance().acceptActionHandler("点读", params)
    }
}
