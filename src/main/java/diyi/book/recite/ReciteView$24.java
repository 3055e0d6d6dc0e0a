/*
 * Plays one fixed sound file through the shared SoundPlayer instance each time it is run.
 */
package diyi.book.recite;

import jalrorix.booksdk.SoundPlayer;

final class ReciteView$24 implements Runnable {
    final ReciteView reciteView;

    ReciteView$24(ReciteView reciteView) {
        this.reciteView = reciteView;
    }

    public final void run() {
        SoundPlayer.getInstance().play("单句背诵成功3.mp3");
    }
}
