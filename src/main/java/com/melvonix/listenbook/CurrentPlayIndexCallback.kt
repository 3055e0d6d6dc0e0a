/*
 * Adapts a one-Boolean callback by forwarding the flag unchanged to the given fragment's cdLayout.
 */
package com.melvonix.listenbook

/**
 * 播放索引回调，转交给 Fragment 的 cdLayout
 */
class CurrentPlayIndexCallback(private val fragment: DyListenBookDetailFragment) : Function1<Boolean, Unit> {
    override fun invoke(notifyIndexChanged: Boolean) {
        fragment.cdLayout(notifyIndexChanged);
    }

}
