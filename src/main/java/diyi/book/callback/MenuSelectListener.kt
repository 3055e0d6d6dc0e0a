/*
 * Callback that receives one selected menu entry of type BookMagicInfo.MenuListBean.
 */
package diyi.book.callback

import jalrorix.booksdk.bean.BookMagicInfo

interface MenuSelectListener {
    fun onMenuSelected(menu: BookMagicInfo.MenuListBean)
}
