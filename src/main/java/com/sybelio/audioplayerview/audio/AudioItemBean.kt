/*
 * Holds one audio entry's name, image address, audio address, lyric text, total time and lyric
 * type, and lets it travel inside an Android Parcel. Every field has a default; lrcType defaults
 * to the same value as AudioContentTypes.TEXT_TYPE.
 */
package com.sybelio.audioplayerview.audio

import android.os.Parcel
import android.os.Parcelable

@Deprecated(message = "使用AudioPlayerItemInfo")
class AudioItemBean(var name: String = "", var imgUrl: String = "", var url: String = "", var lrc: String = "", var totalTime: Long = 0,var lrcType:String = "text") : Parcelable {
    /**
     * Reads fields in exactly the order writeToParcel writes them: four strings, a long, then
     * lrcType. Changing either side alone shifts every later field.
     */
    constructor(parcel: Parcel) : this(
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readLong(),
            parcel.readString()) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
        parcel.writeString(imgUrl)
        parcel.writeString(url)
        parcel.writeString(lrc)
        parcel.writeLong(totalTime)
        parcel.writeString(lrcType)
    }

    /**
     * Zero marks that the parcel carries no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun toString(): String {
        return "AudioItemBean(name='$name', imgUrl='$imgUrl', url='$url', lrc='$lrc', totalTime=$totalTime)"
    }

    /**
     * It is named CREATOR so the Android framework finds it when unparceling. newArray returns an
     * array of the requested size filled with nulls.
     */
    companion object CREATOR : Parcelable.Creator<AudioItemBean> {
        override fun createFromParcel(parcel: Parcel): AudioItemBean {
            return AudioItemBean(parcel)
        }

        override fun newArray(size: Int): Array<AudioItemBean?> {
            return arrayOfNulls(size)
        }
    }
}
