/*
 * Describes one lyric line: its tag text, parsed time, content, the tag cut at the dot, and a
 * style. The parser sets the style to 1 for ti/ar/al rows. Rows sort by time and travel as
 * Parcelables.
 */
package com.sybelio.audioplayerview.lrc

import android.os.Parcel
import android.os.Parcelable
import android.text.StaticLayout

/**
 * 歌词bean类
 */
class LrcRow (val startTime:String = "",
                         val time: Long = 0,
                         val content:String = "",
                         val timeMin:String = "",
                         val style: Int = 0) : Parcelable, Comparable<LrcRow> {

    constructor(parcel: Parcel) : this(
            parcel.readString()!!,
            parcel.readLong(),
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readInt()) {
    }


    /**
     * These view fields are not written to the parcel, so a row rebuilt from a Parcel has them
     * back at null and Float.MAX_VALUE.
     */
    var staticLayout: StaticLayout? = null //播放器专用设置
    var offset: Float = Float.MAX_VALUE  //播放器专用设置

    var rowOffset: Float = Float.MAX_VALUE  //播放器专用设置 一句歌词高度

    /**
     * Negative when this row's time is earlier, so a sort puts rows in ascending time order.
     */
    override fun compareTo(other: LrcRow): Int {
        val result = (time - other.time).toInt()
        return result
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(startTime)
        dest.writeLong(time)
        dest.writeString(content)
        dest.writeString(timeMin)
        dest.writeInt(style)
    }

    override fun toString(): String {
        return "LrcRow(startTime='$startTime', time=$time, content='$content', timeMin='$timeMin')"
    }

    companion object CREATOR : Parcelable.Creator<LrcRow> {
        override fun createFromParcel(parcel: Parcel): LrcRow {
            return LrcRow(parcel)
        }

        override fun newArray(size: Int): Array<LrcRow?> {
            return arrayOfNulls(size)

        }
    }

}
