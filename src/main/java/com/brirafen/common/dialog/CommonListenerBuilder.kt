/*
 * Holds the three CommonDialog click actions, each a no-op until assigned.
 */
package com.brirafen.common.dialog

open class CommonListenerBuilder {
    var leftBtnAction: () -> Unit = {}
    var rightBtnAction: () -> Unit = {}
    var otherAction: () -> Unit = {}
}
