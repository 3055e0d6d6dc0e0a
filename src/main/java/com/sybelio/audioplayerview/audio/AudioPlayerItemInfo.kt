/*
 * Describes one playable item and serializes it as a Parcel: title, audio address, duration, cover
 * image, view type, optional lyric and text content, the show_rec flag, an id and a web address.
 * Open getters and setters wrap the snake_case fields, so subclasses can override how each value
 * is exposed. view_type defaults to "img". lrc_data and text_data have no defaults and must always
 * be passed, even as null.
 */
package com.sybelio.audioplayerview.audio

import android.os.Parcel
import android.os.Parcelable

open class AudioPlayerItemInfo(

        var audio_title: String? = "",
        var audio_url: String = "",
        var duration: Long = 0,
        var image_url: String? = "",
        var view_type: String? = "img",
        var lrc_data: LrcData?,
        var text_data: TextData?,
        var show_rec: Boolean? = false,
        var audio_id: String? = "",
        var web_url: String? = ""
) : Parcelable {
    open val audioTitle: String? get() {
        return audio_title
    }

    open val audioUrl: String get() {
        return audio_url
    }

    open fun getduration(): Long {
        return duration
    }

    open val lrcData: LrcData? get() {
        return lrc_data
    }

    open val imageUrl: String? get() {
        return image_url
    }

    /**
     * Accepts only non-null data, so clearing the field has to go through lrc_data directly.
     */
    open fun setLrcData(lrcData: LrcData) {
        lrc_data = lrcData
    }

    open fun setTextData(textData: TextData) {
        text_data = textData
    }

    open val textData: TextData? get() {
        return text_data
    }

    /**
     * Reads ten values in the same order writeToParcel writes them. Nested LrcData and TextData
     * are rebuilt through their own CREATORs using their class loaders, and each comes back null
     * if null was written.
     */
    constructor(parcel: Parcel) : this(
            parcel.readString(),
            parcel.readString(),
            parcel.readLong(),
            parcel.readString(),
            parcel.readString(),
            parcel.readParcelable(LrcData::class.java.classLoader),
            parcel.readParcelable(TextData::class.java.classLoader),
            parcel.readValue(Boolean::class.java.classLoader) as? Boolean,
            parcel.readString(),
            parcel.readString()) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(audio_title)
        parcel.writeString(audio_url)
        parcel.writeLong(duration)
        parcel.writeString(image_url)
        parcel.writeString(view_type)
        parcel.writeParcelable(lrc_data, flags)
        parcel.writeParcelable(text_data, flags)
        // writeValue, paired with readValue in the parcel constructor, keeps a null show_rec
        // distinct from false. The as? cast yields null if the stored value is not a Boolean.
        parcel.writeValue(show_rec)
        parcel.writeString(audio_id)
        parcel.writeString(web_url)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<AudioPlayerItemInfo> {
        override fun createFromParcel(parcel: Parcel): AudioPlayerItemInfo {
            return AudioPlayerItemInfo(parcel)
        }

        override fun newArray(size: Int): Array<AudioPlayerItemInfo?> {
            return arrayOfNulls(size)
        }
    }


}
