package com.sybelio.library.callbacklog

/**
 * NONE marks no selection; the others name which logs to pick.
 */
enum class LogSelectionType {
    NONE,
    ALL,       // 全部
    TODAY,     // 今日
    LATEST     // 最新
}
