package com.melvonix.listenbook.daily

import com.melvonix.listenbook.model.DailySelectionInfo
import com.google.gson.reflect.TypeToken

// 精彩导读信息
class DailySelectionInfoTypeToken: TypeToken<DailySelectionInfo>()
