/*
 * With no fragment manager, or with one page or none on the back stack, the host activity is
 * finished instead of popping a page.
 */
package com.sybelio.library.takevideo

import androidx.fragment.app.Fragment

/**
 * 拍摄/预览页面的基类。页面依次加入返回栈（拍摄页在下，预览页在上），
 * 返回时退回上一页；只剩最下面一页时关闭所在的 Activity。
 */
open class BaseFrg : Fragment() {

    open fun onBackPressed() {
        val manager = fragmentManager
        if (manager != null && manager.backStackEntryCount > 1) {
            manager.popBackStack()
        } else {
            activity?.finish()
        }
    }
}
