/*
 * Wraps the book-reading and energy network endpoints in a view model. Each method builds its call
 * through ApiHandler.getBaseApi for ApiEnergyCore or ApiBookCore and runs it inside the base
 * class's load block. The outcome goes to result, which forwards it to the caller's
 * NetJavaListener: a success value goes to onSuccess and a failure goes to onError. No state is
 * kept here, so the calls do not depend on each other or on their order.
 */
package core.book.vm

import com.brirafen.common.api.ApiHandler
import com.brirafen.common.nonView.NetJavaListener
import com.brirafen.common.vm.BaseGlobalLoadModel
import com.brirafen.lib_net.model.CommonBaseModel
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.jalrorix.commonlib.model.ClickStudy
import com.jalrorix.commonlib.model.RecodeBookOpenModel
import core.book.api.ApiBookCore
import core.book.api.ApiEnergyCore
import core.book.bean.ControllerEnergyStatusRes

class BookCoreComponentVm : BaseGlobalLoadModel() {
    /**
     * Unlike the other methods, this one unwraps the response before calling back and hands only
     * the inner data object to the listener.
     */
    fun get6to1DataSuperNode(
        bookId: String,
        pageId: Int,
        sectionId: String,
        netJavaListener: NetJavaListener<ControllerEnergyStatusRes>
    ) {
        load {
            ApiHandler.getBaseApi(ApiEnergyCore::class.java).get6to1Data(bookId, pageId, sectionId)
        }.result({
            // A response that is null, not successful, or has null data triggers neither onSuccess
            // nor onError, so the caller gets no callback at all in that case.
            if (it != null && it.isSuccess()) it.data?.let { data ->
                netJavaListener.onSuccess(data)
            }
        },{
            netJavaListener.onError(it)
        })
    }

    /**
     * The raw JsonObject is passed through without any success check, so the caller must read any
     * status fields itself.
     */
    fun getEnergyInfoVM(bookid: String, netJavaListener: NetJavaListener<JsonObject>) {
        load {
            ApiHandler.getBaseApi(ApiEnergyCore::class.java).getEnergyInfo(bookid)
        }.result({
            netJavaListener.onSuccess(it)
        }, {
            netJavaListener.onError(it)
        })
    }

    /**
     * The map is forwarded unchanged as the request fields, and the whole CommonBaseModel wrapper
     * reaches the listener.
     */
    fun userPracticeRecordVM(
        map: Map<String, Any>,
        netJavaListener: NetJavaListener<CommonBaseModel<Any>>
    ) {
        load {
            ApiHandler.getBaseApi(ApiBookCore::class.java).userPracticeRecord(map)
        }.result({
            netJavaListener.onSuccess(it)
        }, {
            netJavaListener.onError(it)
        })
    }

    /**
     * This method has no listener and passes only an empty success block to result, so the caller
     * gets no signal of the outcome.
     */
    fun postStudyOpenBookVM(
        bean: RecodeBookOpenModel?
    ) {
        load {
            ApiHandler.getBaseApi(ApiBookCore::class.java).postStudyOpenBook(bean)
        }.result({
            // response is ignored
        })
    }

    fun readDurationReportVM(field: Map<String, Any>, netJavaListener: NetJavaListener<JsonObject>) {
        load {
            ApiHandler.getBaseApi(ApiBookCore::class.java).readDurationReport(field)
        }.result({
            netJavaListener.onSuccess(it)
        }, {
            netJavaListener.onError(it)
        })
    }

    fun reportOpenBookVM(field: Map<String, Any>, netJavaListener: NetJavaListener<JsonObject>) {
        load {
            ApiHandler.getBaseApi(ApiBookCore::class.java).reportOpenBook(field)
        }.result({
            netJavaListener.onSuccess(it)
        },{
            netJavaListener.onError(it)
        })
    }

    /**
     * The nullable arguments are passed to the API as they are, without defaults.
     */
    fun getPageDigitalInfoVM(bookid: String?, page_no: Int, update_time: String?, has_like: String?, netJavaListener: NetJavaListener<JsonObject>) {
        load {
            ApiHandler.getBaseApi(ApiBookCore::class.java).getPageDigitalInfo(bookid, page_no, update_time, has_like)
        }.result({
            netJavaListener.onSuccess(it)
        },{
                netJavaListener.onError(it)
        })
    }

    fun openBookEngineVM(
        book_id: String?,
        engine_type: String?,
        is_wechat_installed: String?,
        respond_key: String?,
        campExperience: Int,
        netJavaListener: NetJavaListener<JsonObject>
    ) {
        // A campExperience of 0 is sent as an empty string and any other value as its decimal
        // text. For example, 0 becomes "" and 3 becomes "3".
        load {
            ApiHandler.getBaseApi(ApiBookCore::class.java).openBookEngine(
                book_id, engine_type, is_wechat_installed, respond_key,
                if (campExperience == 0) "" else campExperience.toString()
            )
        }.result({
            netJavaListener.onSuccess(it)
        }, {
            netJavaListener.onError(it)
        })
    }

    /**
     * The string map is sent as the request fields, and the reply reaches the listener as a
     * JsonObject.
     */
    fun postDigitalInfoVM(map: Map<String, String>, netJavaListener: NetJavaListener<JsonObject>) {
        load {
            ApiHandler.getBaseApi(ApiBookCore::class.java).postDigitalInfo(map)
        }.result({
                netJavaListener.onSuccess(it)
            }, {
                netJavaListener.onError(it)
            })
    }

    /**
     * The reply is delivered already typed as ClickStudy rather than as raw JSON.
     */
    fun postClickStudyVm(map: Map<String, String>, netJavaListener: NetJavaListener<ClickStudy>) {
        load {
            ApiHandler.getBaseApi(ApiBookCore::class.java).postClickStudy(map)
        }.result({
            netJavaListener.onSuccess(it)
        },{
            netJavaListener.onError(it)
        })
    }

    /**
     * The bean is passed to the API as is, including a null value, and the reply arrives as a
     * generic JsonElement.
     */
    fun exerciseResultReportVm(bean: Any?, netJavaListener: NetJavaListener<JsonElement>) {
            load {
                ApiHandler.getBaseApi(ApiBookCore::class.java).exerciseResultReport(bean)
            }.result({
                netJavaListener.onSuccess(it)
            }, {
                netJavaListener.onError(it)
            })
    }

    /**
     * Like the exercise report, this method forwards an untyped body and returns the reply as a
     * JsonElement.
     */
    fun reportEnergyMassVm(body: Any?, netJavaListener: NetJavaListener<JsonElement>) {
        load {
            ApiHandler.getBaseApi(ApiBookCore::class.java).reportEnergyMass(body)
        }.result({
            netJavaListener.onSuccess(it)
        }, {
            netJavaListener.onError(it)
        })
    }

}
