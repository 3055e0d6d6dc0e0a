/*
 * Event holding a grade item plus a flag for second-level page changes; the constructors take the
 * item directly or parse it from JSON text or a JsonObject through GsonUtil.
 */
package com.brirafen.common.event

import com.brirafen.common.bean.SysConfigGradeItem
import com.brirafen.tools.utils.GsonUtil
import com.google.gson.JsonObject

/**
 * 年级选择数据改变
 */
class SysConfigGradeChangeEvent {
    var item: SysConfigGradeItem
    /**
     * Stays false unless a two-argument constructor sets it.
     */
    var isSecondPage = false // 是否二级页面更改

    constructor(item: SysConfigGradeItem) {
        this.item = item
    }

    /**
     * Parses the string into the item; isSecondPage keeps its false default.
     */
    constructor(item: String) {
        this.item = GsonUtil.changeGsonToBean<SysConfigGradeItem>(
            item,
            SysConfigGradeItem::class.java)
    }

    constructor(item: SysConfigGradeItem, isSecondPage: Boolean) {
        this.item = item
        this.isSecondPage = isSecondPage
    }

    constructor(item: JsonObject, isSecondPage: Boolean) {
        this.item = GsonUtil.changeGsonToBean<SysConfigGradeItem>(
            item,
            SysConfigGradeItem::class.java)
        this.isSecondPage = isSecondPage
    }

    constructor(item: String, isSecondPage: Boolean) {
        this.item = GsonUtil.changeGsonToBean<SysConfigGradeItem>(
            item,
            SysConfigGradeItem::class.java)
        this.isSecondPage = isSecondPage
    }


}
