/*
 * Pairs a page control with an optional second control and a mutable energy count.
 */
package core.book.bean

import diyi.book.bean.PagesDTO

class ControlInfoEnergyCombinationBean(
    val supportEnergy: Boolean = false,
    val controlInfo: PagesDTO.ControlInfoBean,
    val mXueFenControlInfo: PagesDTO.ControlInfoBean?,
) {
    var energy = 0//控件上凯比数量
}
