/*
 * Builds the logger's pretty format once, with the builder's tag, and passes every log call to it
 * unchanged.
 */
package com.jalrorix.tools;

import com.orhanobut.logger.FormatStrategy;
import com.orhanobut.logger.PrettyFormatStrategy;

/**
 * Console (logcat) format of the SDK's logger: the logger library's pretty format under the SDK's
 * tag.
 */
public final class AndroidLogFormatStrategy implements FormatStrategy {

    private final FormatStrategy delegate;

    /**
     * The builder is read only here, so later changes to it do not affect a built strategy.
     */
    private AndroidLogFormatStrategy(Builder builder) {
        delegate = PrettyFormatStrategy.newBuilder().tag(builder.tag).build();
    }

    /**
     * Starts a builder; without tag() the strategy uses "PRETTY_LOGGER".
     */
    public static Builder a() {
        return new Builder();
    }

    @Override
    public void log(int priority, String tag, String message) {
        delegate.log(priority, tag, message);
    }

    public static final class Builder {
        private String tag = "PRETTY_LOGGER";

        public Builder tag(String tag) {
            this.tag = tag;
            return this;
        }

        public AndroidLogFormatStrategy build() {
            return new AndroidLogFormatStrategy(this);
        }
    }
}
