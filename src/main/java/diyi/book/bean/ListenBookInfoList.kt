/*
 * Carries a book's identity and its optional list of audio sections as a Parcelable. The list is
 * nested inline as a presence flag, then a count, then each section in ListenBookInfo's own
 * layout. createFromParcel must read that exact sequence back through ListenBookInfo.CREATOR.
 */
package diyi.book.bean

import android.os.Parcel
import android.os.Parcelable

data class ListenBookInfoList(
        val bookId: String,
        val bookName: String,
        val bookCover: String,
        val contentId: String? = "",
        var bookList: List<ListenBookInfo>? = null,
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(bookId)
        parcel.writeString(bookName)
        parcel.writeString(bookCover)
        parcel.writeString(contentId)
        // A flag of 0 marks a null list, so it is not confused with an empty one. Example: two
        // sections write 1, then 2, then both records.
        if (bookList == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(bookList!!.size)
            // Items have no separator between them, so the reader depends only on the count.
            bookList?.forEach {
                it.writeToParcel(parcel, flags)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ListenBookInfoList> {
            override fun createFromParcel(parcel: Parcel): ListenBookInfoList {
                val bookId = parcel.readString()!!
                val bookName = parcel.readString()!!
                val bookCover = parcel.readString()!!
                // Read without an assertion because contentId is nullable.
                val contentId = parcel.readString()
                val bookList = if (parcel.readInt() == 0) {
                    null
                } else {
                    val count = parcel.readInt()
                    val list = ArrayList<ListenBookInfo>(count)
                    for (i in 0 until count) {
                        list.add(ListenBookInfo.CREATOR.createFromParcel(parcel))
                    }
                    list
                }
                return ListenBookInfoList(bookId, bookName, bookCover, contentId, bookList)
            }

            override fun newArray(size: Int): Array<ListenBookInfoList?> {
                return arrayOfNulls(size)
            }
        }
    }
}
