/*
 * Success callback that checks the model's success flag: on success it delivers non-null data, and
 * otherwise it reports an error.
 */
package diyi.book.vm

import com.brirafen.common.nonView.NetJavaListener
import com.brirafen.lib_net.model.CommonBaseModel

import diyi.book.bean.StudyCampTaskInfo

class StudyTaskDataResultHandler(private val netJavaListener: NetJavaListener<StudyCampTaskInfo>) : (CommonBaseModel<StudyCampTaskInfo>) -> Unit {
    override fun invoke(it: CommonBaseModel<StudyCampTaskInfo>) {
        if (it.isSuccess) {
            val data = it.data
            // A successful response with null data triggers no callback.
            if (data != null) {
                netJavaListener.onSuccess(data)
            }
        } else {
            // The error is a new Throwable, so nothing from the response model reaches the
            // listener.
            netJavaListener.onError(Throwable(""))
        }
    }
}
