/*
 * Success callback that gives the listener the UserClickReadCountInfo passed in at construction,
 * not the response body it receives.
 */
package diyi.book.vm

import com.brirafen.common.bean.UserClickReadCountInfo
import com.brirafen.common.nonView.NetJavaListener
import com.brirafen.lib_net.model.CommonBaseModel

internal class PostUserClickReadCountSuccess(

    private val netJavaListener: NetJavaListener<UserClickReadCountInfo>,

    private val clickReadInfo: UserClickReadCountInfo

) : Function1<CommonBaseModel<Any>, Unit> {

    override fun invoke(it: CommonBaseModel<Any>) {
        // When isSuccess() is false, nothing is called, not even onError.
        if (it.isSuccess()) {
            netJavaListener.onSuccess(clickReadInfo)
        }
    }

}
