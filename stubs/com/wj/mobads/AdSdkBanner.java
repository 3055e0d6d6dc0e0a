/*
 * Stand-in for the WJ (Richmob) ad SDK (ad SDK, not served; the app holds some of its files): a banner placement; no ad is filled.
 */
package com.wj.mobads;

import com.wj.mobads.manager.model.AdError;

public class AdSdkBanner extends AdSdkLoad {
    @Override
    protected void failed(AdError error) {
    }
}
