/*
 * Stand-in for the Tianmu ad SDK (ad SDK, not served): a loaded rewarded ad's info.
 */
package com.tianmu.ad.bean;

import com.tianmu.c.b.b.b_2;

public class RewardAdInfo extends b_2 {
    private String transId;

    public String getTransId() {
        return transId;
    }
}
