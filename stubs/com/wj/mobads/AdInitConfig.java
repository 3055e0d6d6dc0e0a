/*
 * Stand-in for the WJ (Richmob) ad SDK (ad SDK, not served; the app holds some of its files): its set-up settings.
 */
package com.wj.mobads;

public class AdInitConfig {
    final String appId;
    final RichCustomController customController;

    private AdInitConfig(Builder builder) {
        appId = builder.appId;
        customController = builder.customController;
    }

    public static class Builder {
        private String appId;
        private RichCustomController customController;

        public Builder appId(String appId) {
            this.appId = appId;
            return this;
        }

        public Builder customController(RichCustomController controller) {
            customController = controller;
            return this;
        }

        public AdInitConfig build() {
            return new AdInitConfig(this);
        }
    }
}
