/*
 * Represents one page: its image, its exercises and five per-page lists built from those
 * exercises. upDateLevel flattens the track, control, analysis, hidden-track and answer data of
 * every exercise into the page-level lists. handlePracticeData then links each analysis to its
 * matching answers. It reads analysisInfo and answerInfo, so it only finds links after upDateLevel
 * has filled them. The has* checks report whether a list holds anything, treating null as empty.
 */
package diyi.book.bean

import com.brirafen.tools.utils.CommonLogger

data class ResultPages(
    val img: String,
    val exercises: MutableList<ResultPagesDetail>? = null,
    val page_id: Int = 0,
    var analysisInfo: MutableList<MakePaperAnalysisInfo>? = null,
    var controlInfo: MutableList<MakePaperControlInfo>? = null,
    var trackInfo: MutableList<MakePaperTrackInfo>? = null,
    var hiddenTrackInfo: MutableList<MakePaperTrackInfo>? = null,
    var answerInfo: MutableList<MakePaperAnswerInfo>? = null,
) {

    /**
     * Builds a new list with the visible tracks first and the hidden tracks after them. A null
     * list adds nothing, so the result can be empty but is never null.
     */
    fun getAllTrackInfo(): MutableList<MakePaperTrackInfo> {
        val trackList: MutableList<MakePaperTrackInfo> = mutableListOf()
        trackInfo?.let { trackList.addAll(it) }
        hiddenTrackInfo?.let { trackList.addAll(it) }
        return trackList
    }

    /**
     * 按当前页的习题重建点读相关节点列表
     */
    fun upDateLevel() {
        CommonLogger.functionEnter("==upDateLevel==")

        // Each list is created if null or cleared in place if present. Repeated calls therefore
        // never duplicate entries, and any holder of the old list sees it emptied.
        if (trackInfo == null) {
            trackInfo = mutableListOf<MakePaperTrackInfo>()
        } else {
            trackInfo?.clear()
        }

        if (controlInfo == null) {
            controlInfo = mutableListOf<MakePaperControlInfo>()
        } else {
            controlInfo?.clear()
        }

        if (analysisInfo == null) {
            analysisInfo = mutableListOf<MakePaperAnalysisInfo>()
        } else {
            analysisInfo?.clear()
        }

        if (hiddenTrackInfo == null) {
            hiddenTrackInfo = mutableListOf<MakePaperTrackInfo>()
        } else {
            hiddenTrackInfo?.clear()
        }

        if (answerInfo == null) {
            answerInfo = mutableListOf<MakePaperAnswerInfo>()
        } else {
            answerInfo?.clear()
        }
        // With no exercises, all five lists stay empty but non-null.
        exercises?.forEach { eachExercises ->
            // 当前页面所有可点读的track可以合并起来
            eachExercises.track_info?.let { trackList ->
                trackList.forEach {
                    // Stamps the exercise's category_lesson onto the track objects themselves, so
                    // the exercise's own entries are changed too.
                    it.category_lesson = eachExercises.category_lesson
                }
                trackInfo?.addAll(trackList)
            }

            // 任何事件都合并起来
            eachExercises.control_info?.let {
                it.forEach { control ->
                    control.category_lesson = eachExercises.category_lesson
                }
                controlInfo?.addAll(it)
            }
            // 问号点读的分析信息
            eachExercises.analysis_info?.let {
                // analysis_info is a single item per exercise, so it is appended with add rather
                // than addAll.
                analysisInfo?.add(it)
            }

            // 隐藏热区
            eachExercises.hidden_track_info?.let {
                hiddenTrackInfo?.addAll(it)
            }

            eachExercises.answer_info?.let {
                answerInfo?.addAll(it)
            }
        }
    }


    /**
     * 将各个实体类建立联系
     */
    fun handlePracticeData() {
        CommonLogger.functionEnter("==handlePracticeData==")
        // Each analysis collects the answers whose answer_id is in its answer_ids and sets their
        // analysisNode. An answer matched by several analyses keeps the links from the last one.
        analysisInfo?.forEach { eachAnalyze ->
            val answerNodes: MutableList<PagesDTO.AnswerInfoBean> = mutableListOf()
            val targetNodes: MutableList<PagesDTO.AnswerInfoBean> = mutableListOf()
            val targetNodes1: MutableList<PagesDTO.AnswerInfoBean> = mutableListOf()
            val targetNodes2: MutableList<PagesDTO.AnswerInfoBean> = mutableListOf()

            // 当前问题所有答案的answerId
            val answerId: List<Long> = eachAnalyze.answer_ids

            // 遍历所有answer查找并合并
            // 1.先找到当前问号对应的target 2.拼成新的list合并回去即可
            answerInfo?.forEach { eval ->
                if (answerId.contains(eval.answer_id)) {
                    eval.analysisNode = eachAnalyze
                    // Kinds other than 0, 1 and 2 get analysisNode set but join no group. For
                    // example, with answer_ids [5,7], answer 5 of kind 0 and answer 7 of kind 2:
                    // targetNodes1 becomes [5], answerNodes becomes [7], and answer 7's
                    // targetNodes is [5].
                    when (eval.kind) {
                        0 -> {//目标答案
                            eval.showShade = true
                            targetNodes1.add(eval)
                        }

                        1 -> {//目标答案纠正答案
                            eval.showType = 1000
                            targetNodes2.add(eval)
                        }

                        2 -> {//手写答案
                            eval.showType = 1000
                            targetNodes.add(eval)
                        }
                    }
                }
            }

            // Correction answers come before handwritten ones in answerNodes.
            answerNodes.addAll(targetNodes2)
            answerNodes.addAll(targetNodes)

            // 合并后两个节点的信息
            targetNodes1.forEach {
                // All targets share the same list instances rather than copies, so a change to one
                // list is seen through every reference.
                it.correctNodes = targetNodes2
            }
            answerNodes.forEach {
                it.targetNodes = targetNodes1
            }
            eachAnalyze.answerNodes = answerNodes
            eachAnalyze.targetNodes = targetNodes1
        }
    }

    fun hasControlInfo() = controlInfo?.isNotEmpty() ?: false

    fun hasTrackInfo() = trackInfo?.isNotEmpty() ?: false

    fun hasHiddenClickTrack() = hiddenTrackInfo?.isNotEmpty() ?: false

    fun hasAnalysisInfo() = analysisInfo?.isNotEmpty() ?: false

    fun hasAnswerInfo() = answerInfo?.isNotEmpty() ?: false
}
