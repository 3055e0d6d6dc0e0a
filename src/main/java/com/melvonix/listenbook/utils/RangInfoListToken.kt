package com.melvonix.listenbook.utils

import com.melvonix.listenbook.model.ListenRangInfo
import com.google.gson.reflect.TypeToken

/**
 * gson转换 List<ListenRangInfo>
 */
internal class RangInfoListToken : TypeToken<List<ListenRangInfo>>()
