/*
 * Refreshes and stores the SDK access token, and turns token error codes into callback messages.
 * updateAccessToken signs its request with TokenSignStringUtil, calls the refresh endpoint and
 * saves any returned token to AppPrefs, where getAccessToken reads it back. errorMsg starts a new
 * refresh for 40001 and 40002, but updateAccessToken calls it with refreshing disabled, so a
 * failed refresh cannot recurse.
 */
package jalrorix.booksdk.sdk.token

import android.content.Context

import com.jalrorix.commonlib.common.ApiHandler
import com.jalrorix.commonlib.model.BookApiBaseModel
import com.jalrorix.tools.AppContextHolder
import com.jalrorix.util.AppPrefs
import com.jalrorix.util.LogHelper
import com.jalrorix.util.NetworkUtils
import com.jalrorix.util.Utils

import core.book.api.ApiBookCore

import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import jalrorix.booksdk.sdk.model.SdkTokenCallBackModel
import jalrorix.booksdk.sdk.model.SdkTokenModel
import jalrorix.sdk.ReportHelper
import jalrorix.sdk.SDKController

/**
 * token工具
 */
object SDKTokenUtil {

    const val TOKEN_SUCCESS = 0  //SUCCESS
    /**
     * 更新token
     */
    @JvmOverloads
    fun updateAccessToken(context: Context, callBack: ((SdkTokenCallBackModel) -> Unit)? = null) {
        // Without a network the method returns silently and the callback is never invoked.
        if (!NetworkUtils.isNetworkAvailable(context)) {
            return
        }
        // The app key only feeds the signature; it is never put into the request parameters.
        val appkey = SDKController.getInstance().appKey
        Utils.getCommonParams()
        var params = HashMap<String, Any>()
        params["appid"] = SDKController.getInstance().appId
        params["ts"] = (System.currentTimeMillis() / 1000).toString()
        params["userid"] = SDKController.getInstance().userId
        params["app_bundle_id"] = context.packageName

        // All four request fields are signed; getSign sorts this list in place, giving
        // app_bundle_id, appid, ts, userid.
        var paramKeys = ArrayList<String>()
        paramKeys.add(TokenSignStringUtil.APPID)
        paramKeys.add(TokenSignStringUtil.APP_BUNDLE_ID)
        paramKeys.add(TokenSignStringUtil.TS)
        paramKeys.add(TokenSignStringUtil.USER_ID)

        // The signature is added after it is computed, so the sign field itself is not part of the
        // signed text.
        val sign = TokenSignStringUtil.getSign(paramKeys, params, appkey)
        params[TokenSignStringUtil.SIGN] = sign

        // The request runs on the IO scheduler, and every observer callback runs on the Android
        // main thread.
        ApiHandler.getBaseApi(ApiBookCore::class.java)
                .sdkRefToken(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<BookApiBaseModel<SdkTokenModel>> {
                    override fun onComplete() {
                    }

                    override fun onSubscribe(d: Disposable) {
                    }

                    override fun onNext(t: BookApiBaseModel<SdkTokenModel>) {
                        if (t.isSuceesssToken()) {
                            val token = t.data.token
                            saveAccessToken(context, token)
                        } else {
                            // Passing false stops errorMsg from starting another refresh, so an
                            // expired or invalid token reply cannot loop back into this method.
                            errorMsg(t.err_code,false)
                            // 上报
                            ReportHelper.getInstance().reportError("token接口异常：" + t.err_code + "," + t.message)
                        }
                        // The callback receives the server code on both success and failure; a
                        // null message becomes empty.
                        val msg = t.message?.toString() ?: ""
                        callBack?.invoke(SdkTokenCallBackModel(errCode = t.err_code, message = msg))
                    }

                    override fun onError(e: Throwable) {
                        LogHelper.logError(null, e, "onError")
                        // 上报
                        ReportHelper.getInstance().reportError("token接口异常：" + e.message)
                        // Any stream error reports the fixed local code 50004 instead of a server
                        // code.
                        callBack?.invoke(SdkTokenCallBackModel(50004, "TOKEN本地更新失败"))
                    }
                })
    }

    /**
     * 处理错误码
     */
    @JvmOverloads
    @JvmStatic
    fun errorMsg(errorCode: Int, refreshToken: Boolean=true, callBack: ((SdkTokenCallBackModel) -> Unit)? = null) {
        // Codes 40003 to 40006 and any other code only report a message to the callback; nothing
        // happens when callBack is null.
        when (errorCode) {
            40001,
            40002 -> {
                // token过期：重新调一次token接口
                // token无效：重新调一次token接口
                if (refreshToken) {
                    // Refreshes with the application context and hands the callback on, so the
                    // caller later gets the refresh result instead of a message.
                    updateAccessToken(AppContextHolder.getApp(), callBack)
                }
            }
            40003 -> {
                // 设备超限
                callBack?.invoke(SdkTokenCallBackModel(errorCode, "设备超限"))
            }
            40004 -> {
                // 书本打开失败
                callBack?.invoke(SdkTokenCallBackModel(errorCode, "书本打开失败"))
            }
            40005 -> {
                // 书籍证书过期，联网更新证书
                callBack?.invoke(SdkTokenCallBackModel(errorCode, "书籍证书过期，联网更新证书"))
            }
            40006 -> {
                // 用户不存在
                callBack?.invoke(SdkTokenCallBackModel(errorCode, "该用户不存在"))
            }
            else -> {
                // 接口异常
                callBack?.invoke(SdkTokenCallBackModel(errorCode, "接口异常"))
            }
        }
    }

    /**
     * 获取本地的token
     */
    fun getAccessToken(context: Context): String {
        // Returns an empty string when no token has been stored under the sdk_token key.
        return AppPrefs.getString3(context, "sdk_token", "")
    }

    /**
     * 保存token
     */
    fun saveAccessToken(context: Context, token: String?) {
        // A null token is stored as empty, so getAccessToken cannot tell it apart from no token.
        AppPrefs.putString2(context, "sdk_token", token ?: "")
    }

    //当前用户id
    fun getThirdUserId(context: Context): String {
        return AppPrefs.getString3(context, "SDK_THIRD_USER_ID", "")
    }

    //当前用户id 保存本地
    fun saveThirdUserId(context: Context, thirdUserId: String?) {
        AppPrefs.putString2(context, "SDK_THIRD_USER_ID", thirdUserId ?: "")
    }
}
