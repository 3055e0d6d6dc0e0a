/*
 * Serves as an error callback that hands each ResultException, unchanged, to the onError of a
 * NetJavaListener typed for JsonObject responses.
 */
package diyi.book.vm

import com.brirafen.common.nonView.NetJavaListener
import com.brirafen.lib_net.exception.ResultException
import com.google.gson.JsonObject

internal class PostPageTimeReportError(

    private val netJavaListener: NetJavaListener<JsonObject>

) : Function1<ResultException, Unit> {

    override fun invoke(it: ResultException) {
        netJavaListener.onError(it)
    }

}
