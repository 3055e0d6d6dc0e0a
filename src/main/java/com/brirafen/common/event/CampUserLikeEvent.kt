package com.brirafen.common.event

import com.brirafen.common.bean.CampPunchUserLike

/**
 * 打卡视频点赞回调
 */
data class CampUserLikeEvent(val userLike: CampPunchUserLike)
