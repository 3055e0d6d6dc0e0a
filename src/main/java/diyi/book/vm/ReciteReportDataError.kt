/*
 * Error callback that drops the ResultException and only runs the no-argument errorListener given
 * at construction.
 */
package diyi.book.vm

import com.brirafen.lib_net.exception.ResultException

internal class ReciteReportDataError(

    private val errorListener: () -> Unit

) : Function1<ResultException, Unit> {

    override fun invoke(it: ResultException) {
        errorListener.invoke()
    }

}
