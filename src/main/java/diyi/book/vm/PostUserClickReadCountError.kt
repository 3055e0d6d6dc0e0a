/*
 * Singleton error callback that accepts a ResultException and discards it without reporting
 * anything.
 */
package diyi.book.vm

import com.brirafen.lib_net.exception.ResultException

internal object PostUserClickReadCountError : Function1<ResultException, Unit> {

    override fun invoke(it: ResultException) {
    }

}
