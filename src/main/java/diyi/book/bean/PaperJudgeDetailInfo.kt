/*
 * Holds one judged answer: ids, x and y position, correctness, and two mutable, nullable
 * rectangles.
 */
package diyi.book.bean

import android.graphics.RectF

data class PaperJudgeDetailInfo(val ans_id:Int,val analysis_id:Long,val x:Float,val y:Float,val is_right:Boolean,var stateOriginRectF: RectF?,var stateTrackRectF: RectF?){
    companion object {
        const val IS_RIGHT  = 1//做对
    }
}
