/*
 * Forwards both calls, arguments unchanged, to DyWisdomBookServiceImp.dyWisdomBookServiceImp, and
 * returns its Boolean result for isCubeCampVersion.
 */
package com.brirafen.common.router

import android.app.Activity
import jalrorix.booksdk.DyWisdomBookServiceImp

object DyWisdomBookServiceWrap {
  fun isCubeCampVersion(mActivity: Activity): Boolean =
    DyWisdomBookServiceImp.dyWisdomBookServiceImp.isCubeCampVersion(mActivity)

  fun addEnergyListenBook(mControlInfo: Any, energy: Int, scoreTotal: Int) {
      DyWisdomBookServiceImp.dyWisdomBookServiceImp.addEnergyListenBook(mControlInfo, energy, scoreTotal)
  }
}
