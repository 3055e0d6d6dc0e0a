package com.jalrorix.commonlib.model

/**
 * Declaration order fixes ordinals: Doing is 0, Expand 1, Shrink 2.
 */
enum class ExpandStatus{//进行中 渐开 渐闭
    Doing,Expand,Shrink
}
