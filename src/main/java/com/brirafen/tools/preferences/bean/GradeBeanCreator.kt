/*
 * Rebuilds GradeBean from a Parcel and makes arrays for it, serving as GradeBean.CREATOR.
 */
package com.brirafen.tools.preferences.bean

import android.os.Parcel
import android.os.Parcelable

class GradeBeanCreator : Parcelable.Creator<GradeBean> {
    override fun newArray(size: Int): Array<GradeBean?> {
        return arrayOfNulls(size)
    }

    override fun createFromParcel(source: Parcel): GradeBean {
        // Reads the three strings in the order writeToParcel wrote them; a null string fails the
        // !! check and throws.
        return GradeBean(source.readString()!!, source.readString()!!, source.readString()!!)
    }

}
