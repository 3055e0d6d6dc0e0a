/*
 * Keeps the signed-in user's UserInfoBean in a memory cache backed by UserPreferences and exposes
 * its fields, with "" or false as defaults. loginSuccess writes both the cache and the
 * preferences, and logout clears both. Every getter goes through getUserInfo, which reloads from
 * preferences while the cache is empty. Login state comes from the bean's status string: "login"
 * is a real login, "tourist" a guest login, and anything else, or no user, counts as logged out.
 */
package com.brirafen.tools.utils

import com.brirafen.tools.data.UserInfoBean
import com.brirafen.tools.preferences.UserPreferences
import kotlin.jvm.JvmStatic

object UserUtils {

    private var userInfo: UserInfoBean? = null

    @JvmStatic
    fun loginSuccess(userInfoBean: UserInfoBean) {
        userInfo = userInfoBean
        UserPreferences.loginPhoneNumber = userInfoBean.phonenum
        UserPreferences.userInfo = userInfoBean

    }

    @JvmStatic
    fun logout() {
        userInfo = null
        UserPreferences.userInfo = null
        // After the preference is set to null, the stored entry is also removed from kv under the
        // property's name, "userInfo".
        UserPreferences.kv.remove(UserPreferences::userInfo.name)
    }

    @JvmStatic
    fun getUserInfo(): UserInfoBean? {
        // When preferences also hold no user, the cache stays null and each later call reads
        // preferences again.
        if (userInfo == null) {
            userInfo = UserPreferences.userInfo
        }
        return userInfo
    }

    @JvmStatic
    fun getUserPhone(): String {
        val userPhone = getUserInfo()?.phonenum


        return userPhone ?: ""
    }
    @JvmStatic
    fun getUserEncryptPhone(): String {
        val userPhone = getUserPhone()
        // Goes through getPhoneWithSymbol, so a missing phone or one shorter than seven characters
        // gives "".
        return StringUtil.getPhoneWithSymbol(userPhone)
    }

    @JvmStatic
    fun getUserNickName(): String {
        return getUserInfo()?.nick_name ?: ""
    }
    @JvmStatic
    fun getUserAvatar(): String {
        return getUserInfo()?.head_image ?: ""
    }
    @JvmStatic
    fun getSessionId(): String {
        return getUserInfo()?.sessionid ?: ""
    }

    @JvmStatic
    fun getUserId(): String {
        return getUserInfo()?.userid ?: ""
    }

    private fun getLoginState(): String {
        return getUserInfo()?.status ?: ""
    }
     @JvmStatic
     fun getExpireTime(): String {
        return DateUtil.parseTimeString(getUserInfo()?.changetime).toString()
    }
    @JvmStatic
    fun getUserIdToLong(): Long {
        var id = -1L
        try {
            // A missing user maps to -1; a non-numeric id throws, is caught, and also leaves -1.
            val userId = getUserInfo()?.userid ?: "-1"
            id = userId.toLong()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return id
    }
    @JvmStatic
    fun getUserRegTime(): String {
        return getUserInfo()?.regtime ?: ""
    }

    /**
     * Maps "login" to 1, "tourist" to 2 and everything else to 0; isLogin and isRealLogin test
     * these values.
     */
    private fun getLoginStateToInt(): Int {
        val loginState: String = getLoginState()
        return if ("login" == loginState) {
            1
        } else {
            if ("tourist" == loginState) {
                2
            } else 0
        }
    }
    @JvmStatic
    fun getLoginStatusText(): String {
        val loginState: String = getLoginState()
        return if ("login" == loginState) {
            "已登录"
        } else {
            if ("tourist" == loginState) {
                "游客登录"
            } else "未登录"
        }
    }
    @JvmStatic
    fun  getLoginStatusTag(): String {
        val loginState:String = getLoginState()
        return if ("login" == loginState) {
            "login_true"
        } else {
            if ("tourist" == loginState) {
                "login_yk"
            } else "login_false"
        }
    }

    /**
     * @return 是否已登录
     */
    @JvmStatic
    fun isLogin(): Boolean {
        return getLoginStateToInt() != 0
    }

    /**
     * @return 是否已真实登录
     */
    @JvmStatic
    fun isRealLogin(): Boolean {
        return getLoginStateToInt() == 1
    }

    /**
     * @return 是否是会员
     */
    @JvmStatic
    fun isMember(): Boolean {
        return getUserInfo()?.is_member ?: false
    }

    /**
     * @return 是否是Vip
     */
    @JvmStatic
    fun isVip(): Boolean {
        return getUserInfo()?.is_vip ?: false
    }


}
