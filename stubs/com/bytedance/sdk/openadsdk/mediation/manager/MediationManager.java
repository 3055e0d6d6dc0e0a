/*
 * Stand-in for the Pangle/CSJ ad SDK (com.bytedance.sdk.openadsdk; ad SDK, not served): the mediation state of a loaded ad.
 */
package com.bytedance.sdk.openadsdk.mediation.manager;

public interface MediationManager {
    boolean isReady();

    void destroy();
}
