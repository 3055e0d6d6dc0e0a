/*
 * Runnable that asks the holder's controller to play the given video entry as a track, passing its
 * isClick flag. It does nothing if the holder has no controller.
 */
package diyi.book.adapter;

import diyi.book.bean.AbsTrack;
import diyi.book.bean.PagesDTO;

final class VideoSeekRunnable implements Runnable {
    final DyComponentClickReadAdapter.ClickReadHolder holder;
    final PagesDTO.VideoInfoBean videoInfo;

    VideoSeekRunnable(DyComponentClickReadAdapter.ClickReadHolder clickReadHolder, PagesDTO.VideoInfoBean videoInfoBean) {
        this.holder = clickReadHolder;
        this.videoInfo = videoInfoBean;
    }

    @Override
    public final void run() {
        if (holder.controller != null) {
            holder.controller.playTrack((AbsTrack) videoInfo, videoInfo.isClick);
        }
    }
}
