/*
 * Supplies Gson with the full generic type for parsing OpenBookAction JSON.
 */
package diyi.book.listenBook.helper

import com.brirafen.common.bean.OpenBookAction
import com.google.gson.reflect.TypeToken

internal class OpenBookActionTypeToken : TypeToken<OpenBookAction>()
