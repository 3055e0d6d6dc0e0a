package core.book.helper

import com.brirafen.common.nonView.NetJavaListener
import com.google.gson.JsonObject
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

object BookPageRecordHelper {
    /**
     * Shared single thread, so submitted tasks run one at a time, in submission order.
     */
    val singleThreadExecutor: ExecutorService = Executors.newSingleThreadExecutor()

    /**
     * Listener of a page-record upload that only needs to know whether it went through: a
     * response is onSuccess(), an error is onFailed().
     */
    abstract class BookPageRecordCallback : NetJavaListener<JsonObject> {
        abstract fun onSuccess()

        abstract fun onFailed()

        override fun onSuccess(result: JsonObject?) = onSuccess()

        override fun onError(e: Throwable?) = onFailed()
    }
}
