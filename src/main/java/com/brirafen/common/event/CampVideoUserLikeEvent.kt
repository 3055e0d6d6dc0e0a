package com.brirafen.common.event

import com.brirafen.common.bean.CampPunchUserLike

/**
 * 视频点赞反馈
 */
data class CampVideoUserLikeEvent(val userLike: CampPunchUserLike)
