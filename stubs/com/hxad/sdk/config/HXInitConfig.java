/*
 * Stand-in for the HX ad SDK (ad SDK, not served): the set-up settings.
 */
package com.hxad.sdk.config;

public class HXInitConfig {
    final String appId;
    final HXPrivacyConfig privacyConfig;

    private HXInitConfig(Builder builder) {
        appId = builder.appId;
        privacyConfig = builder.privacyConfig;
    }

    public static class Builder {
        private String appId;
        private HXPrivacyConfig privacyConfig;

        public Builder setAppId(String appId) {
            this.appId = appId;
            return this;
        }

        public Builder setPrivacyConfig(HXPrivacyConfig privacyConfig) {
            this.privacyConfig = privacyConfig;
            return this;
        }

        public HXInitConfig build() {
            return new HXInitConfig(this);
        }
    }
}
