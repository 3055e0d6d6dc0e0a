/*
 * When a score view reports that it has finished, removes that score group from the holder's score
 * layout. It then adds energy under the "WQ_STUDY_TYPE" key through the controller's energy
 * helper.
 */
package diyi.book.adapter;

import core.book.view.DyComponentScoreView;

import jalrorix.booksdk.view.ScoreGroup;

final class ScoreResultCallback implements DyComponentScoreView.ResultCallback {
    final DyComponentClickReadAdapter.ClickReadHolder holder;
    final ScoreGroup scoreGroup;

    ScoreResultCallback(DyComponentClickReadAdapter.ClickReadHolder clickReadHolder, ScoreGroup scoreGroup) {
        this.holder = clickReadHolder;
        this.scoreGroup = scoreGroup;
    }

    @Override
    public final void onFinish() {
        holder.scoreLayout.removeView(this.scoreGroup);
        holder.controller.getEnergyHelper().addEnergy("WQ_STUDY_TYPE");
    }
}
