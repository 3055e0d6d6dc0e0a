/*
 * Holds the VIP flag and purchase engine settings in a form that can be passed between components
 * as a Parcelable.
 */
package com.brirafen.common.bean

import android.os.Parcel
import android.os.Parcelable

data class BookInitializeInfo(var is_vip:Boolean =false,var dyBuyAction:String="",
    var dyBuyEngine:String="",var engineType:String="") : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        // The boolean is written as an int, 1 for true and 0 for false. createFromParcel treats
        // any non-zero value as true.
        out.writeInt(if (is_vip) 1 else 0)
        out.writeString(dyBuyAction)
        out.writeString(dyBuyEngine)
        out.writeString(engineType)
    }

    companion object CREATOR : Parcelable.Creator<BookInitializeInfo> {
        override fun createFromParcel(parcel: Parcel): BookInitializeInfo {
            // Fields must be read in the order they were written: the flag first, then the three
            // strings.
            return BookInitializeInfo(
                parcel.readInt()!=0,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<BookInitializeInfo?> {
            return arrayOfNulls(size)
        }
    }
}
