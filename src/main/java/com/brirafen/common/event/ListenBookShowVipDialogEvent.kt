package com.brirafen.common.event

/**
 * @Describe 听书弹出会员对话框
 */
class ListenBookShowVipDialogEvent
