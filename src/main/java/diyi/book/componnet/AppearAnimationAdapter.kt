/*
 * Plays a sound effect when the follow-read track enters and ignores the all-appear callback.
 */
package diyi.book.componnet

import core.book.view.DyFollowReadViewBg
import jalrorix.booksdk.SoundEffectPlayer

internal class AppearAnimationAdapter : DyFollowReadViewBg.AppearAnimationCallback {
    override fun onTrackEnter() {
        SoundEffectPlayer.getInstance().play("跟读框出现.mp3")
    }

    override fun allAppear() {
    }
}
