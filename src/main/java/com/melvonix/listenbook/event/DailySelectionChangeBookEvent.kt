package com.melvonix.listenbook.event

/**
 * 更新每日精选中的听书数据
 */
class DailySelectionChangeBookEvent
