/*
 * Stand-in for the JiGuang ad aggregation SDK (jgssp; ad SDK, not served; the app holds its Tianmu
 * listener adapters): a loaded ad's info (none is ever loaded here).
 */
package cn.jiguang.jgssp.ad.data;

public class ADJgAdInfo {
    public double getECPM() {
        return 0;
    }
}
