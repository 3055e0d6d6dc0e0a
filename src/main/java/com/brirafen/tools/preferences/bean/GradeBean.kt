/*
 * Holds a grade, a term and their display text, and writes all three strings to a Parcel that
 * GradeBeanCreator reads back.
 */
package com.brirafen.tools.preferences.bean

import android.os.Parcel
import android.os.Parcelable

// 年级类
data class GradeBean(var grade: String = "3", var term: String = "a",
                     var gradeText: String = "三年级上") : Parcelable {
    /**
     * Joins grade and term with no separator, so the defaults give "3a".
     */
    val gradeParams: String get() = "$grade$term"

    /**
     * The write order must match the read order in GradeBeanCreator.createFromParcel.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.apply {
            writeString(grade)
            writeString(term)
            writeString(gradeText)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<GradeBean> = GradeBeanCreator()
    }
}
