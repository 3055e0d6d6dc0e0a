/*
 * Applies a gallery effect to ViewPager pages. The centred page is fully opaque, and its
 * neighbours fade toward half opacity and shrink toward 90 percent the further they sit from the
 * centre.
 */
package com.Vellavio.mobile.homework.primary.view;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * 描述:Gallery模式ViewPager
 */

public class MedalGalleryTransformer implements ViewPager.PageTransformer{
    /**
     * The lower bound for the scale. Pages beyond one page width keep this scale and minAlpha.
     */
    private static final float minScale = 0.9f;//scale缩放比例
    private static final float minAlpha = 0.5f;//alpha透明度

    @Override
    public void transformPage(View view, float position) {
        /*
        * position为0时page在中间位置,
        * 在[-1, 1]之外的page使用最小的alpha和scale
        * */
        if (position < -1) {
            //左孤岛
            view.setAlpha(minAlpha);
            view.setScaleX(minScale);
            view.setScaleY(minScale);
        } else if (position <= 1) { // 大多数正在变化的页签
            //position为0时，alpha为1.0
            if (position <= 0) {
                // Alpha rises linearly from 0.5 at position -1 to 1.0 at position 0. For example,
                // position -0.5 gives 0.75.
                view.setAlpha(0.5f + (1 + position) * 0.5f);
            } else {
                view.setAlpha(0.5f + (1 - position) * 0.5f);
            }

             // Scale the page down (between minScale and 1)
             float scale = Math.max(minScale, 1 - Math.abs(position));
             // Since scale is 1 - |position| held at 0.9 or above, shrinking happens only within
             // 0.1 of the centre. For example, position 0.05 gives 0.95, and 0.3 gives 0.9.
             view.setScaleX(scale);
             view.setScaleY(scale);

        } else {
            //右孤岛
            view.setAlpha(minAlpha);
            view.setScaleX(minScale);
            view.setScaleY(minScale);
        }
    }

}
