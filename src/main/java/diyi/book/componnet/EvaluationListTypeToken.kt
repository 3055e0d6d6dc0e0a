/*
 * Gson type token for ArrayList<EvaluationInfo>, keeping the element type at runtime.
 */
package diyi.book.componnet

import com.google.gson.reflect.TypeToken
import com.jalrorix.greendao.entity.EvaluationInfo

import java.util.ArrayList

internal class EvaluationListTypeToken : TypeToken<ArrayList<EvaluationInfo>>()
