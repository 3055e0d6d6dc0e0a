package com.brirafen.common.event

/**
 * 通知会员开通成功
 */
class MemberOpenSuccessEvent
