/*
 * Stores user, location, login and grade settings as delegated properties backed by the MMKV store
 * with ID user_info. The helper methods derive a city name, a URL-encoded location string and
 * grade texts from those fields, falling back to semester-based defaults when a field is empty.
 */
package com.brirafen.tools.preferences

import com.brirafen.tools.data.UserInfoBean
import com.brirafen.tools.preferences.bean.GradeBean
import com.brirafen.tools.utils.DateUtil
import com.tencent.mmkv.MMKV
import java.io.UnsupportedEncodingException
import java.net.URLEncoder

object UserPreferences : BasePreference() {
    override val kv: MMKV = MMKV.mmkvWithID("user_info")
    var saveUserInfoStatus: Boolean by mmkvBoolean(true)
    var addressUserInfoStatus: Boolean by mmkvBoolean(true)
    var ipProvince: String? by mmkvString()
    var ipCity: String? by mmkvString()
    var ipCityId: Int by mmkvInt(0)

    var userProvince: String? by mmkvString()
    var userCity: String? by mmkvString()
    var userCityId: Int by mmkvInt(0)


    /**
     * The value is read back as a Parcelable by key. The encode step writes the pair's first
     * element as the key and its second as the value.
     */
    var userInfo: UserInfoBean? by MMKVProperty(
        decode = {
            kv.decodeParcelable(it, UserInfoBean::class.java)
        },
        encode = {
            kv.encode(it.first, it.second)
        }
    )
    var userPassword: String? by mmkvString()
    var loginPhoneNumber: String? by mmkvString()
    var lastIsWxLogin: Boolean by mmkvBoolean(false)
    var passwordLength: Int by mmkvInt(8)
    var passwordHintMessage: String? by mmkvString()
    var userIp: String? by mmkvString()

    /**
     * A non-empty city is returned first. Otherwise a province containing one of the four listed
     * names stands in as its own city, so ("北京", null) gives "北京". Any other province gives null.
     */
    fun getCity(province: String, city: String?): String? {
        return when {
            city?.isNotEmpty() == true -> city
            province.contains("北京")
                    || province.contains("上海")
                    || province.contains("天津")
                    || province.contains("重庆") -> {
                province
            }
            else -> {
                null
            }
        }
    }

    @Throws(UnsupportedEncodingException::class)
    fun getCityUaInfo(): String {
        // Unset fields interpolate as the text "null", so an empty location encodes as
        // null_null_0.
        val cityInfo = "${userProvince}_${userCity}_${userCityId}"
        return URLEncoder.encode(cityInfo, "UTF-8");
    }

    private val defaultGrade: GradeBean = GradeBean()

    /**
     * When nothing decodes, the shared defaultGrade is returned, so reads never yield null.
     */
    @Deprecated("去除； 替换成 saveGradleInfo(),进行字段保存")
    var grade: GradeBean by MMKVProperty(
        decode = {
            kv.decodeParcelable(it, GradeBean::class.java) ?: defaultGrade
        },
        encode = {
            kv.encode(it.first, it.second)
        }
    )

    private var gradleKey: String? by mmkvString()
    private var gradleText: String? by mmkvString()
    /**
     * A stored non-empty key wins. Otherwise the key is "3b" when DateUtil.isNextSemester is true
     * and "3a" when it is false.
     */
    fun getGradleKeyText(): String {
        return gradleKey.takeIf { !it.isNullOrEmpty() } ?: if (DateUtil.isNextSemester) {
            "3b"
        } else {
            "3a"
        }
    }

    /**
     * Follows the same fallback rule as getGradleKeyText, applied to the stored display text.
     */
    fun getGradleNameText(): String {
        return gradleText.takeIf { !it.isNullOrEmpty() } ?: if (DateUtil.isNextSemester) {
            "三年级下"
        } else {
            "三年级上"
        }
    }
}
