/*
 * Holds one audio book section with its playback state and makes it a Parcelable. writeToParcel
 * and CREATOR.createFromParcel must use the same order and encoding for the fifteen constructor
 * values, with Booleans stored as 1 or 0. Properties declared in the class body are not parceled,
 * and they are not part of the data class equals, hashCode and copy.
 */
package diyi.book.bean

import android.os.Parcel
import android.os.Parcelable

/**
 * 有声书小节信息
 */
data class ListenBookInfo(
        val section: String,
        val chapterName: String,
        val url: String,
        val sectionId: Int,
        val startPageId: Int,
        val duration: Long,
        var readCount: String = "已读0",//默认为"已读0"
        var studyProgress: Int = 0,
        var state: Boolean = false,
        var isLock: Boolean = false,
        var seekTime: Long = 0,//记忆播放位置
        var isListenFinish: Boolean = false,

        val pageNo: Int,
        val sectionsCount: Int,
        var isShowSections: Boolean,
) : Parcelable {

    /**
     * writeToParcel skips these body properties, so after a Parcel round trip they come back as
     * null, an empty string or -1.
     */
    var controlInfoBean: PagesDTO.ControlInfoBean? = null
    var controlInfoEnergyBean: PagesDTO.ControlInfoBean? = null//能量控件，获取control_id
    var trackInfoBean: PagesDTO.TrackInfoBean? = null
    var audioName: String? = ""
    var controlId = -1
    var pageId = -1

    fun geEnergyBeanControlId(): Int {
        // Yields 0 when no energy control bean is set.
        return controlInfoEnergyBean?.control_id ?: 0
    }


    /**
     * 根据记忆的播放位置计算学习进度
     */
    fun calculateCurrentStudyProgress(): Float {
        // A zero or negative duration returns 0 instead of dividing by zero. Example: duration 100
        // and seekTime 500 give 500 / 1000 = 0.5. The product duration * 10 is computed as a Long
        // before the float conversion.
        if (duration > 0) {
            return (seekTime / (duration * 10).toFloat())
        }
        return 0f
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The write order here is the read order in createFromParcel. Changing one without the
        // other shifts every later field.
        parcel.writeString(section)
        parcel.writeString(chapterName)
        parcel.writeString(url)
        parcel.writeInt(sectionId)
        parcel.writeInt(startPageId)
        parcel.writeLong(duration)
        parcel.writeString(readCount)
        parcel.writeInt(studyProgress)
        parcel.writeInt(if (state) 1 else 0)
        parcel.writeInt(if (isLock) 1 else 0)
        parcel.writeLong(seekTime)
        parcel.writeInt(if (isListenFinish) 1 else 0)
        parcel.writeInt(pageNo)
        parcel.writeInt(sectionsCount)
        parcel.writeInt(if (isShowSections) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ListenBookInfo> {
            override fun createFromParcel(parcel: Parcel): ListenBookInfo {
                // The non-null assertions rely on writeToParcel having written only non-null
                // Strings at these positions.
                return ListenBookInfo(
                        parcel.readString()!!,
                        parcel.readString()!!,
                        parcel.readString()!!,
                        parcel.readInt(),
                        parcel.readInt(),
                        parcel.readLong(),
                        parcel.readString()!!,
                        parcel.readInt(),
                        parcel.readInt() != 0,
                        parcel.readInt() != 0,
                        parcel.readLong(),
                        parcel.readInt() != 0,
                        parcel.readInt(),
                        parcel.readInt(),
                        parcel.readInt() != 0)
            }

            override fun newArray(size: Int): Array<ListenBookInfo?> {
                return arrayOfNulls(size)
            }
        }
    }

}
