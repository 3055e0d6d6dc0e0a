/*
 * Holds text content and an image address, both nullable and defaulting to empty, and carries them
 * through a Parcel.
 */
package com.sybelio.audioplayerview.audio

import android.os.Parcel
import android.os.Parcelable

/**
 * 文本数据
 */
class TextData(var text_content: String? = "", var image: String? = "") : Parcelable {
    /**
     * Reads text_content then image, matching writeToParcel's order. Swapping either side alone
     * exchanges the two values.
     */
    constructor(parcel: Parcel) : this(
            parcel.readString(),
            parcel.readString()) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(text_content)
        parcel.writeString(image)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<TextData> {
        override fun createFromParcel(parcel: Parcel): TextData {
            return TextData(parcel)
        }

        override fun newArray(size: Int): Array<TextData?> {
            return arrayOfNulls(size)
        }
    }

}
