/*
 * Drives the materials menu: contents, print and share tabs, each logged as a click event.
 * initView binds the tabs, shows share only when the book's init data has a menu entry named
 * share, and wires one touch listener that dispatches by view id. Page changes set print from the
 * page's support_print flag, and visibility changes animate and show or hide the whole menu.
 */
package diyi.book.componnet

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.view.animation.Animation

import androidx.constraintlayout.widget.ConstraintLayout

import com.brirafen.lib_tga.TgaHelper
import com.brirafen.tools.extension.letGone
import com.brirafen.tools.extension.letVisible
import com.google.gson.JsonObject

import diyi.book.R

import jalrorix.booksdk.view.ClickReadTabView

class DyMenuMaterialsComponent(context: Context) : DyMenuBaseComponentSimple(context) {

    private var menuParent: ConstraintLayout? = null
    private var materialsMenu: ClickReadTabView? = null
    private var materialsPrint: ClickReadTabView? = null
    private var materialsShare: ClickReadTabView? = null

    /**
     * Action of the share menu entry; null hides the share tab, and a click retries the lookup.
     */
    private var shareAction : JsonObject ?= null    //分享的数据

    override fun getLayoutId(): Int = R.layout.dy_menu_materials_component_layout

    override fun initView(view: View?) {
        menuParent = view?.findViewById(R.id.menuParent)
        materialsMenu = view?.findViewById(R.id.materialsMenu)
        materialsPrint = view?.findViewById(R.id.materialsPrint)
        materialsShare = view?.findViewById(R.id.materialsShare)

        //检查分享按钮的显示隐藏
        checkShareIcon()

        initListener()
    }

    private fun checkShareIcon(){
        shareAction = getShareData()
        if (shareAction == null) materialsShare?.letGone()
        else materialsShare?.letVisible()
    }

    private fun initListener() {
        materialsMenu?.setOnTouchListener(touchListener)
        materialsPrint?.setOnTouchListener(touchListener)
        materialsShare?.setOnTouchListener(touchListener)
    }

    private val touchListener = object : ClickReadTabView.OnTouchSimpleListener() {

        override fun onClick(id: Int, enabled: Boolean) {
            when (id) {
                R.id.materialsMenu -> {
                    //目录
                    mController?.onBookReady()
                    clickEventTrack(mController.enginTypeName, "目录")
                }
                R.id.materialsPrint -> {
                    //打印
                    if (enabled) {
                        mController.setAnswerSource("from_menu", null)
                        mController.setPageIndex(mController.currentPosition)
                    } else {
                        mController.showToast2("本页暂不支持该功能")
                    }
                    clickEventTrack(mController.enginTypeName, "打印")
                }
                R.id.materialsShare -> {
                    //分享
                    if(shareAction == null) shareAction = getShareData()
                    mController.handleAction(shareAction)
                    clickEventTrack(mController.enginTypeName, "分享")
                }
            }
        }
    }

    /**
     * 加载物料包打印状态
     */
    override fun onPageChanged(position: Int, isManualControl: Boolean) {
        super.onPageChanged(position, isManualControl)
        // Runs on each page change, so print follows the new page's support_print flag.
        materialsPrint?.enabled(mController.currentPage.support_print)
    }


    override fun onVisibilityChanged(isVisible: Boolean, anim: Animation?) {
        super.onVisibilityChanged(isVisible, anim)
        // The animation starts first, then the menu is shown or set gone at once.
        if (anim != null) menuParent?.startAnimation(anim)
        if (isVisible) menuParent?.letVisible() else menuParent?.letGone()
    }

    /**
     * Takes the first menu_list entry in the activity's current init info whose name equals share
     * and returns its action; a null anywhere in that chain gives null.
     */
    private fun getShareData(): JsonObject? {
        val bookInitData = mController.activity?.bookInitializeBean
            ?.current_init_info
        val menuList = bookInitData?.menu_list
        val menu = menuList?.find { TextUtils.equals(it.name, "share") }
        return menu?.action
    }

    /**
     * 点击事件统计
     */
    private fun clickEventTrack(engineType: String, button: String) {
        val properties: MutableMap<String, String> = LinkedHashMap()
        properties["page"] = engineType
        properties["button"] = button
        TgaHelper.trackEvent("nb_app_click", properties)
    }
}
