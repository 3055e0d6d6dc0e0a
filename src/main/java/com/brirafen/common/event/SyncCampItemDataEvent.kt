package com.brirafen.common.event

import com.google.gson.JsonObject

// 同步训练营条目数据
data class SyncCampItemDataEvent(val type: String, val data: JsonObject)
