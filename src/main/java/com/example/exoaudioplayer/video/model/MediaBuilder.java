package com.example.exoaudioplayer.video.model;

/**
 * What a VideoFragment plays: the video's address and title, its cover picture, where to start,
 * whether to start at once, and the length the page expects (in seconds) before the video says.
 */
public class MediaBuilder {

    public final int type;
    public final String uri;
    public final String title;
    public final boolean autoPlay;
    /** Start position in seconds. */
    public final long seekTime;
    public final String thumbnail;
    /** Expected length in seconds. */
    public final int duration;

    private MediaBuilder(Builder builder) {
        type = builder.type;
        uri = builder.uri;
        title = builder.title;
        autoPlay = builder.autoPlay;
        seekTime = builder.seekTime;
        thumbnail = builder.thumbnail;
        duration = builder.duration;
    }

    public static class Builder {
        private int type;
        private String uri;
        private String title = "";
        private boolean autoPlay;
        private long seekTime;
        private String thumbnail;
        private int duration;

        public Builder setType(int type) {
            this.type = type;
            return this;
        }

        public Builder setUri(String uri) {
            this.uri = uri;
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setAutoPlay(boolean autoPlay) {
            this.autoPlay = autoPlay;
            return this;
        }

        public Builder setSeekTime(long seekTime) {
            this.seekTime = seekTime;
            return this;
        }

        public Builder setThumbnail(String thumbnail) {
            this.thumbnail = thumbnail;
            return this;
        }

        public Builder setDuration(int duration) {
            this.duration = duration;
            return this;
        }

        public MediaBuilder build() {
            return new MediaBuilder(this);
        }
    }
}
