/*
 * Records the day a user viewed a book's answers and reports them as expired once the day changes.
 * Both methods build the same preference key, userid_bookId_input_answer_time. Only a
 * saveSeeAnswerTime call made today makes answerExpired return false.
 */
package app.book.helper

import android.text.TextUtils
import com.brirafen.tools.preferences.BookPreferences
import com.brirafen.tools.utils.CommonLogger
import com.brirafen.tools.utils.DateUtil

object SeeAnswerHelper {

    const val INPUT_ANSWER_TIME = "input_answer_time" // 答案查看时间

    fun saveSeeAnswerTime(userid: String, bookId: String) {
        CommonLogger.functionEnter(
            "saveSeeAnswerTime",
            "userid:$userid", "bookId:$bookId"
        )

        BookPreferences.saveSeeAnswerTime(
            userid + "_" + bookId + "_" + INPUT_ANSWER_TIME,
            DateUtil.formatCurrentTimeYMD()
        )
    }

    fun answerExpired(userid: String, bookId: String): Boolean {
        CommonLogger.functionEnter(
            "answerExpired",
            "userid:$userid",
            "bookId:$bookId"
        )

        var seeAnswerTime = BookPreferences.getSeeAnswerTime(
            userid + "_" + bookId + "_" + INPUT_ANSWER_TIME
        )

        // Expired means the stored string differs from today's formatted date, so an answer viewed
        // yesterday counts as expired today.
        val isExpired: Boolean = !TextUtils.equals(DateUtil.formatCurrentTimeYMD(), seeAnswerTime)
        CommonLogger.commonLogger("isExpired:$isExpired")

        return isExpired
    }
}
