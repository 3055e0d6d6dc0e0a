/*
 * Pairs optional follow-evaluation and practice result lists, both null unless given.
 */
package diyi.book.bean

import com.jalrorix.commonlib.model.PaperPracticeResultInfo
import com.jalrorix.greendao.entity.MPEvaluationInfo

data class PaperSuperNodeInfo(val follow_result:List<MPEvaluationInfo>?=null,val practice_result:List<PaperPracticeResultInfo>?=null)
