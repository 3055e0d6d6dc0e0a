/*
 * Mutable serializable list-item model carrying display text, header title, parent link, state
 * flags and item type.
 */
package com.sybelio.library.readingbook.bean

import java.io.Serializable

/**
 * Only name, id and itemType lack defaults and must be supplied.
 */
data class BookViewItem(
    var name: String,                //item的实际文字
    var nameIndex: String = "",        //header标题
    var id: String,
    var parentId: String = "",
    var isSelect: Boolean = false,    //是否选中
    var isLock: Boolean = false,      //是否锁住
    var clickAble: Boolean = true,    //是否可以点击
    var itemType: Int,                //item的type
    var missionId: String = ""        //任务ID
) : Serializable
