package diyi.book

import com.jalrorix.commonlib.dialog.JalrorixNiceDialog

/**
 * 对话框包装类,封装dialog及其相关信息
 */
class DialogWrapper {
    //场景
    var dialogType: Int? = null
    //行为
    var behavior: String? = null
    //对话框绑定的书本id,用来区分这个dialog属于哪本书
    var bookId: String? = null
    //dialog信息
    var dialog: JalrorixNiceDialog? = null
    //是否在显示中

    var isShowing: Boolean = false
}
