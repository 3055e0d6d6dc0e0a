/*
 * Stand-in for the JiGuang ad aggregation SDK (jgssp; ad SDK, not served; the app holds its Tianmu
 * listener adapters): a loaded rewarded video (none is ever loaded here).
 */
package cn.jiguang.jgssp.ad.data;

import android.app.Activity;

public class ADJgRewardVodAdInfo extends ADJgAdInfo {
    public void showRewardVod(Activity activity) {
    }

    public void release() {
    }
}
