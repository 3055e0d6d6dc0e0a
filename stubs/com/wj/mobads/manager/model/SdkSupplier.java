/*
 * Stand-in for the WJ (Richmob) ad SDK (ad SDK, not served; the app holds some of its files): one ad network slot of a placement.
 */
package com.wj.mobads.manager.model;

public class SdkSupplier {
    public String adspotId;
    public int versionTag;
}
