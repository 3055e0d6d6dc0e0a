/*
 * Holds the parsed lyrics of one track (title, author, album, rows and format type) and carries
 * them between components as a Parcelable.
 */
package com.sybelio.audioplayerview.lrc

import android.os.Parcel
import android.os.Parcelable

/**
 * 歌曲相关数据
 */
class LrcBean (var author:String = "",
               var title:String = "",
               var album:String = "",
               var lrcRow: MutableList<LrcRow>? = null,
               var lrcType: String = "text") : Parcelable {
    /**
     * Reads fields in exactly the order writeToParcel writes them; changing one side alone
     * scrambles the values. The row list comes back null if it was written as null.
     */
    constructor(parcel: Parcel) : this(
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.createTypedArrayList(LrcRow.CREATOR),
            parcel.readString()!!) {
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(author)
        dest.writeString(title)
        dest.writeString(album)
        dest.writeTypedList(lrcRow)
        dest.writeString(lrcType)
    }

    companion object CREATOR : Parcelable.Creator<LrcBean> {
        override fun createFromParcel(parcel: Parcel): LrcBean {
            return LrcBean(parcel)
        }

        override fun newArray(size: Int): Array<LrcBean?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * lrcType is left out of this text.
     */
    override fun toString(): String {
        return "LrcBean(author='$author', title='$title', album='$album', lrcRow=$lrcRow)"
    }


}
