/*
 * Shows a mission title and sets its background color on a single TextView.
 */
package com.sybelio.library.readingbook.holder

import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.sybelio.library.readingbook.R

class BookMissionHolder(view: View) : RecyclerView.ViewHolder(view) {

    val mission_title: TextView = view.findViewById(R.id.mission_title)

    fun setMissionTitle(title: String) {
        mission_title.text = title
    }

    /**
     * Takes a packed ARGB color int, not a resource id.
     */
    fun setMissionBackGround(color: Int) {
        mission_title.setBackgroundColor(color)
    }
}
