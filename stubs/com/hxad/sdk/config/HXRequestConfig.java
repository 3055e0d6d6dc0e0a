/*
 * Stand-in for the HX ad SDK (ad SDK, not served): the settings of one ad request.
 */
package com.hxad.sdk.config;

import java.util.Map;

public class HXRequestConfig {
    final String spaceId;

    private HXRequestConfig(Builder builder) {
        spaceId = builder.spaceId;
    }

    public static class Builder {
        private String spaceId;
        private int timeout;
        private int width;
        private int height;
        private int count = 1;
        private Map<String, Object> extraParam;

        public Builder setSpaceId(String spaceId) {
            this.spaceId = spaceId;
            return this;
        }

        public Builder setTimeout(int timeout) {
            this.timeout = timeout;
            return this;
        }

        public Builder setWidth(int width) {
            this.width = width;
            return this;
        }

        public Builder setHeight(int height) {
            this.height = height;
            return this;
        }

        public Builder setCount(int count) {
            this.count = count;
            return this;
        }

        public Builder setExtraParam(Map<String, Object> extraParam) {
            this.extraParam = extraParam;
            return this;
        }

        public HXRequestConfig build() {
            return new HXRequestConfig(this);
        }
    }
}
