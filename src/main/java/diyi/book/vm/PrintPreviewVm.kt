/*
 * Fetches the recommended printer list through SellPrinterApi and exposes it in one StateLiveData.
 * load and result come from BaseViewModel. The success callback posts the whole response wrapper,
 * and the failure callback posts the error to the same LiveData.
 */
package diyi.book.vm

import com.brirafen.common.api.ApiHandler
import com.brirafen.common.api.SellPrinterApi
import com.brirafen.common.bean.SystemPrinterInfo
import com.brirafen.common.vm.BaseViewModel
import com.brirafen.common.vm.StateLiveData
import com.brirafen.lib_net.model.CommonBaseModel

class PrintPreviewVm : BaseViewModel() {
    val systemRecommendPrinterStateLiveData = StateLiveData<CommonBaseModel<List<SystemPrinterInfo>>>()

    fun systemRecommendPrinterVm() {
        val resObservable = load {
            ApiHandler.getBaseApi(SellPrinterApi::class.java).fetchSellPrinters()
        }

        result(resObservable, {
            systemRecommendPrinterStateLiveData.postSuccess(it)
        }, {
            systemRecommendPrinterStateLiveData.postError(it)
        })
    }
}
