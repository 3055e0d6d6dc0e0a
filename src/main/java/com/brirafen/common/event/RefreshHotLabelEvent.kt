package com.brirafen.common.event

/**
 * 热门标签操作事件
 */
class RefreshHotLabelEvent
