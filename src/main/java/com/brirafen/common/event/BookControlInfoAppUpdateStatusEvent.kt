/*
 * Event object carrying one mutable Boolean, true unless set otherwise.
 */
package com.brirafen.common.event

/**
 * 是否正在执行APP更新操作，true为可以执行APP更新，false为禁止APP更新
 */
class BookControlInfoAppUpdateStatusEvent {
    var update:Boolean = true
}
