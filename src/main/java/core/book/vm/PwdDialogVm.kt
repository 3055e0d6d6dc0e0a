/*
 * Runs the three answer-password API calls and publishes each outcome to its own StateLiveData.
 * Each method builds the ApiPwdBook service through ApiHandler and wraps the call in load. It then
 * hands that to BaseViewModel's result with a success lambda and an error lambda, both posting to
 * the matching live data. Observers must watch the live data for the call they made, because no
 * method posts to another's live data.
 */
package core.book.vm

import com.brirafen.common.api.ApiHandler
import com.brirafen.common.vm.BaseViewModel
import com.brirafen.common.vm.StateLiveData
import com.google.gson.JsonObject
import core.book.api.ApiPwdBook

class PwdDialogVm: BaseViewModel() {

    val verifyAnswerPasswordStateLiveData = StateLiveData<JsonObject>()

    val resetAnswerPasswordStateLiveData = StateLiveData<JsonObject>()

    val setAnswerPasswordStateLiveData = StateLiveData<JsonObject>()

    /**
     * The map is passed to the API unchanged, so its keys must be what the endpoint expects.
     */
    fun setAnswerPasswordVM(map: Map<String, Any?>){
        result(
            load { ApiHandler.getBaseApi(ApiPwdBook::class.java).setAnswerPassword(map) }
        ,{
            // postSuccess carries the raw JsonObject, and the observer must pick the fields it
            // needs.
            setAnswerPasswordStateLiveData.postSuccess(it)
        }, {
            setAnswerPasswordStateLiveData.postError(it)
        })
    }

    fun verifyAnswerPasswordVM(map: Map<String, Any?>){
        result(
            load { ApiHandler.getBaseApi(ApiPwdBook::class.java).verifyAnswerPassword(map) }
        ,{
            verifyAnswerPasswordStateLiveData.postSuccess(it)
        }, {
            verifyAnswerPasswordStateLiveData.postError(it)
        })
    }

    fun resetAnswerPasswordVM(map: Map<String, Any?>){
        result(
            load { ApiHandler.getBaseApi(ApiPwdBook::class.java).resetAnswerPassword(map) }
        ,{
            resetAnswerPasswordStateLiveData.postSuccess(it)
        }, {
            resetAnswerPasswordStateLiveData.postError(it)
        })
    }
}
