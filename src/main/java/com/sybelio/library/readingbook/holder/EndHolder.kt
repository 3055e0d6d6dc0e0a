/*
 * Holds the end-of-list row's TextView; nothing is bound to it.
 */
package com.sybelio.library.readingbook.holder

import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.sybelio.library.readingbook.R

class EndHolder(view: View) : RecyclerView.ViewHolder(view) {

    val end: TextView = view.findViewById(R.id.end_title)

}
