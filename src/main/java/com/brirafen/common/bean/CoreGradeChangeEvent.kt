/*
 * Event that carries a GradeBean and an isSecondPage flag. The one-argument constructor leaves the
 * flag false.
 */
package com.brirafen.common.bean

import com.brirafen.tools.preferences.bean.GradeBean

class CoreGradeChangeEvent {
    var item: GradeBean
    var isSecondPage = false

    constructor(item: GradeBean) {
        this.item = item
    }

    constructor(item: GradeBean, isSecondPage: Boolean) {
        this.item = item
        this.isSecondPage = isSecondPage
    }
}
