/*
 * Removes OCR text lying under hidden answer areas. Each answer flagged localHidden becomes a
 * rectangle by multiplying its edges by the image width and height. For each such rectangle, every
 * OCR line whose rectangle overlaps it by at least half the line height is swapped for the pieces
 * left and right of the answer. Each piece is rebuilt from the characters it fully contains.
 * Rectangles are handled one after another on a working copy, so a later rectangle sees the pieces
 * cut by earlier ones.
 */
package app.book.helper

import android.graphics.RectF
import diyi.book.bean.ImageOCRInfo
import diyi.book.bean.ImageOCRWordInfo
import diyi.book.bean.PagesDTO

object ImageOcrDeleteAnswerAreaHelper {

    @JvmStatic
    fun ocrAreaDelAnswerArea(originList: List<ImageOCRInfo>?, answerList: List<PagesDTO.AnswerInfoBean>?, oriWidth: Int, oriHeight: Int) : List<ImageOCRInfo> {
        // Only answers with localHidden set produce a rectangle; a null answerList leaves this
        // empty and the input lines are returned unchanged.
        var removeAreaList = mutableListOf<RectF>();
        //拿到需要擦除的区域
        answerList?.let { list ->
            for (answerInfoBean in list) {
                if (answerInfoBean.localHidden) {
                    removeAreaList.add(
                        RectF(
                            answerInfoBean.answer_left * oriWidth,
                            answerInfoBean.answer_top * oriHeight,
                            answerInfoBean.answer_right * oriWidth,
                            answerInfoBean.answer_bottom * oriHeight
                        )
                    )
                }
            }
        }

        // Working copy of the lines; a null originList yields an empty result.
        val originListBackup = ArrayList<ImageOCRInfo>()
        if(originList != null) {
            originListBackup.addAll(originList)
        }
        val result = ArrayList<ImageOCRInfo>()

        // result is reset from the working copy each pass, so edits for one rectangle build on all
        // earlier passes.
        for (rectF in removeAreaList) {
            result.clear()
            result.addAll(originListBackup)
            var hasIntersect = false
            for (originInfo in originListBackup) {
                // A line without originLineRect is tested as an empty rectangle at the origin.
                val originRectF = originInfo.originLineRect ?: RectF()

                if (RectF.intersects(originRectF, rectF)) {
                    hasIntersect = true
                    // Lines overlapping by less than half their height are kept whole.
                    if (!rectIntersectAreaLess50(originRectF, rectF)) {
                        // The index is looked up again for each line because earlier replacements
                        // in this pass shift positions; pieces go in at that index so reading
                        // order is kept.
                        val index = result.indexOf(originInfo)
                        result.remove(originInfo)
                        val rectFs = relationIntersectRectFs(originRectF, rectF)
                        for ((offset, rect) in rectFs.withIndex()) {
                            result.add(index + offset, updateImageOCRInfo(originInfo, rect))
                        }
                    }
                }
            }
            // Without any overlap, result already equals the working copy, so nothing is copied
            // back.
            if (hasIntersect) {
                originListBackup.clear()
                originListBackup.addAll(result)
            }
        }
        return originListBackup
    }
    /**
     * Builds a line from the characters whose originWordRect lies fully inside showRectF. Their
     * text is joined in order, and their original and track rectangles are unioned, starting from
     * the first kept character. If no character fits, the text is empty and both rectangles are
     * empty.
     */
    private fun updateImageOCRInfo(item: ImageOCRInfo, showRectF: RectF): ImageOCRInfo {
        val wordList: ArrayList<ImageOCRWordInfo> = ArrayList<ImageOCRWordInfo>()

        var wordText: StringBuilder = java.lang.StringBuilder()
        var originPositionRectF = RectF()
        var trackRectF = RectF()
        var isFirst = false
        wordList.clear()
        wordText.clear()
        for (word in item.chars) {
            //originWordRect 这个属性可能为空
            val rectF = word?.originWordRect ?: RectF()
            if (showRectF.contains(rectF)) {
                wordList.add(word)
                wordText.append(word.char)
                if (!isFirst) {
                    originPositionRectF = RectF(word.originWordRect)
                    trackRectF = RectF(word.trackRect)
                    isFirst = true
                } else {
                    originPositionRectF.union(word.originWordRect ?: RectF())
                    trackRectF.union(word.trackRect ?: RectF())
                }
            }
        }
        // The rebuilt line carries an empty float array.
        val floatArray = FloatArray(0);
        return ImageOCRInfo(wordText.toString(),floatArray,trackRectF, originPositionRectF, wordList)
    }

    /**
     * Returns the parts of a line's rectangle that stay visible beside a hidden rectangle, keeping
     * the line's own top and bottom. An empty list means the whole line is dropped.
     */
    private fun relationIntersectRectFs(originRectF: RectF, hideRectF: RectF): List<RectF> {
        val rectFList: MutableList<RectF> = ArrayList<RectF>()
        //答案区域包含原始行，则移除
        if (hideRectF.contains(originRectF)) {
            // Answer covers the whole line, so no piece survives.
            return rectFList
        }
        // Answer sits inside the line horizontally: a line spanning 0..100 with an answer at
        // 30..60 gives pieces 0..30 and 60..100, and a zero-width piece at either edge is skipped.
        if (originRectF.contains(hideRectF) || originRectF.left < hideRectF.left && originRectF.right > hideRectF.right) {
            //答案区域在原始行包含范围内则切割
            //第一段
            if (originRectF.left != hideRectF.left) {
                rectFList.add(
                    RectF(
                        originRectF.left,
                        originRectF.top,
                        hideRectF.left,
                        originRectF.bottom
                    )
                )
            }
            //第二段
            if (hideRectF.right != originRectF.right) {
                rectFList.add(
                    RectF(
                        hideRectF.right,
                        originRectF.top,
                        originRectF.right,
                        originRectF.bottom
                    )
                )
            }
        } else if (originRectF.left > hideRectF.left) {
            rectFList.add(
                RectF(
                    hideRectF.right,
                    originRectF.top,
                    originRectF.right,
                    originRectF.bottom
                )
            )
        } else if (hideRectF.right != originRectF.right) {
            // Otherwise the answer covers the right end and only the left part stays.
            rectFList.add(
                RectF(
                    originRectF.left,
                    originRectF.top,
                    hideRectF.left,
                    originRectF.bottom
                )
            )
        }
        return rectFList
    }

    /**
     * 答案区域和原始行相交面积是否小于原始行的50%
     *
     * @return true ： 则不隐藏答案区域
     */
    private fun rectIntersectAreaLess50(rectFLine: RectF, targetRectF: RectF): Boolean {
        // Assumes the two rectangles intersect, which the caller checks first.
        val intersectRectF = RectF(rectFLine)
        intersectRectF.intersect(targetRectF)
        //变成一样的初始矩形,算出初始矩形的面积
        val originRectF = RectF(rectFLine)
        // This rectangle takes the overlap's width and the line's height, so the comparison below
        // reduces to whether the overlap height is under half the line height. For a line spanning
        // 0..20 vertically and an answer from 12 down, the overlap height is 8, which is under 10,
        // so the result is true.
        originRectF.left = intersectRectF.left
        originRectF.right = intersectRectF.right
        val intersectArea: Float = intersectRectF.width() * (intersectRectF.height())
        val originArea: Float = originRectF.width() * (originRectF.height()) / 2
        return intersectArea < originArea
    }
}
