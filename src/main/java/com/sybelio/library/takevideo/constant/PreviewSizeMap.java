package com.sybelio.library.takevideo.constant;

import java.util.Set;
import java.util.SortedSet;

/**
 * 拍摄页（YQTakeVideoFrg）使用的尺寸表：即 SizeMap，以 getSizes / getRatios 的形式取值。
 * getSizes 在没有该宽高比时返回 null。
 */
public class PreviewSizeMap extends SizeMap {

    public SortedSet<Size> getSizes(AspectRatio ratio) {
        return sizes(ratio);
    }

    public Set<AspectRatio> getRatios() {
        return ratios();
    }
}
