/*
 * Stand-in for the JiGuang ad aggregation SDK's Tianmu adapter (not served; the app holds its
 * listener adapters): the shared part of its loaders: what a load produced and the events the listener adapters report (kept here; the aggregator that would read them is not here).
 */
package cn.jiguang.jgssp.adapter.tianmu;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

abstract class AdLoader {
    final List<String> events = new ArrayList<>();
    double price;
    String error;

    void callFailed(int code, String msg) {
        error = code + ": " + msg;
        events.add("failed");
    }

    void callSuccess(double bidPrice) {
        price = bidPrice;
        events.add("success");
    }

    void callExpose() {
        events.add("expose");
    }

    void callClick() {
        events.add("click");
    }

    void callClose() {
        events.add("close");
    }

    void callSkip() {
        events.add("skip");
    }

    void callTick(long millisUntilFinished) {
        events.add("tick " + millisUntilFinished);
    }

    void callVideoComplete() {
        events.add("videoComplete");
    }

    void callVideoError(int code, String msg) {
        events.add("videoError " + code + ": " + msg);
    }

    void callReward(Map<String, Object> rewardVerify) {
        events.add("reward " + rewardVerify);
    }
}
