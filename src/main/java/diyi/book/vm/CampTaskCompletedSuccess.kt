/*
 * Unwraps a CommonBaseModel and passes only its payload to the listener, and only when both checks
 * below pass.
 */
package diyi.book.vm

import com.brirafen.common.bean.StudyCampTaskDialogInfo
import com.brirafen.common.nonView.NetJavaListener
import com.brirafen.lib_net.model.CommonBaseModel

/**
 * 营地任务完成上报成功回调。
 *
 * 仅在 `it.isSuccess` 且 data 非空时调用 onSuccess；其他情况不回调。
 */
internal class CampTaskCompletedSuccess(
    private val netJavaListener: NetJavaListener<StudyCampTaskDialogInfo>,
) : (CommonBaseModel<StudyCampTaskDialogInfo>) -> Unit {
    override fun invoke(it: CommonBaseModel<StudyCampTaskDialogInfo>) {
        // A response with isSuccess false is dropped without notice: neither onSuccess nor onError
        // is called, so the listener gets no signal at all.
        if (it.isSuccess) {
            val data = it.data
            // Reading data into a local first lets the null check smart-cast it to a non-null
            // StudyCampTaskDialogInfo.
            if (data != null) {
                netJavaListener.onSuccess(data)
            }
        }
    }
}
