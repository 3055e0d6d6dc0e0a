/*
 * Holds lyric content with its title, author and image, each a nullable string defaulting to
 * empty, and carries them through a Parcel.
 */
package com.sybelio.audioplayerview.audio

import android.os.Parcel
import android.os.Parcelable

/**
 * 歌词数据
 */
class LrcData(var lrc_content: String? = "", var title: String? = "", var author: String? = "", var image: String? = "") : Parcelable {
    /**
     * Reads the four strings in the order writeToParcel writes them. Reordering one side alone
     * swaps field values, for example title landing in lrc_content.
     */
    constructor(parcel: Parcel) : this(
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString()) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(lrc_content)
        parcel.writeString(title)
        parcel.writeString(author)
        parcel.writeString(image)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<LrcData> {
        override fun createFromParcel(parcel: Parcel): LrcData {
            return LrcData(parcel)
        }

        override fun newArray(size: Int): Array<LrcData?> {
            return arrayOfNulls(size)
        }
    }

}
