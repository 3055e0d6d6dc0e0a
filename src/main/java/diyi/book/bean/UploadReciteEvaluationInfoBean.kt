/*
 * Extends DyReciteTrackInfo with a ReciteEvaluationInfo and trackText; both are lateinit, so
 * reading either before it is set throws.
 */
package diyi.book.bean

import com.jalrorix.greendao.entity.ReciteEvaluationInfo

class UploadReciteEvaluationInfoBean:DyReciteTrackInfo(){
    lateinit var reciteEvaluationInfo: ReciteEvaluationInfo
    lateinit var trackText:String

}
