/*
 * Dims the screen behind the menu by painting the mask opaque black at half alpha; hideMenu
 * reverses both values.
 */
package app.book.helper;

public final class ShowMaskRunnable implements Runnable {

    final ComponentMoreHelper helper;

    public ShowMaskRunnable(ComponentMoreHelper helper) {
        this.helper = helper;
    }

    @Override
    public final void run() {
        helper.maskView.setBackgroundColor(0xff000000);
        helper.maskView.setAlpha(0.5f);
    }
}
