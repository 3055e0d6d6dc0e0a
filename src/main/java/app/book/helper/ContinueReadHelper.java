/*
 * Runs continuous reading: it plays the current page's tracks one after another and moves to the
 * next track page when they run out. Control flows through a handler whose message codes stand for
 * checking a page, continuing to read and playing a given track. The play-end listener schedules a
 * continue step after a short delay. That step starts from the shared pendingTrack, and checkPage
 * polls until the page's resources are downloaded before it plays. stop clears every queued
 * message and resets the controller, which ends the cycle.
 */
package app.book.helper;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.brirafen.tools.utils.LOG;

import diyi.book.bean.AbsTrack;
import diyi.book.bean.PagesDTO;
import diyi.book.componnet.ComponentStateManager;
import diyi.book.controller.DyBaseClickReadController;

import java.lang.ref.WeakReference;
import java.util.List;

import jalrorix.booksdk.ClickTracker;
import jalrorix.booksdk.helper.MagicMediaPlayHelper;

public final class ContinueReadHelper {
    /**
     * While false, continueRead and stop return at once.
     */
    public boolean active;// 当前是否处于连读模式
    public DyBaseClickReadController controller;
    public Context context;
    /**
     * It is built with Handler's no-argument constructor, so it binds to the Looper of the thread
     * that creates this helper.
     */
    public final ContinueReadHandler handler = new ContinueReadHandler(this);

    private final ComponentStateManager stateManager;

    public final static class ContinueReadHandler extends Handler {
        /**
         * The weak reference keeps queued messages from holding the helper alive; once the helper
         * is collected, incoming messages are dropped.
         */
        private WeakReference<ContinueReadHelper> viewRef;

        public ContinueReadHandler(ContinueReadHelper book) {
            viewRef = new WeakReference<>(book);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            ContinueReadHelper book = viewRef.get();
            if (book == null) return;
            // Message codes: 0 runs checkPage, 1 runs continueRead, and 2 plays the TrackInfoBean
            // carried in obj.
            if (msg.what == 0) {
                book.checkPage();
            } else if (msg.what == 1) {
                book.continueRead();
            } else if (msg.what == 2) {
                book.playTrackInfo((PagesDTO.TrackInfoBean) msg.obj);
            }
        }
    }

    public ContinueReadHelper(DyBaseClickReadController controller, Context context) {
        this.controller = controller;
        this.context = context;
        // The state manager is read once here and later tells checkPage whether resources are
        // ready and resets the tabs in stop.
        this.stateManager = controller.getComponentStateManager();
    }

    public void continueRead() {
        LOG.i("ContinueReadHelper", "continueRead");
        if (!this.active) {
            return;
        }
        // With no track set yet, findNextTrack starts from the page's first track.
        PagesDTO.TrackInfoBean nextTrack = findNextTrack(pendingTrack);
        if (nextTrack != null) {
            playTrackInfo(nextTrack);
            return;
        }
        // The purchase check comes before the end-of-book check, so a buyable next page triggers
        // the page limit with argument 3 instead of moving on. An index equal to the page count
        // means no later page has tracks, so reading stops without a behaviour break.
        int nextPage = this.controller.findNextTrackPage(controller.getCurrentPosition());
        if (this.controller.isPageBuyable(nextPage)) {
            this.controller.onShareFinished();
            this.controller.onPageLimitReached(3);
        } else if (nextPage == this.controller.getPageCount()) {
            this.stop(false);
        } else {
            this.controller.gotoNextTrackPage();
        }
    }

    public void stop(boolean breakBehavior) {
        LOG.i("ContinueReadHelper", "stop");
        if (!this.active) {
            return;
        }
        // The tracking event is labelled by breakBehavior. Removing the listener stops later play
        // ends from scheduling continueRead, and queued messages are cleared before active turns
        // false so that no pending step runs after stop.
        controller.setBookState(0);
        ClickTracker.getInstance().trackEvent(context,controller.getBookId(),"\u5173\u95ED\u8FDE\u8BFB",breakBehavior?"\u884C\u4E3A\u6253\u65AD":"\u975E\u884C\u4E3A\u6253\u65AD");
        controller.getMediaPlayer().removeListener(this.playEndListener);
        controller.onPageReloaded();
        controller.onBookPaused();
        controller.onPageShown();
        controller.onBookClosed();
        handler.removeCallbacksAndMessages(null);
        stateManager.resetTabs();
        active = false;
    }

    /**
     * The last track set; it is the starting point for findNextTrack and the preferred track in
     * checkPage.
     */
    private PagesDTO.TrackInfoBean pendingTrack;

    public void setCurrentTrack(AbsTrack track) {
        // Cancelling a queued continue step means that an earlier play end cannot skip past a
        // track chosen here.
        handler.removeMessages(1);
        if (track instanceof PagesDTO.TrackInfoBean) {
            this.pendingTrack = (PagesDTO.TrackInfoBean) track;
        } else if (track instanceof PagesDTO.VideoInfoBean) {
            PagesDTO.VideoInfoBean videoInfo = (PagesDTO.VideoInfoBean) track;
            // For a video, the pending track becomes its first related track and is left unchanged
            // when that list is empty; other track types only cancel the queued step.
            if (videoInfo.relatedTracks != null && videoInfo.relatedTracks.size() > 0) {
                this.pendingTrack = videoInfo.relatedTracks.get(0);
            }

            if (this.active) {
                this.controller.onBookPaused();
            }
        }

    }

    public final MagicMediaPlayHelper.PlayListener playEndListener = new MagicMediaPlayHelper.PlayListener() {
        @Override
        public void onPlayEnd() {
            super.onPlayEnd();
            LOG.i("ContinueReadHelper", "onPlayEnd");
            // 延迟后继续连读
            ContinueReadHelper.this.handler.sendEmptyMessageDelayed(1, 800L);
        }
    };

    /**
     * It returns the track after the current one on the current page, or null at the page's end or
     * for a page without tracks. When the current track opens a video group, the group's remaining
     * tracks are skipped: with tracks [A, B, C, D] and a group [B, C], a current track of B looks
     * up C at index 2 and returns D. indexOf gives -1 for a track not on the page, so the page's
     * first track is returned.
     */
    private PagesDTO.TrackInfoBean findNextTrack(PagesDTO.TrackInfoBean currentTrack) {
        LOG.i("ContinueReadHelper", "findNext");
        PagesDTO page = controller.getCurrentPage();
        if (page != null && page.track_info != null && !page.track_info.isEmpty()) {
            int index;
            if (currentTrack != null && currentTrack.relatedVideoInfo != null && !currentTrack.relatedVideoInfo.relatedTracks.isEmpty()) {
                if (currentTrack.track_id == currentTrack.relatedVideoInfo.relatedTracks.get(0).track_id) {
                    int last = currentTrack.relatedVideoInfo.relatedTracks.size() - 1;
                    int i = page.track_info.indexOf(currentTrack.relatedVideoInfo.relatedTracks.get(last));
                    if (i == page.track_info.size() - 1) {
                        return null;
                    } else  {
                        return page.track_info.get(i + 1);
                    }
                } else {
                    index = page.track_info.indexOf(currentTrack);
                    if (index == page.track_info.size() - 1) {
                        return null;
                    } else  {
                        return page.track_info.get(index + 1);
                    }
                }
            } else {
                index = page.track_info.indexOf(currentTrack);
                if (index == page.track_info.size() - 1) {
                    return null;
                }

                return page.track_info.get(index + 1);
            }
        }
        return null;
    }

    public void checkPage() {
        LOG.i("ContinueReadHelper", "checkPage");
        PagesDTO page = controller.getCurrentPage();
        // A page without tracks is passed over at once.
        if (page == null || page.track_info == null || page.track_info.isEmpty()) {
            controller.gotoNextTrackPage();
        } else {
            // Until resources are downloaded, the check repeats every 500 ms through code 0.
            if (stateManager.hasDownloadedResource()) {
                Message msg = handler.obtainMessage(2);
                // The pending track resumes only if its id is on this page; otherwise reading
                // starts at the page's first track.
                if (containsTrack(pendingTrack, page.track_info)) {
                    msg.obj = pendingTrack;
                    handler.sendMessage(msg);
                } else{
                    msg.obj = page.track_info.get(0);
                    handler.sendMessage(msg);
                }
            } else {
                handler.sendEmptyMessageDelayed(0, 500);
            }
        }
    }

    /**
     * Tracks are matched by track_id rather than by object equality; a null track or an empty list
     * gives false.
     */
    private static boolean containsTrack(
            PagesDTO.TrackInfoBean track, List<PagesDTO.TrackInfoBean> trackInfoList) {
        if (track == null || trackInfoList == null || trackInfoList.size() == 0) return false;
        for (PagesDTO.TrackInfoBean trackInfo : trackInfoList) {
            if (track.track_id == trackInfo.track_id) {
                return true;
            }
        }
        return false;
    }

    /**
     * It records the track as pending, which also cancels any queued continue step. A track that
     * is the first node of its related video starts that video: track_id 42 becomes "42" and
     * matches a first node id of "42". Any other track goes to onTrackFinished.
     */
    void playTrackInfo(PagesDTO.TrackInfoBean track) {
        LOG.i("ContinueReadHelper", "playTrackInfo");
        setCurrentTrack(track);

        final String id = track.track_id + "";
        if (track.relatedVideoInfo != null && id.equals(track.relatedVideoInfo.track_node_ids.get(0))) {
            controller.playVideo(track.relatedVideoInfo, true);
        } else {
            controller.onTrackFinished(track);
        }
    }
}
