/*
 * Listens for audio player state changes. When the state is 4, it calls two ReciteView members,
 * marks the evaluation result view as not playing and tells the result list to refresh.
 */
package diyi.book.recite;

import com.example.exoaudioplayer.aduio.base.AudioPlayerListener;

final class ReciteView$14 extends AudioPlayerListener {
    final ReciteView reciteView;

    ReciteView$14(ReciteView reciteView) {
        super();
        this.reciteView = reciteView;
    }

    public final void playStateChange(boolean z, int i) {
        super.playStateChange(z, i);
        if (i == 4) {
            ReciteView.access$10000(this.reciteView);
            ReciteView.access$10200(this.reciteView);
            this.reciteView.evaluationResultView.updatePlayStatus(false);
            this.reciteView.resultListView.notifyPlayerStatus();
        }
    }
}
