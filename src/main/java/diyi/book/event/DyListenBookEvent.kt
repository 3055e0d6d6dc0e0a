package diyi.book.event

import diyi.book.bean.PagesDTO

/**
 * 点读打星事件
 */
data class DyListenBookEvent(val energy: Int, val scoreTotal: Int, val mControlInfo: PagesDTO.ControlInfoBean)
