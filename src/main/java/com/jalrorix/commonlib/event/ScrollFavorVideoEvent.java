/*
 * Carries a load-more flag, a page index and a video id; the constructor takes pageIndex before
 * video_id, unlike the field order.
 */
package com.jalrorix.commonlib.event;

/**
 * @desc： 滚动播放正在播放的视频通知<p>
 */
public class ScrollFavorVideoEvent {

    public boolean isLoadMore;
    public int video_id;
    public int pageIndex;

    public ScrollFavorVideoEvent(boolean isLoadMore, int pageIndex, int video_id) {
        this.isLoadMore = isLoadMore;
        this.video_id = video_id;
        this.pageIndex = pageIndex;
    }
}
