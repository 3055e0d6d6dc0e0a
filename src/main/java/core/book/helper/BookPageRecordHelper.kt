package core.book.helper

import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

object BookPageRecordHelper {
    /**
     * Shared single thread, so submitted tasks run one at a time, in submission order.
     */
    val singleThreadExecutor: ExecutorService = Executors.newSingleThreadExecutor()
}
