/*
 * Scales ViewPager pages by distance from centre: the centred page is full size and neighbours
 * shrink linearly to MIN_SCALE.
 */
package com.brirafen.view.page

import android.view.View
import androidx.viewpager.widget.ViewPager

/**
 * ViewPager的缩放动画
 */
class ScalePageTransformer constructor(private val isFill: Boolean) : ViewPager.PageTransformer {
  companion object {

    const val MAX_SCALE = 1.0f
    const val MIN_SCALE = 0.9f
  }

  override fun transformPage(page: View, position: Float) {
    // Clamping keeps pages beyond one width away at MIN_SCALE.
    val position = if (position < -1) {
      -1f
    } else if (position > 1) {
      1f
    } else {
      position
    }
    // Both branches equal 1 - 0.1 * |position|; for example, -0.5 gives 0.9 + 0.1 * 0.5 = 0.95.
    val tempScale = if (position < 0) MIN_SCALE + (MAX_SCALE - MIN_SCALE) * (1 + position) else MIN_SCALE + (MAX_SCALE - MIN_SCALE) * (1 - position)
    if (isFill) {
      page.scaleX = tempScale
    }
    page.scaleY = tempScale
  }
}
