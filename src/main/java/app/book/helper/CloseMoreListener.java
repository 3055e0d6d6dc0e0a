/*
 * Touch listener for the menu's close control: it hides the menu through the helper, plays the
 * click sound and tracks a close event for the book.
 */
package app.book.helper;

import jalrorix.booksdk.ClickTracker;
import jalrorix.booksdk.SoundPlayer;
import jalrorix.booksdk.view.ClickReadTabView;

public final class CloseMoreListener extends ClickReadTabView.OnTouchSimpleListener {

    final ComponentMoreHelper helper;

    public CloseMoreListener(ComponentMoreHelper helper) {
        this.helper = helper;
    }

    @Override
    public final void onClick() {
        helper.hideMenu();
        SoundPlayer.getInstance().play("1_按钮点击、开关音效.mp3");
        ClickTracker.getInstance().track(helper.context, helper.bookId, "关闭更多");
    }
}
