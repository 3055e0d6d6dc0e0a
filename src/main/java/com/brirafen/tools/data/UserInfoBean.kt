/*
 * Holds one user account record from a server response and passes it between Android components as
 * a Parcelable. writeToParcel flattens every field in a fixed order, and CREATOR.createFromParcel
 * reads them back in that same order through the positional constructor. The two sequences must
 * therefore change together. isSuccess judges the whole record by its retcode field alone.
 */
package com.brirafen.tools.data

import android.os.Parcel
import android.os.Parcelable
import java.util.Locale

/**
 * The defaults on the flags and counters apply only when Kotlin callers leave those arguments out,
 * because unparcelling always passes every value explicitly.
 */
data class UserInfoBean(
    var retcode: String?,
    var tips: String?,
    var msg: String?,
    var description: String?,
    val certificationUrl: String?,
    var status: String?,
    val code_desc: String?,
    val userid: String?,
    val im_user: String?,
    val role: String?,
    val phonenum: String?,
    val login_time: String?,
    val changetime: String?,
    val sessionid: String?,
    val user_auth: String?,
    var head_image: String?,
    val nick_name: String?,
    val regtime: String?,
    val hw_unionid: String?,
    val is_member: Boolean = false,
    val is_vip: Boolean = false,
    val is_first_login: Boolean = false,
    val is_from_set_pwd: Boolean = false,
    val has_nickname: Boolean = false,
    val member_sales_page: String?,
    val member_remaining_days: Int = 0,
    val clickbook_remainings: Int = 0
) : Parcelable {

    // retcode 以 "succ" 开头（不区分大小写）即为成功
    fun isSuccess(): Boolean {
        // A null retcode becomes an empty string, so it returns false; "SUCCESS" lowercases to
        // "success", which starts with "succ", so it returns true.
        return (retcode ?: "").lowercase(Locale.getDefault()).startsWith("succ")
    }

    /**
     * The write order here is the read order in createFromParcel, and a Parcel carries no field
     * names, so swapping two lines silently assigns values to the wrong fields.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(retcode)
        parcel.writeString(tips)
        parcel.writeString(msg)
        parcel.writeString(description)
        parcel.writeString(certificationUrl)
        parcel.writeString(status)
        parcel.writeString(code_desc)
        parcel.writeString(userid)
        parcel.writeString(im_user)
        parcel.writeString(role)
        parcel.writeString(phonenum)
        parcel.writeString(login_time)
        parcel.writeString(changetime)
        parcel.writeString(sessionid)
        parcel.writeString(user_auth)
        parcel.writeString(head_image)
        parcel.writeString(nick_name)
        parcel.writeString(regtime)
        parcel.writeString(hw_unionid)
        // Each boolean is stored as an int, 1 or 0, and the reader treats any nonzero int as true.
        parcel.writeInt(if (is_member) 1 else 0)
        parcel.writeInt(if (is_vip) 1 else 0)
        parcel.writeInt(if (is_first_login) 1 else 0)
        parcel.writeInt(if (is_from_set_pwd) 1 else 0)
        parcel.writeInt(if (has_nickname) 1 else 0)
        parcel.writeString(member_sales_page)
        parcel.writeInt(member_remaining_days)
        parcel.writeInt(clickbook_remainings)
    }

    /**
     * Returning 0 declares that the parcel holds no special objects such as file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Naming the companion CREATOR exposes it as the static CREATOR field that Android looks up
     * when rebuilding this class from a Parcel.
     */
    companion object CREATOR : Parcelable.Creator<UserInfoBean> {
        override fun createFromParcel(parcel: Parcel): UserInfoBean {
            // The arguments are 19 readString calls, 5 flag readInt calls, one readString for
            // member_sales_page, then 2 readInt counters, in constructor order.
            return UserInfoBean(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readString(),
                parcel.readInt(),
                parcel.readInt()
            )
        }

        /**
         * Every slot in the returned array stays null until the caller fills it.
         */
        override fun newArray(size: Int): Array<UserInfoBean?> {
            return arrayOfNulls(size)
        }
    }
}
