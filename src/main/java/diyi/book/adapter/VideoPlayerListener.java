/*
 * Listens to a click-read video's player and feeds its progress into the page controller. Progress
 * updates find the video's page data by URL, record its length once, store the play position and
 * count a click when playback crosses four fifths of the duration. The state-4 branch releases the
 * texture, marks linked tracks finished, may chain the next sequence track, shows energy and
 * notifies the holder. A player error stops playback and releases the texture.
 */
package diyi.book.adapter;

import com.brirafen.tools.utils.CommonLogger;
import com.brirafen.tools.utils.LOG;

import diyi.book.bean.PagesDTO;
import diyi.book.controller.DyMagicClickReadController;

import java.util.List;

import jalrorix.booksdk.view.VideoView;

final class VideoPlayerListener implements VideoView.OnStateChangeListener {
    final DyComponentClickReadAdapter.ClickReadHolder holder;
    final VideoView video;

    VideoPlayerListener(DyComponentClickReadAdapter.ClickReadHolder clickReadHolder, VideoView videoView) {
        this.holder = clickReadHolder;
        this.video = videoView;
    }

    @Override
    public final void playUpdate(long currentPosition, long bufferedPosition, long duration) {
        // Videos not registered by URL in the holder's map are ignored, both here and in
        // onPlayerStateChanged.
        if (holder.videoInfos.containsKey(video.getUrl())) {
            PagesDTO.VideoInfoBean videoInfoBean = holder.videoInfos.get(video.getUrl());
            // The rect is captured only once here, while the state-4 branch refreshes it every
            // time.
            if (videoInfoBean.globalRect == null) {
                videoInfoBean.globalRect = holder.pageView.getGlobalRect();
            }
            long previousPosition = 0;
            DyMagicClickReadController controller = holder.controller;
            List<PagesDTO.TrackInfoBean> list = videoInfoBean.relatedTracks;
            // The duration is recorded only on the first update with a positive length, and only
            // for videos with related tracks; 12345 ms becomes 12.345 s.
            if (list != null && videoInfoBean.relatedTracks.size() > 0 && videoInfoBean.video_duration == 0.0f && duration > 0) {
                CommonLogger.INSTANCE.commonLogger("url:" + videoInfoBean.video_url + "，totalTime:" + duration);
                videoInfoBean.video_duration = ((float) duration) / 1000.0f;
                if (controller.numIndexSize != null) {
                    controller.numIndexSize.setTotalTime(duration);
                    controller.numIndexSize.onPlayStart();
                }
            }
            // The previous position comes from the record saved by the last update, keyed by the
            // video id as a string; with no record it stays 0.
            if (controller.getEnergyHelper().playRecords.containsKey("" + videoInfoBean.video_id)) {
                previousPosition = controller.getEnergyHelper().playRecords.get("" + videoInfoBean.video_id).longValue();
            }
            controller.getEnergyHelper().playRecords.put("" + videoInfoBean.video_id, Long.valueOf(currentPosition));
            // a click is counted once playback passes four fifths of the video
            long quarter = ((4 * duration) / 5);
            if (previousPosition < quarter && currentPosition >= quarter) {
                controller.getEnergyHelper().addClickCount(videoInfoBean);
            }
        }
    }

    @Override
    public final void onPlayerError(Exception e) {
        LOG.e("NewClickReadAdapter-VH", e, "onPlayerError");
        video.stop();
        video.releaseTexture();
    }

    @Override
    public final void onPlayerStateChanged(boolean z, int i) {
        if (i == 4) {
            video.releaseTexture();
            if (holder.videoInfos.containsKey(video.getUrl())) {
                PagesDTO.VideoInfoBean videoInfoBean = holder.videoInfos.get(video.getUrl());
                videoInfoBean.globalRect = holder.pageView.getGlobalRect();
                DyMagicClickReadController controller = holder.controller;
                if (controller.numIndexSize != null) {
                    controller.numIndexSize.onPlayEnd();
                }
                if (videoInfoBean.track_node_ids != null && !videoInfoBean.track_node_ids.isEmpty()) {
                    // Each linked id is compared with the string form of every track id on the
                    // current page, and every match is marked finished.
                    for (String id : videoInfoBean.track_node_ids) {
                        for (PagesDTO.TrackInfoBean trackInfoBean : controller.getCurrentPage().track_info) {
                            if (("" + trackInfoBean.track_id).equals(id)) {
                                controller.getBookStatusHelper().markTrackFinished(trackInfoBean);
                            }
                        }
                    }
                    // Taking the last element relies on the isEmpty check above.
                    String id2 = videoInfoBean.track_node_ids.get(videoInfoBean.track_node_ids.size() - 1);
                    // continue with the last linked track if it is marked for sequence play
                    for (PagesDTO.TrackInfoBean trackInfoBean2 : controller.getCurrentPage().track_info) {
                        if (("" + trackInfoBean2.track_id).equals(id2) && trackInfoBean2.is_sequence_play) {
                            // In cube-magic mode the matching track is still found and the loop
                            // still ends, but nothing is queued.
                            if (!controller.isCubeMagic()) {
                                controller.playNextTrackDelayed(trackInfoBean2);
                            }
                            break;
                        }
                    }
                }
                controller.getEnergyHelper().showEnergyAnimation(videoInfoBean, "click_read");
                holder.onVideoEnded(videoInfoBean);
            }
        } else if (i == 3) {
            // State 3 only calls onPlayStart on the controller's numIndexSize, if it is set.
            DyMagicClickReadController controller2 = holder.controller;
            if (controller2.numIndexSize != null) {
                controller2.numIndexSize.onPlayStart();
            }
        }
    }
}
