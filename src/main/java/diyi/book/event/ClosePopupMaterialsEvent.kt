package diyi.book.event

/**
 * 关闭补充材料弹窗
 */
class ClosePopupMaterialsEvent
